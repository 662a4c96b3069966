// Stand-in of the simulator's InstancePainter: paints a placed component on a java.awt.Graphics.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints through the given Graphics, reading bounds, ports, attributes and data from the wrapped
 * state and its instance.
 */
public class InstancePainter {
	private final Graphics g;
	private final InstanceState state;

	public InstancePainter(Graphics g, InstanceState state) {
		this.g = g;
		this.state = state;
	}

	public Graphics getGraphics() {
		return g;
	}

	public Bounds getBounds() {
		return state.getInstance().getBounds();
	}

	public Location getLocation() {
		return state.getInstance().getLocation();
	}

	public <V> V getAttributeValue(Attribute<V> attr) {
		return state.getAttributeValue(attr);
	}

	public Value getPort(int index) {
		return state.getPort(index);
	}

	public InstanceData getData() {
		return state.getData();
	}

	public void setData(InstanceData data) {
		state.setData(data);
	}

	/**
	 * Always true in this stub, whereas the simulator's painter answers by the view it draws in.
	 */
	public boolean getShowState() {
		return true;
	}

	/**
	 * Always true here, unlike the simulator's painter, which answers false in print view.
	 */
	public boolean shouldDrawColor() {
		return true;
	}

	public void drawBounds() {
		Bounds b = getBounds();
		g.setColor(Color.BLACK);
		g.drawRect(b.getX(), b.getY(), b.getWidth(), b.getHeight());
	}

	/** The rectangle with the label in its middle. */
	public void drawRectangle(Bounds b, String label) {
		g.setColor(Color.BLACK);
		g.drawRect(b.getX(), b.getY(), b.getWidth(), b.getHeight());
		drawText(label, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2,
				GraphicsUtil.H_CENTER, GraphicsUtil.V_CENTER);
	}

	public void drawPorts() {
		for (int i = 0; i < state.getInstance().getPorts().length; i++) {
			drawPort(i);
		}
	}

	/** A dot where the port is. */
	public void drawPort(int index) {
		Port port = state.getInstance().getPorts()[index];
		Location loc = getLocation();
		g.setColor(Color.BLACK);
		g.fillOval(loc.getX() + port.getDx() - 2, loc.getY() + port.getDy() - 2, 5, 5);
	}

	/** The label where the component's setTextField put it. */
	public void drawLabel() {
		Instance instance = state.getInstance();
		if (instance.labelAttr == null) {
			return;
		}
		String label = getAttributeValue(instance.labelAttr);
		Font font = getAttributeValue(instance.labelFontAttr);
		if (label != null && !label.isEmpty()) {
			Font old = g.getFont();
			if (font != null) {
				g.setFont(font);
			}
			drawText(label, instance.labelX, instance.labelY, instance.labelHalign, instance.labelValign);
			g.setFont(old);
		}
	}

	private void drawText(String text, int x, int y, int halign, int valign) {
		FontMetrics fm = g.getFontMetrics();
		if (halign == GraphicsUtil.H_CENTER) {
			x -= fm.stringWidth(text) / 2;
		} else if (halign == GraphicsUtil.H_RIGHT) {
			x -= fm.stringWidth(text);
		}
		if (valign == GraphicsUtil.V_TOP) {
			y += fm.getAscent();
		} else if (valign == GraphicsUtil.V_CENTER) {
			y += (fm.getAscent() - fm.getDescent()) / 2;
		} else if (valign == GraphicsUtil.V_BOTTOM) {
			y -= fm.getDescent();
		}
		g.drawString(text, x, y);
	}
}
