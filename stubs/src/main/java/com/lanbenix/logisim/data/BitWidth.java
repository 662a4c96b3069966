// Stand-in of the simulator's BitWidth: the number of bits of a value or port, 0 to 32.
package com.lanbenix.logisim.data;

public class BitWidth {
	private static final BitWidth[] WIDTHS = new BitWidth[33];
	static {
		for (int i = 0; i < WIDTHS.length; i++) {
			WIDTHS[i] = new BitWidth(i);
		}
	}

	public static final BitWidth UNKNOWN = WIDTHS[0];
	public static final BitWidth ONE = WIDTHS[1];

	private final int width;

	private BitWidth(int width) {
		this.width = width;
	}

	public static BitWidth create(int width) {
		if (width < 0 || width >= WIDTHS.length) {
			throw new IllegalArgumentException("width " + width + " is not from 0 to 32");
		}
		return WIDTHS[width];
	}

	public int getWidth() {
		return width;
	}
}
