// Stand-in of the simulator's GraphicsUtil: line widths and the text alignments.
package com.lanbenix.logisim.util;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Sets the stroke width only when given a Graphics2D; any other Graphics is left unchanged.
 */
public class GraphicsUtil {
	public static final int H_LEFT = -1;
	public static final int H_CENTER = 0;
	public static final int H_RIGHT = 1;
	public static final int V_TOP = -1;
	public static final int V_CENTER = 0;
	public static final int V_BOTTOM = 2;

	public static void switchToWidth(Graphics g, int width) {
		if (g instanceof Graphics2D) {
			((Graphics2D) g).setStroke(new BasicStroke(width));
		}
	}
}
