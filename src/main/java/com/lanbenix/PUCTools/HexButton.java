/*
 * A button for one hexadecimal digit. The digit starts at 0, each press advances it by one, F going
 * back to 0, and propagate drives it on the 4-bit output.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceDataSingleton;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstancePoker;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;

import java.awt.event.MouseEvent;

public class HexButton extends InstanceFactory {

	private static final int OUT = 0;

	public HexButton() {
		super("HexButton");
		setOffsetBounds(Bounds.create(-30, -15, 30, 30));
		Port[] ps = new Port[1];
		ps[OUT] = new Port(0, 0, Port.OUTPUT, 4);
		setPorts(ps);
		setInstancePoker(Poker.class);
	}

	public void propagate(InstanceState state) {
		int digit = (Integer) getDigit(state).getValue();
		Value out = Value.createKnown(BitWidth.create(4), digit);
		state.setPort(OUT, out, out.getWidth() + 1);
	}

	public void paintInstance(InstancePainter painter) {
		InstanceDataSingleton data = (InstanceDataSingleton) painter.getData();
		int digit = data == null ? 0 : (Integer) data.getValue();
		painter.drawRectangle(painter.getBounds(), Integer.toHexString(digit).toUpperCase());
		painter.drawPorts();
	}

	// The digit is kept as the component's data, 0 until the first press.
	private static InstanceDataSingleton getDigit(InstanceState state) {
		InstanceDataSingleton data = (InstanceDataSingleton) state.getData();
		if (data == null) {
			data = new InstanceDataSingleton(0);
			state.setData(data);
		}
		return data;
	}

	public static class Poker extends InstancePoker {
		@Override
		public void mousePressed(InstanceState state, MouseEvent e) {
			InstanceDataSingleton data = getDigit(state);
			data.setValue(((Integer) data.getValue() + 1) % 16);
			state.getInstance().fireInvalidated();
		}
	}
}
