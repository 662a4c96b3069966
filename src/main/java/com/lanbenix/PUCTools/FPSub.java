/*
 * Subtracts the second input word from the first, both read as IEEE 754 single-precision bit
 * patterns, and drives the difference's bits on one output. propagate reads both ports and passes
 * them to nextFPSub. It writes the result with a delay of the width plus one.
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

class FPSub extends InstanceFactory {
	
	private static final int IN1  = 0;
	private static final int IN2  = 1;
	private static final int OUT  = 2;
	
	FPSub() {
		super("Floating-point subtractor");
		setAttributes(new Attribute[] { StdAttr.WIDTH},
                      new Object[] { BitWidth.create(32) });

		setOffsetBounds(Bounds.create(-30, -15, 30, 30));
		Port[] ps = new Port[3];
		ps[IN1] = new Port(-30, -10, Port.INPUT, StdAttr.WIDTH);
		ps[IN2] = new Port(-30,  10, Port.INPUT, StdAttr.WIDTH);
		ps[OUT] = new Port(0,  0, Port.OUTPUT, StdAttr.WIDTH);
		setPorts(ps);
	}
	
	public void propagate(InstanceState state) {
		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);
		Value out = nextFPSub(in1, in2);
		state.setPort(OUT, out, out.getWidth() + 1);
	}
	
	public void paintInstance(InstancePainter painter) {
		painter.drawRectangle(painter.getBounds(),"F-P");
		painter.drawPorts();
	}
	
	/**
	 * Unknown input bits give an error value of the first input's width.
	 */
	static Value nextFPSub(Value prev1, Value prev2) {
		BitWidth bits1 = prev1.getBitWidth();
		if (!prev1.isFullyDefined() || !prev2.isFullyDefined())
			return Value.createError(bits1);
		
		// lets convert both values
		int x1, x2;
		x1 = prev1.toIntValue();
		float f1 = Float.intBitsToFloat(x1);
		x2 = prev2.toIntValue();
		float f2 = Float.intBitsToFloat(x2);

		// Float rounding applies. 1.0 minus 1.0 gives +0.0 (all-zero bits). 1.0E8 minus 1.0 gives
		// 1.0E8 again, because floats near 1.0E8 are spaced 8 apart.
		return Value.createKnown(bits1, Float.floatToRawIntBits(f1-f2));
	}
}
