/*
 * A hexadecimal keypad: sixteen keys in four rows (0 1 2 3 / 4 5 6 7 / 8 9 A B / C D E F), its
 * top-left corner at the location. The 4-bit output carries the last key pressed, 0 at first, and
 * the 1-bit output is 1 while a key is held.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceData;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstancePoker;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Each press picks a key from where the mouse lands, and propagate drives the picked key and
 * whether it is held. The key and the held flag live in one State object, which the poker,
 * propagate and paint all share.
 */
public class XPad extends InstanceFactory {

	/**
	 * Port indices, in the order of the array given to setPorts: KEY is the 4-bit output at (80,
	 * 30) and HELD is the 1-bit output at (80, 50).
	 */
	private static final int KEY = 0;
	private static final int HELD = 1;
	/**
	 * Side of one key in pixels. Four keys to a row make the 80-by-80 bounds, so both ports sit on
	 * the right edge.
	 */
	private static final int KEY_SIZE = 20;

	public XPad() {
		super("XPad");
		setOffsetBounds(Bounds.create(0, 0, 4 * KEY_SIZE, 4 * KEY_SIZE));
		setPorts(new Port[] {
				new Port(80, 30, Port.OUTPUT, 4),
				new Port(80, 50, Port.OUTPUT, 1) });
		setInstancePoker(Poker.class);
	}

	public void propagate(InstanceState state) {
		// getKeys creates the State on first use, so before any press this drives key 0 and held
		// 0.
		State keys = getKeys(state);
		state.setPort(KEY, Value.createKnown(BitWidth.create(4), keys.key), 5);
		state.setPort(HELD, keys.held ? Value.TRUE : Value.FALSE, 2);
	}

	public void paintInstance(InstancePainter painter) {
		// This may be null when painting comes before any propagation or press; then no key is
		// drawn filled.
		State keys = (State) painter.getData();
		Bounds bds = painter.getBounds();
		Graphics g = painter.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		for (int k = 0; k < 16; k++) {
			// Keys run row by row: k = 11 gives column 3 and row 2, so its square starts 60 right
			// of and 40 below the top-left corner.
			int x = bds.getX() + (k % 4) * KEY_SIZE;
			int y = bds.getY() + (k / 4) * KEY_SIZE;
			String digit = Integer.toHexString(k).toUpperCase();
			// the held key is filled, its digit in white
			if (keys != null && keys.held && keys.key == k) {
				g.setColor(Color.darkGray);
				g.fillRect(x, y, KEY_SIZE, KEY_SIZE);
				g.setColor(Color.white);
			} else {
				g.setColor(Color.black);
			}
			// Centres the digit across the key, with the baseline half an ascent below the middle
			// and raised by one pixel.
			g.drawString(digit, x + (KEY_SIZE - fm.stringWidth(digit)) / 2, y + (KEY_SIZE + fm.getAscent()) / 2 - 1);
			// Set back to black after a white digit so that every border is drawn black.
			g.setColor(Color.black);
			g.drawRect(x, y, KEY_SIZE, KEY_SIZE);
		}
		painter.drawPorts();
	}

	private static State getKeys(InstanceState state) {
		State keys = (State) state.getData();
		if (keys == null) {
			keys = new State();
			state.setData(keys);
		}
		return keys;
	}

	public static class Poker extends InstancePoker {
		@Override
		public void mousePressed(InstanceState state, MouseEvent e) {
			Location loc = state.getInstance().getLocation();
			int dx = e.getX() - loc.getX();
			int dy = e.getY() - loc.getY();
			// a press outside the keys changes nothing
			if (dx >= 0 && dx < 4 * KEY_SIZE && dy >= 0 && dy < 4 * KEY_SIZE) {
				State keys = getKeys(state);
				keys.key = (dy / KEY_SIZE) * 4 + dx / KEY_SIZE;
				keys.held = true;
				state.getInstance().fireInvalidated();
			}
		}

		@Override
		public void mouseReleased(InstanceState state, MouseEvent e) {
			// A release anywhere clears only held, so the output keeps the last key.
			getKeys(state).held = false;
			state.getInstance().fireInvalidated();
		}
	}

	/**
	 * key stays within 0 to 15, because the poker only sets it from a press inside the keys.
	 */
	private static class State implements InstanceData {
		private int key;
		private boolean held;
	}
}
