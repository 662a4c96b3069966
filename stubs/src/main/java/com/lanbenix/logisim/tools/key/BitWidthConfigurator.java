// Stand-in of the simulator's BitWidthConfigurator: typing a width; the stand-in takes no keys.
package com.lanbenix.logisim.tools.key;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.BitWidth;

public class BitWidthConfigurator {
	public BitWidthConfigurator(Attribute<BitWidth> attr) {
	}
}
