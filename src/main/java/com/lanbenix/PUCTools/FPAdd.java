/*
 * Adds two inputs read as IEEE 754 single-precision bit patterns and outputs the raw bits of the
 * sum. propagate fetches both ports and passes them to nextFPAdd, which reinterprets the bits as
 * floats, adds them and re-encodes the result.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;

class FPAdd extends InstanceFactory
{
	FPAdd()
	{
		super("Floating-point adder");
		setAttributes(new Attribute[] { StdAttr.WIDTH },
				new Object[] { BitWidth.create(32) });
		
		setOffsetBounds(Bounds.create(-30,-15, 30,30));

		Port [] ps =
			{
				new Port(-30, -10, Port.INPUT, StdAttr.WIDTH),
				new Port(-30, 10, Port.INPUT, StdAttr.WIDTH),
				new Port(0, 0, Port.OUTPUT, StdAttr.WIDTH)
			};
		setPorts(ps);
	}

	public void propagate(InstanceState state)
	{
		
		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);
		Value out = nextFPAdd(in1, in2);
		
		// The delay is the result width plus one, so 33 at the default width of 32.
		state.setPort(OUT, out, out.getWidth()+1);
	}

	public void paintInstance(InstancePainter painter)
	{
		painter.drawRectangle(painter.getBounds(), "F+P");
		painter.drawPorts();
	}

	static Value nextFPAdd(Value prev1, Value prev2)
	{
		// determine output values
		BitWidth bits1 = prev1.getBitWidth();

		// Any floating or conflicting bit on either input gives an error result of the first
		// input's width.
		if (!prev1.isFullyDefined() || !prev2.isFullyDefined()) return Value.createError(bits1);
		
		int x1 = prev1.toIntValue();
		int x2 = prev2.toIntValue();
		
		// The bits are reinterpreted, not converted, so 0x3F800000 is read as 1.0.
		float f1 = Float.intBitsToFloat(x1);
		float f2 = Float.intBitsToFloat(x2);
		
		// Raw encoding preserves NaN bit patterns. For example, 0x3F800000 (1.0) plus 0x40000000
		// (2.0) gives 0x40400000 (3.0).
		return Value.createKnown(bits1, Float.floatToRawIntBits(f1+f2));
	}

	private static final int IN1 = 0;
	private static final int IN2 = 1;
	private static final int OUT = 2;
}
