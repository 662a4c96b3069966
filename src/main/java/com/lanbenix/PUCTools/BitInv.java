/*
 * Toggles one selected bit of a data word and outputs the result at the data width. The index
 * input width comes from Plexers.ATTR_SELECT, 5 bits by default. propagate rejects an index at or
 * beyond the data width, and otherwise nextBitInv flips the bit.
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

class BitInv extends InstanceFactory
{
	BitInv()
	{
		super("Bit inverter");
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
		// index 16 on a 16-bit word.
		if (data.getWidth() <= in2.toIntValue()) { out = Value.createUnknown(data); }
		else out = nextBitInv(in1, in2);
		// The delay is the result width plus one, so 33 at the default width of 32.
		state.setPort(OUT, out, out.getWidth()+1);
	}

	public void paintInstance(InstancePainter painter)
	{
		painter.drawRectangle(painter.getBounds(), "b^1");
		painter.drawPorts();
	}

	static Value nextBitInv(Value prev1, Value prev2)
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
		// XOR with a one-bit mask flips exactly that bit. For example, 0b1010 with x2=1 gives
		// 0b1000, and with x2=0 gives 0b1011.
		int x3 = x1 ^ (1<<x2);
		
		// The result keeps the data input's width, matching the output port.
		return Value.createKnown(bits1, x3);
	}

	private static final int IN1 = 0;
	private static final int IN2 = 1;
	private static final int OUT = 2;
}
