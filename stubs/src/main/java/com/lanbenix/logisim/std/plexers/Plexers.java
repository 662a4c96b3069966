// Stand-in of the simulator's Plexers library: only its select attribute, a width of 1 to 5 bits.
package com.lanbenix.logisim.std.plexers;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;

public class Plexers {
	public static final Attribute<BitWidth> ATTR_SELECT = Attributes.forBitWidth("select", 1, 5);
}
