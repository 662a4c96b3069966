// Stand-in of the simulator's Attribute: a named setting of a component, and how its text reads.
package com.lanbenix.logisim.data;

import com.lanbenix.logisim.util.StringGetter;

import java.util.function.Function;

public class Attribute<V> {
	private final String name;
	private final StringGetter displayName;
	private final Function<String, V> parser;

	Attribute(String name, StringGetter displayName, Function<String, V> parser) {
		this.name = name;
		this.displayName = displayName;
		this.parser = parser;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName == null ? name : displayName.get();
	}

	/** The value that the text stands for; IllegalArgumentException where the attribute refuses it. */
	public V parse(String text) {
		V ret = parser.apply(text);
		if (ret == null) {
			throw new IllegalArgumentException(name + " refuses " + text);
		}
		return ret;
	}
}
