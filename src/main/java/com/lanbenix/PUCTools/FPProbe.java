/*
 * Shows the floating-point value of its input word as text inside a wide box. There is one input
 * port and no output, so propagate drives nothing. All the work happens in paintInstance. Each
 * time the component is redrawn, it reinterprets the current port bits as a float and centers the
 * decimal text in the box.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class FPProbe extends InstanceFactory {
	private static final int IN   = 0;
	private static final int OUT  = 1;
	
	private static final int BORDER = 5;
	private static final int ROW_HEIGHT = 15;
	private static final int COL_WIDTH = 7;
	
	FPProbe() {
		super("Floating-point probe");
		// Registers the facing attribute so the component can be turned. Facing also appears in
		// the attribute list, with east as the default.
		setFacingAttribute(StdAttr.FACING);
		setAttributes(new Attribute[] { StdAttr.FACING, StdAttr.WIDTH},
                      new Object[] {  Direction.EAST, BitWidth.create(32) });
		// The box is 120 pixels wide, four times the width of the other components' boxes, to
		// leave room for the printed number.
		setOffsetBounds(Bounds.create(-30, -15, 120, 30));
		Port[] ps = new Port[1];
		ps[IN] = new Port(-30, 0, Port.INPUT, StdAttr.WIDTH);
		setPorts(ps);
	}
	
	public void propagate(InstanceState state) {
	}
	
	public void paintInstance(InstancePainter painter) {
		Value in = painter.getPort(IN);
		int inValue = in.toIntValue();
		float inFP = Float.intBitsToFloat(inValue);
		String str;
		// String concatenation formats the number with Float.toString, giving text such as "1.0",
		// "1.0E10", "NaN" or "Infinity".
		str = ""+ inFP;
		painter.drawRectangle(painter.getBounds(), "");
		painter.drawPort(IN);
		
		// draw the value centered inside the box
		Bounds bds = painter.getBounds();
		Graphics g = painter.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		int strWidth = fm.stringWidth(str);
		
		if (strWidth + BORDER > bds.getWidth()) {
			strWidth = fm.stringWidth(str);
		}

		// For a 120-pixel box and a 50-pixel string, x is the left edge plus 35. For a height of
		// 30 and an ascent of 12, the baseline y lands 21 pixels below the top.
		int x = bds.getX() + (bds.getWidth() - strWidth) / 2;
		int y = bds.getY() + (bds.getHeight() + fm.getAscent()) / 2;
		g.drawString(str, x, y);
		          
	}
	
	private static final Color DEFAULT_BACKGROUND = new Color(0, 0, 0, 64);
	private static final Font DEFAULT_FONT = new Font("monospaced", Font.PLAIN, 12);
	
	/**
	 * An undefined input returns 0. Otherwise the word's bits are reinterpreted as a float, the
	 * same conversion paintInstance performs inline.
	 */
	static float nextFPProbe(Value prev) {
		if (!prev.isFullyDefined()) {
			return 0;
		}
		
		
		// lets convert the value
		int x;
		x = prev.toIntValue();
		float f1 = Float.intBitsToFloat(x); // IEEE 754 floating point 32 bit notation
		
		
		return f1; 
					
	}
}
