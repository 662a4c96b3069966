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

class FPToFraction extends InstanceFactory {
	
	private static final int IN   = 0;
	private static final int OUT1  = 1;
	private static final int OUT2  = 2;

	FPToFraction() {
		super("Floating-point to fraction");
		setAttributes(new Attribute[] { StdAttr.WIDTH},
                      new Object[] { BitWidth.create(32) });

		setOffsetBounds(Bounds.create(-30, -15, 30, 30));
		Port[] ps = new Port[3];
		ps[IN] = new Port(-30, 0, Port.INPUT, StdAttr.WIDTH);
		ps[OUT1] = new Port(0,  -10, Port.OUTPUT, StdAttr.WIDTH);
		ps[OUT2] = new Port(0,  10, Port.OUTPUT, StdAttr.WIDTH);
		setPorts(ps);
	}
	
	public void propagate(InstanceState state) {
		Value in = state.getPort(IN);
		Value[] out = nextFPToFraction(in);
		state.setPort(OUT1, out[0], out[0].getWidth() + 1);
		state.setPort(OUT2, out[1], out[1].getWidth() + 1);
	}
	
	public void paintInstance(InstancePainter painter) {
		painter.drawRectangle(painter.getBounds(),"F/ P");
		painter.drawPorts();
	}
	
	// Floating to fraction
	static Value[] nextFPToFraction(Value prev) {
		BitWidth bits = prev.getBitWidth();
		Value[] fraction = new Value[2];
		// Set default 0/0
		fraction[0] = Value.createKnown(bits, 0); // numerator
		fraction[1] = Value.createKnown(bits, 0); // denominator
		if (!prev.isFullyDefined()) {
			return fraction; // return 0/0
		}
		
		// lets convert prev to integer readable by Logisim
		int x = prev.toIntValue();
		if ((x & 0x7FFFFFFF) == 0) { //Special case for 0 and -0
			fraction[0] = Value.createKnown(bits, 0); // numerator
			fraction[1] = Value.createKnown(bits, 1); // denominator
			return fraction;
		}
		int sign, exponent;
		long denominator, numerator;
		// IEEE 754 Floating Point , single Precision (32bits)
		// 1 Sign Bit, 8 Exponent bits, Mantissa 23 bits
		// (-1)^S x 1.M x 2^(E-127)
		sign = x >>> 31; // 1 for negative numbers and 0 for positive numbers
		exponent = (( ( x>>>23) ^ (sign << 8)  ) - 127 ) ; //unsigned shift drops the 23 mantissa bits, the xor clears the sign bit
		int shift_by = 9, f = x << shift_by;
		numerator=1;
		denominator = 1; // 2^0
		// Runs 24 times, building 1.M as numerator / denominator
        for (int i = 31; i >= 8 ; i--) {
        	numerator = numerator*2  + ((f >>> i) & 1);
        	denominator = denominator  * 2 ;
        }
        if (exponent > 0)
            numerator = numerator * (1L << exponent);
        else
        	denominator = denominator * (1L << -exponent);
    
        if(sign == 1){
            numerator = numerator * (-1);
        }
        
        // lets also remove gcd from both numerator and denominator
        // euclidean algorithm
        long gcd = gcd(numerator,denominator);//gcd algorithm
        numerator = numerator / gcd;
        denominator = denominator / gcd;
        if( (sign == 1) && (denominator < 0) ){
            numerator *= -1;
            denominator *= -1;
        }
		
		fraction[0] = Value.createKnown(bits, (int) numerator);
		fraction[1] = Value.createKnown(bits, (int) denominator);

		return fraction;
	}
	
	// Used to get the fraction
    private static long gcd(long a, long b) {
        if(b==0) return a;
        return gcd(b,a%b);
    }
}
