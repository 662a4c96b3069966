/*
 * A probe for a value of any width: it drives nothing and shows its input as hexadecimal digits,
 * '?' for a digit with a floating bit and '!' for one with an error bit.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;

import java.awt.FontMetrics;
import java.awt.Graphics;

class XProbe extends InstanceFactory {
	private static final int IN = 0;

	XProbe() {
		super("XProbe");
		setFacingAttribute(StdAttr.FACING);
		setAttributes(new Attribute[] { StdAttr.FACING, StdAttr.WIDTH},
                      new Object[] {  Direction.EAST, BitWidth.create(32) });
		setOffsetBounds(Bounds.create(-30, -15, 120, 30));
		Port[] ps = new Port[1];
		ps[IN] = new Port(-30, 0, Port.INPUT, StdAttr.WIDTH);
		setPorts(ps);
	}

	public void propagate(InstanceState state) {
	}

	public void paintInstance(InstancePainter painter) {
		String str = painter.getPort(IN).toHexString();
		painter.drawRectangle(painter.getBounds(), "");
		painter.drawPort(IN);

		// draw the value centered inside the box
		Bounds bds = painter.getBounds();
		Graphics g = painter.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		int x = bds.getX() + (bds.getWidth() - fm.stringWidth(str)) / 2;
		int y = bds.getY() + (bds.getHeight() + fm.getAscent()) / 2;
		g.drawString(str, x, y);
	}
}
