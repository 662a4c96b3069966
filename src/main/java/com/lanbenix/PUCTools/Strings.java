/*
 * Looks up localized strings through one shared LocaleManager for the "std" strings under
 * "resources/logisim".
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.util.LocaleManager;
import com.lanbenix.logisim.util.StringGetter;

class Strings {

	public static String get(String key) {
		return source.get(key);
	}

	public static StringGetter getter(String key) {
		return source.getter(key);
	}

	private static LocaleManager source
		= new LocaleManager("resources/logisim", "std");
}
