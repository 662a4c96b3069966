// Stand-in of the simulator's Port: a connection point of a component, at an offset from its location.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.util.StringGetter;

/**
 * Keeps a port's offset, type and width, the width fixed or read from a width attribute of the
 * component's set.
 */
public class Port {
	public static final String INPUT = "input";
	public static final String OUTPUT = "output";
	public static final String INOUT = "inout";

	private final int dx;
	private final int dy;
	private final String type;
	private final BitWidth width;
	private final Attribute<BitWidth> widthAttr;

	private Port(int dx, int dy, String type, BitWidth width, Attribute<BitWidth> widthAttr) {
		this.dx = dx;
		this.dy = dy;
		this.type = type;
		this.width = width;
		this.widthAttr = widthAttr;
	}

	public Port(int dx, int dy, String type, int bits) {
		this(dx, dy, type, BitWidth.create(bits), null);
	}

	public Port(int dx, int dy, String type, BitWidth bits) {
		this(dx, dy, type, bits, null);
	}

	public Port(int dx, int dy, String type, Attribute<BitWidth> attr) {
		this(dx, dy, type, null, attr);
	}

	/** The stand-in shows no tool tips. */
	public void setToolTip(StringGetter tip) {
	}

	public int getDx() {
		return dx;
	}

	public int getDy() {
		return dy;
	}

	public String getType() {
		return type;
	}

	public BitWidth getWidth(AttributeSet attrs) {
		return widthAttr == null ? width : attrs.getValue(widthAttr);
	}
}
