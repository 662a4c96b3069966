// Stand-in of the simulator's StdAttr: the attributes that many components share.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Direction;

import java.awt.Font;

/**
 * Defines shared attributes; facing reads by direction name, width takes 1 to 32.
 */
public class StdAttr {
	public static final Attribute<Direction> FACING = Attributes.forOption("facing",
			new Direction[] { Direction.EAST, Direction.WEST, Direction.NORTH, Direction.SOUTH });
	public static final Attribute<BitWidth> WIDTH = Attributes.forBitWidth("width", 1, 32);
	public static final Attribute<String> LABEL = Attributes.forString("label");
	public static final Attribute<Font> LABEL_FONT = Attributes.forFont("labelfont");
	public static final Font DEFAULT_LABEL_FONT = new Font("SansSerif", Font.PLAIN, 12);
}
