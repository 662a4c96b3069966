/*
 * Negates one input word read as an IEEE 754 single-precision bit pattern and drives the result on
 * an output of the same width. propagate passes the input to nextFPNeg. It writes the result with
 * a delay of the width plus one.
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

class FPNeg extends InstanceFactory {
	
	private static final int IN  = 0;
	private static final int OUT = 1;
	
	FPNeg() {
		super("Floating-point negator");
		setAttributes(new Attribute[] { StdAttr.WIDTH},
                      new Object[] { BitWidth.create(32) });

		setOffsetBounds(Bounds.create(-30, -15, 30, 30));
		Port[] ps = new Port[2];
		ps[IN] = new Port(-30, 0, Port.INPUT, StdAttr.WIDTH);
		ps[OUT] = new Port(0,  0, Port.OUTPUT, StdAttr.WIDTH);
		setPorts(ps);
	}
	
	public void propagate(InstanceState state) {
		Value in = state.getPort(IN);
		Value out = nextFPNeg(in);
		state.setPort(OUT, out, out.getWidth() + 1);
	}
	
	public void paintInstance(InstancePainter painter) {
		painter.drawRectangle(painter.getBounds(),"-F.P");
		painter.drawPorts();
	}
	
	/**
	 * Unknown input bits give an error value of the input's width.
	 */
	static Value nextFPNeg(Value prev) {
		BitWidth bits = prev.getBitWidth();
		if (!prev.isFullyDefined())
			return Value.createError(bits);
		
		// lets convert the value
		int x1;
		x1 = prev.toIntValue();
		
		float f1 = 0;
		
		// An all-zero input (+0.0) passes through unchanged, so it never becomes -0.0
		// (0x80000000). An input of -0.0 is still flipped to +0.0 by the multiply.
		if (x1 != 0) { // we have no negative zero.
			f1 = Float.intBitsToFloat(x1); // IEEE 754 floating point 32 bit notation
			// Multiplying by -1 flips the sign, so 1.0 (0x3F800000) becomes -1.0 (0xBF800000).
			x1 = Float.floatToRawIntBits(-1 * f1);
		}
		return Value.createKnown(bits, x1);
	}
}
