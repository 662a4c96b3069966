/*
 * Provides a circuit component that outputs its input plus one at the configured bit width, which
 * defaults to 32 bits. propagate passes the input Value to nextPlus1 and drives the result on the
 * output port.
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

class Plus1 extends InstanceFactory
{
  private static final int IN = 0;
  private static final int OUT = 1;

  Plus1()
  {
    super("Plus one");
    this.setAttributes(new Attribute[] {StdAttr.WIDTH,},new Object[] { BitWidth.create(32)});
    this.setOffsetBounds(Bounds.create(-30, -15, 30, 30));
    
    Port[] ps = new Port[2];
    ps[IN] = new Port(-30, 0, Port.INPUT, StdAttr.WIDTH);
    ps[OUT] = new Port(0, 0, Port.OUTPUT, StdAttr.WIDTH);
    this.setPorts(ps);
  }

  @Override
  public void propagate(InstanceState state)
  {
	  Value in = state.getPort(IN);
	  Value out;

	  out = nextPlus1(in);
	  // The delay grows with the output width, at one tick more than its bit count.
	  state.setPort(OUT,out,out.getWidth()+1);
  }

  @Override
  public void paintInstance(InstancePainter painter)
  {
    painter.drawRectangle(painter.getBounds(), "x+1");
    painter.drawPorts();
  }

  static Value nextPlus1(Value prev)
  {
	  int x1;
	  BitWidth bits = prev.getBitWidth();

	  // Any floating or error bit turns the whole output into an error value of the same width
	  // instead of a number.
	  if (!prev.isFullyDefined())
		  return Value.createError(bits);
	  else
	  {
		  x1 = prev.toIntValue();
		  return Value.createKnown(bits, x1+1);
	  }
  }
}
