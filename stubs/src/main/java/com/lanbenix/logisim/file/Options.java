// Stand-in of the simulator's Options: the project's settings, of which the library reads one.
package com.lanbenix.logisim.file;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeOption;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Attributes;

/**
 * Keeps one attribute set, its gate-undefined option starting at ignore.
 */
public class Options {
	private static final AttributeOption GATE_UNDEFINED_IGNORE = new AttributeOption("ignore", null);
	public static final AttributeOption GATE_UNDEFINED_ERROR = new AttributeOption("error", null);
	public static final Attribute<AttributeOption> ATTR_GATE_UNDEFINED = Attributes.forOption(
			"gateUndefined", new AttributeOption[] { GATE_UNDEFINED_IGNORE, GATE_UNDEFINED_ERROR });

	private final AttributeSet attrs = new AttributeSet(new Attribute<?>[] { ATTR_GATE_UNDEFINED },
			new Object[] { GATE_UNDEFINED_IGNORE });

	public AttributeSet getAttributeSet() {
		return attrs;
	}
}
