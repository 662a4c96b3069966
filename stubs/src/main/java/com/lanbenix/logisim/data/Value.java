// Stand-in of the simulator's Value: up to 32 bits, each 0, 1, floating or error.
package com.lanbenix.logisim.data;

public class Value {
	public static final Value FALSE = new Value(1, 0, 0, 0);
	public static final Value TRUE = new Value(1, 0, 0, 1);
	public static final Value UNKNOWN = new Value(1, 0, 1, 0);
	public static final Value ERROR = new Value(1, 1, 0, 0);
	public static final Value NIL = new Value(0, 0, 0, 0);

	private final int width;
	// One bit per bit of the value: error bits, floating bits, and the known bits that are 1.
	private final int error;
	private final int unknown;
	private final int value;

	private Value(int width, int error, int unknown, int value) {
		this.width = width;
		this.error = error;
		this.unknown = unknown;
		this.value = value;
	}

	/** Every one-bit value is one of the four constants, so that one-bit values compare with ==. */
	private static Value create(int width, int error, int unknown, int value) {
		int mask = width == 32 ? -1 : (1 << width) - 1;
		error &= mask;
		unknown &= mask & ~error;
		value &= mask & ~error & ~unknown;
		if (width == 0) {
			return NIL;
		} else if (width == 1) {
			return error != 0 ? ERROR : unknown != 0 ? UNKNOWN : value != 0 ? TRUE : FALSE;
		}
		return new Value(width, error, unknown, value);
	}

	public static Value createKnown(BitWidth bits, int value) {
		return create(bits.getWidth(), 0, 0, value);
	}

	public static Value createUnknown(BitWidth bits) {
		return create(bits.getWidth(), 0, -1, 0);
	}

	public static Value createError(BitWidth bits) {
		return create(bits.getWidth(), -1, 0, 0);
	}

	/** Joins one-bit values, bits[0] the least significant. */
	public static Value create(Value[] bits) {
		int error = 0;
		int unknown = 0;
		int value = 0;
		for (int i = 0; i < bits.length; i++) {
			error |= bits[i].error << i;
			unknown |= bits[i].unknown << i;
			value |= bits[i].value << i;
		}
		return create(bits.length, error, unknown, value);
	}

	public Value get(int i) {
		return create(1, error >> i, unknown >> i, value >> i);
	}

	public int getWidth() {
		return width;
	}

	public BitWidth getBitWidth() {
		return BitWidth.create(width);
	}

	public boolean isFullyDefined() {
		return width > 0 && error == 0 && unknown == 0;
	}

	/** The bits as an int, bit 31 the sign at 32 bits; -1 when a bit is floating or error. */
	public int toIntValue() {
		return error == 0 && unknown == 0 ? value : -1;
	}

	/** One upper-case digit per 4 bits; '?' for a digit with a floating bit, '!' with an error bit. */
	public String toHexString() {
		StringBuilder ret = new StringBuilder();
		for (int shift = (width + 3) / 4 * 4 - 4; shift >= 0; shift -= 4) {
			if ((error >>> shift & 15) != 0) {
				ret.append('!');
			} else if ((unknown >>> shift & 15) != 0) {
				ret.append('?');
			} else {
				ret.append(Character.toUpperCase(Character.forDigit(value >>> shift & 15, 16)));
			}
		}
		return ret.toString();
	}
}
