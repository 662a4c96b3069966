/*
 * Combines two BCD input buses into one binary output, with the first input as the high-order
 * digits and the second as the low-order ones. propagate reads both ports, converts their hex text
 * to decimal numbers and drives the result. The static helper decodes a single long nibble by
 * nibble.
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

class FromBCD extends InstanceFactory
{
	  private static final int IN1 = 0;
	  private static final int IN2 = 1;
	  private static final int OUT1 = 2;

  FromBCD()
  {
    super("FromBCD");
    this.setAttributes(new Attribute[] {StdAttr.WIDTH},new Object[] { BitWidth.create(32)});
    this.setOffsetBounds(Bounds.create(-40, -15, 40, 40));
    
    Port[] ps = new Port[3];
    ps[IN1] = new Port(-40, -10, Port.INPUT, StdAttr.WIDTH);
    ps[IN2] = new Port(-40, 10, Port.INPUT, StdAttr.WIDTH);
    ps[OUT1] = new Port(0, 0, Port.OUTPUT, StdAttr.WIDTH);
    this.setPorts(ps);
  }

  @Override
  public void propagate(InstanceState state)
  {
	Value in1 = state.getPort(IN1);
	Value in2 = state.getPort(IN2);
	Value out1;
	
	BitWidth bits_in1 = in1.getBitWidth();
	out1 = Value.createKnown(bits_in1, 0);
	
	long z = 0;
	try
	{
		String s1 = in1.toHexString();
		// Parsing hex text as decimal reads each nibble as one decimal digit; text that
		// Long.valueOf rejects falls into the catch and yields 0.
		z = Long.valueOf(s1);
		String s2 = in2.toHexString();
		// Shifts the high part left by width/4 decimal digits: with 8-bit inputs 0x12 and 0x34, z
		// = 12*100 + 34 = 1234.
		z = z*((long)(Math.pow(10,in1.getWidth()/4))) + Long.valueOf(s2);
		
		if (z<0){z=(2L<<(in1.getWidth()))+z;}
	}
	catch (Exception ex){z = 0;}
	
	out1 = Value.createKnown(bits_in1, (int)z);
	state.setPort(OUT1, out1, out1.getWidth() + 1);
  }

  @Override
  public void paintInstance(InstancePainter painter)
  {
    painter.drawRectangle(painter.getBounds(), "bcd>");
    painter.drawPorts();
  }
  
  // Decodes up to 9 packed BCD digits; yields 1 if any nibble is not a decimal digit.
  public static long nextFromBCDArray(long num)
  {
	  boolean OK = true;
	  int digits = 9;
	  long temp = num;
	  long z = 0;
		  long y = 1;
		  long x;
		  for (int k=0;k<digits;k++)
		  {
			  x = temp & 0x0F;
			  // Each valid nibble is weighted by the next power of ten, starting from the lowest
			  // nibble.
			  if ((0<= x) && (x <= 9))
				  z = z+y*x;
			  else {OK = false;}
			  y = y*10;
			  temp = temp>>4;
		  }    
		  if (OK){temp = z;} else {temp =1;}
	  return temp;
  }
}
