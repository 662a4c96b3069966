// Stand-in of the simulator's StringGetter: a text looked up when it is shown.
package com.lanbenix.logisim.util;

public interface StringGetter {
	String get();
}
