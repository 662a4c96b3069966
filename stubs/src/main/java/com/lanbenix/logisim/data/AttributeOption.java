// Stand-in of the simulator's AttributeOption: one choice of an option attribute, printing as its name.
package com.lanbenix.logisim.data;

import com.lanbenix.logisim.util.StringGetter;

public class AttributeOption {
	private final String name;

	public AttributeOption(Object value, StringGetter desc) {
		this(value, value.toString(), desc);
	}

	public AttributeOption(Object value, String name, StringGetter desc) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
