// Stand-in of the simulator's Instance: one placed component.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Location;

import java.awt.Font;

public class Instance {
	private final InstanceFactory factory;
	private final Location location;
	private final AttributeSet attrs;
	private Port[] ports;
	private Bounds bounds;
	private boolean listening;

	// the text field that setTextField places and InstancePainter.drawLabel draws
	Attribute<String> labelAttr;
	Attribute<Font> labelFontAttr;
	int labelX;
	int labelY;
	int labelHalign;
	int labelValign;

	/** Places a component: it takes the factory's ports and bounds, then configureNewInstance runs. */
	public Instance(InstanceFactory factory, Location location, AttributeSet attrs) {
		this.factory = factory;
		this.location = location;
		this.attrs = attrs;
		this.ports = factory.getPorts();
		recomputeBounds();
		factory.configureNewInstance(this);
	}

	public InstanceFactory getFactory() {
		return factory;
	}

	public Location getLocation() {
		return location;
	}

	public AttributeSet getAttributeSet() {
		return attrs;
	}

	public <V> V getAttributeValue(Attribute<V> attr) {
		return attrs.getValue(attr);
	}

	/** Changes an attribute of the placed component, as a user does in its attribute table. */
	public <V> void setAttributeValue(Attribute<V> attr, V value) {
		attrs.setValue(attr, value);
		if (listening) {
			factory.instanceAttributeChanged(this, attr);
		}
	}

	public void addAttributeListener() {
		listening = true;
	}

	public Port[] getPorts() {
		return ports;
	}

	public void setPorts(Port[] ports) {
		this.ports = ports;
	}

	public Bounds getBounds() {
		return bounds;
	}

	public void recomputeBounds() {
		bounds = factory.getOffsetBounds(attrs).translate(location.getX(), location.getY());
	}

	public void setTextField(Attribute<String> labelAttr, Attribute<Font> fontAttr, int x, int y,
			int halign, int valign) {
		this.labelAttr = labelAttr;
		this.labelFontAttr = fontAttr;
		labelX = x;
		labelY = y;
		labelHalign = halign;
		labelValign = valign;
	}

	/** The example host propagates and paints after every poke on its own. */
	public void fireInvalidated() {
	}
}
