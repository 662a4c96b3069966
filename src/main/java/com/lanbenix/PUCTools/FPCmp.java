/*
 * Compares two input words read as IEEE 754 single-precision bit patterns and drives three one-bit
 * outputs: less-than, equal and greater-than. The constructor puts the two inputs on the left edge
 * and the three outputs on the right. propagate calls nextFPCmp once per relation with the same
 * pair of inputs, so for ordinary numbers exactly one output is 1.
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

class FPCmp extends InstanceFactory {
	
	/**
	 * Port indices must match the slots filled in the constructor's array, because propagate
	 * addresses ports only by these numbers.
	 */
	private static final int IN1  = 0;
	private static final int IN2  = 1;
	private static final int OUT1  = 2;
	private static final int OUT2  = 3;
	private static final int OUT3  = 4;
	
	FPCmp() {
		super("Floating-point comparator");
		setAttributes(new Attribute[] { StdAttr.WIDTH},
                      new Object[] { BitWidth.create(32) });

		setOffsetBounds(Bounds.create(-30, -15, 30, 30));
		Port[] ps = new Port[5];
		ps[IN1] = new Port(-30, -10, Port.INPUT, StdAttr.WIDTH);
		ps[IN2] = new Port(-30,  10, Port.INPUT, StdAttr.WIDTH);
		// Outputs are fixed at one bit, while the inputs follow the width attribute.
		ps[OUT1] = new Port(0,  -10, Port.OUTPUT, 1);
		ps[OUT2] = new Port(0,  0, Port.OUTPUT, 1);
		ps[OUT3] = new Port(0,  10, Port.OUTPUT, 1);
		setPorts(ps);
	}
	
	public void propagate(InstanceState state) {
		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);
		Value out1 = nextFPCmp(in1, in2, '<');
		Value out2 = nextFPCmp(in1, in2, '=');
		Value out3 = nextFPCmp(in1, in2, '>');
		// The delay is the output width plus one, so each one-bit result arrives after two ticks.
		state.setPort(OUT1, out1, out1.getWidth() + 1);
		state.setPort(OUT2, out2, out2.getWidth() + 1);
		state.setPort(OUT3, out3, out3.getWidth() + 1);
	}
	
	public void paintInstance(InstancePainter painter) {
		painter.drawRectangle(painter.getBounds(),"F?P");
		painter.drawPorts();
	}
	
	static Value nextFPCmp(Value prev1, Value prev2, char cmp) {
		BitWidth bits1 = BitWidth.create(1);
		// An unknown or conflicting bit on either input makes every relation an error value
		// instead of 0 or 1.
		if (!prev1.isFullyDefined() || !prev2.isFullyDefined())
			return Value.createError(bits1);
		
		// lets convert both values
		int x1, x2;
		x1 = prev1.toIntValue();
		float f1 = Float.intBitsToFloat(x1);
		x2 = prev2.toIntValue();
		float f2 = Float.intBitsToFloat(x2);
		
		// Java float comparison decides the result. For 1.0 (0x3F800000) against 2.0 (0x40000000),
		// only '<' yields 1. +0 and -0 count as equal. A NaN on either side makes all three
		// outputs 0, and an unrecognized cmp character also falls through to 0.
		if (cmp == '<' &&  (f1 < f2)) {
			return Value.createKnown(bits1, 1);
		} else if (cmp == '=' &&  (f1 == f2)) {
			return Value.createKnown(bits1, 1);
		} else if (cmp == '>' &&  (f1 > f2)) {
			return Value.createKnown(bits1, 1);
		} else {
			return Value.createKnown(bits1, 0);			
		}
	}
}
