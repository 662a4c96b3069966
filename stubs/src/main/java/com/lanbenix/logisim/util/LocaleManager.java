// Stand-in of the simulator's LocaleManager: reads one properties bundle from the class path.
package com.lanbenix.logisim.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleManager {
	private final String bundleName;

	public LocaleManager(String dir, String file) {
		bundleName = dir.replace('/', '.') + "." + file;
	}

	/** The bundle's text for the key, or the key itself where the bundle lacks it. */
	public String get(String key) {
		try {
			return ResourceBundle.getBundle(bundleName).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public StringGetter getter(String key) {
		return () -> get(key);
	}
}
