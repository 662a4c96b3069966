/*
 * Clears one selected bit of a data word. The data input width comes from StdAttr.WIDTH and the
 * index input width from Plexers.ATTR_SELECT; the default of 5 bits covers indices 0 to 31.
 * propagate rejects an index at or beyond the data width before nextBitClr does the bit work.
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
import com.lanbenix.logisim.std.plexers.Plexers;

class BitClr extends InstanceFactory
{
	BitClr()
	{
		super("Bit cleaner");
		setAttributes(new Attribute[] { StdAttr.WIDTH, Plexers.ATTR_SELECT },
				new Object[] { BitWidth.create(32), BitWidth.create(5) });
		
		setOffsetBounds(Bounds.create(-30,-15, 30,30));

		Port [] ps =
			{
				new Port(-30, -10, Port.INPUT, StdAttr.WIDTH),
				new Port(-30,  10, Port.INPUT, Plexers.ATTR_SELECT),
				new Port(0, 0, Port.OUTPUT, StdAttr.WIDTH)
			};
		setPorts(ps);
	}

	public void propagate(InstanceState state)
	{
		BitWidth data = (BitWidth) state.getAttributeValue(StdAttr.WIDTH);

		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);

		Value out;
		// An index equal to or larger than the data width yields an unknown output; for example,
		// index 8 on an 8-bit word.
		if (data.getWidth() <= in2.toIntValue()) { out = Value.createUnknown(data); }
		else out = nextBitClr(in1, in2);
		// The delay grows with the result width, so a 32-bit result is driven after 33.
		state.setPort(OUT, out, out.getWidth()+1);
	}

	public void paintInstance(InstancePainter painter)
	{
		painter.drawRectangle(painter.getBounds(), "b=0");
		painter.drawPorts();
	}

	static Value nextBitClr(Value prev1, Value prev2)
	{
		// determine output values
		BitWidth bits1 = prev1.getBitWidth();

		// An undefined bit on either input yields an error value with the data width.
		if (!prev1.isFullyDefined() || !prev2.isFullyDefined())
		{
			return Value.createError(bits1);
		}
		
		int x1 = prev1.toIntValue();
		int x2 = prev2.toIntValue();
		// XOR applies only when the bit is set, which is the same as x1 & ~(1<<x2). For example,
		// x1=0b1011 with x2=1 gives 0b1001, while x2=2 leaves 0b1011 unchanged.
		int x3 = (x1 & (1<<x2)) != 0 ? x1 ^ (1<<x2) : x1;
		
		// The result keeps the data input's width, matching the output port.
		return Value.createKnown(bits1, x3);
	}

	private static final int IN1 = 0;
	private static final int IN2 = 1;
	private static final int OUT = 2;
}
