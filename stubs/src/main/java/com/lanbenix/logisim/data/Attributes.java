// Stand-in of the simulator's Attributes: the kinds of attribute a component can have.
package com.lanbenix.logisim.data;

import com.lanbenix.logisim.util.StringGetter;

import java.awt.Color;
import java.awt.Font;

public class Attributes {
	public static Attribute<String> forString(String name) {
		return new Attribute<String>(name, null, text -> text);
	}

	public static <V> Attribute<V> forOption(String name, V[] options) {
		return forOption(name, null, options);
	}

	/** An option is read by the text it prints. */
	public static <V> Attribute<V> forOption(String name, StringGetter disp, V[] options) {
		return new Attribute<V>(name, disp, text -> {
			for (V option : options) {
				if (String.valueOf(option).equals(text)) {
					return option;
				}
			}
			return null;
		});
	}

	public static Attribute<Integer> forIntegerRange(String name, int min, int max) {
		return forIntegerRange(name, null, min, max);
	}

	public static Attribute<Integer> forIntegerRange(String name, StringGetter disp, int min, int max) {
		return new Attribute<Integer>(name, disp, text -> {
			int value = Integer.parseInt(text);
			return value >= min && value <= max ? value : null;
		});
	}

	/** A colour reads as #rrggbb. */
	public static Attribute<Color> forColor(String name, StringGetter disp) {
		return new Attribute<Color>(name, disp,
				text -> text.matches("#[0-9a-fA-F]{6}") ? Color.decode(text) : null);
	}

	public static Attribute<Boolean> forBoolean(String name, StringGetter disp) {
		return new Attribute<Boolean>(name, disp,
				text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null);
	}

	/** A width reads as its number of bits. */
	public static Attribute<BitWidth> forBitWidth(String name, int min, int max) {
		return new Attribute<BitWidth>(name, null, text -> {
			int bits = Integer.parseInt(text);
			return bits >= min && bits <= max ? BitWidth.create(bits) : null;
		});
	}

	/** A font reads as java.awt.Font.decode takes it. */
	public static Attribute<Font> forFont(String name) {
		return new Attribute<Font>(name, null, Font::decode);
	}
}
