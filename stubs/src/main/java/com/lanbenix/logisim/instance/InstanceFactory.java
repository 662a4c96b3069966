// Stand-in of the simulator's InstanceFactory: the kind of component that a tool places.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.tools.key.BitWidthConfigurator;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public abstract class InstanceFactory {
	private final String name;
	private Attribute<?>[] attrs = new Attribute<?>[0];
	private Object[] defaults = new Object[0];
	private Bounds offsetBounds = Bounds.create(0, 0, 0, 0);
	private Port[] ports = new Port[0];
	private Class<? extends InstancePoker> pokerClass;
	private Class<? extends InstanceLogger> loggerClass;
	private String iconName;
	private Image icon;

	public InstanceFactory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAttributes(Attribute<?>[] attrs, Object[] defaults) {
		this.attrs = attrs;
		this.defaults = defaults;
	}

	/** A new set of the factory's attributes at their defaults. */
	public AttributeSet createAttributeSet() {
		return new AttributeSet(attrs, defaults);
	}

	public void setOffsetBounds(Bounds bounds) {
		offsetBounds = bounds;
	}

	public Bounds getOffsetBounds(AttributeSet attrs) {
		return offsetBounds;
	}

	public void setPorts(Port[] ports) {
		this.ports = ports;
	}

	public Port[] getPorts() {
		return ports;
	}

	/** The stand-in turns neither bounds nor ports with the facing. */
	public void setFacingAttribute(Attribute<Direction> attr) {
	}

	/** The stand-in takes no keys. */
	public void setKeyConfigurator(BitWidthConfigurator configurator) {
	}

	public void setInstancePoker(Class<? extends InstancePoker> pokerClass) {
		this.pokerClass = pokerClass;
	}

	public Class<? extends InstancePoker> getInstancePoker() {
		return pokerClass;
	}

	public void setInstanceLogger(Class<? extends InstanceLogger> loggerClass) {
		this.loggerClass = loggerClass;
	}

	public Class<? extends InstanceLogger> getInstanceLogger() {
		return loggerClass;
	}

	/** Loads resources/logisim/icons/NAME from the class path. */
	public void setIconName(String name) {
		URL url = InstanceFactory.class.getClassLoader().getResource("resources/logisim/icons/" + name);
		try {
			icon = url == null ? null : ImageIO.read(url);
		} catch (IOException e) {
			icon = null;
		}
		iconName = name;
	}

	/** The name of the icon that was loaded; null where none was. */
	public String getIconName() {
		return icon == null ? null : iconName;
	}

	protected void configureNewInstance(Instance instance) {
	}

	protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
	}

	public void paintGhost(InstancePainter painter) {
		painter.drawBounds();
	}

	public abstract void propagate(InstanceState state);

	public abstract void paintInstance(InstancePainter painter);
}
