/*
 * Converts the integer on its input into the raw bit pattern of the equivalent single-precision
 * float, on an output of the same width.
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

class BinToFP extends InstanceFactory
{
	BinToFP()
	{
		super("Binary to floating-point");
		setAttributes(new Attribute[] { StdAttr.WIDTH },
				new Object[] { BitWidth.create(32) });
		
		setOffsetBounds(Bounds.create(-30,-15, 30,30));

		Port [] ps =
			{
				new Port(-30, 0, Port.INPUT, StdAttr.WIDTH),
				new Port(0, 0, Port.OUTPUT, StdAttr.WIDTH)
			};
		setPorts(ps);
	}

	public void propagate(InstanceState state)
	{
		
		Value in = state.getPort(IN);
		Value out = nextBinToFP(in);
		
		// The propagation delay is the result width plus one, for example 33 at the default width
		// of 32.
		state.setPort(OUT, out, out.getWidth()+1);
	}

	public void paintInstance(InstancePainter painter)
	{
		painter.drawRectangle(painter.getBounds(), "F.0");
		painter.drawPorts();
	}

	static Value nextBinToFP(Value prev)
	{
		// determine output values
		BitWidth bits = prev.getBitWidth();
		// Any floating or conflicting input bit yields an all-error output of the input width.
		if (!prev.isFullyDefined()) { return Value.createError(bits); }
		
		int x = prev.toIntValue();
		// The int is widened to float, so 3 becomes 0x40400000. Magnitudes above 2^24 round to the
		// nearest representable float, so 16777217 becomes 16777216.0.
		return Value.createKnown(bits, Float.floatToRawIntBits((float)(1.0*x)));
	}

	private static final int IN = 0;
	private static final int OUT = 1;
}
