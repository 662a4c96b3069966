/*
 * Reports the value of one selected bit of a data word on a one-bit output. The index input width
 * comes from Plexers.ATTR_SELECT; its default of 5 bits covers indices 0 to 31. propagate first
 * rejects an index at or beyond the data width, and only then does nextBitGet extract the bit.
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

class BitGet extends InstanceFactory
{
	BitGet()
	{
		super("Bit getter");
		setAttributes(new Attribute[] { StdAttr.WIDTH, Plexers.ATTR_SELECT },
				new Object[] { BitWidth.create(32), BitWidth.create(5) });
		
		setOffsetBounds(Bounds.create(-30,-15, 30,30));

		Port [] ps =
			{
				new Port(-30, -10, Port.INPUT, StdAttr.WIDTH),
				new Port(-30,  10, Port.INPUT, Plexers.ATTR_SELECT),
				new Port(0, 0, Port.OUTPUT, 1)
			};
		setPorts(ps);
	}

	public void propagate(InstanceState state)
	{
		BitWidth data = (BitWidth) state.getAttributeValue(StdAttr.WIDTH);

		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);

		Value out;
		// An index equal to or larger than the data width produces an unknown bit instead of
		// reading a bit; for example, index 32 on the default 32-bit word.
		if (data.getWidth() <= in2.toIntValue())
		{
			out = Value.createUnknown(BitWidth.create(1));
		}
		else
		{
			out = nextBitGet(in1, in2);
		}

		// The delay is the result width plus one, so a normal one-bit result is driven after 2.
		state.setPort(OUT, out, out.getWidth()+1);
	}

	public void paintInstance(InstancePainter painter)
	{
		painter.drawRectangle(painter.getBounds(), "b?");
		painter.drawPorts();
	}

	static Value nextBitGet(Value prev1, Value prev2)
	{
		// determine output values
		BitWidth bits1 = BitWidth.create(1);

		// An undefined bit on either input yields a one-bit error value.
		if (!prev1.isFullyDefined() || !prev2.isFullyDefined())
		{
			return Value.createError(bits1);
		}
		
		int x1 = prev1.toIntValue();
		int x2 = prev2.toIntValue();
		// The bit is tested with a one-bit mask at the index; for example, x1=0b0100 with x2=2
		// gives 1, and x2=1 gives 0.
		int x3 = (x1 & (1<<x2)) != 0 ? 1 : 0;
		
		// The result is always one bit wide here, matching the output port.
		return Value.createKnown(BitWidth.create(1), x3);
	}

	private static final int IN1 = 0;
	private static final int IN2 = 1;
	private static final int OUT = 2;
}
