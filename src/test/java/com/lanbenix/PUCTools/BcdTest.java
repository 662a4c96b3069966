/*
 * Checks that ToBCD spreads a 32-bit number's decimal digits, four bits each, over two outputs,
 * the low eight digits on output 2 and the rest on output 1. It also checks that FromBCD turns the
 * same two words back into the number.
 */
package com.lanbenix.PUCTools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class BcdTest {
	/** ToBCD's two outputs fed to FromBCD's two inputs; FromBCD's output. */
	private static String roundTrip(String n) {
		// ToBCD's outputs print as hexadecimal text, so prefixing 0x feeds each BCD nibble
		// unchanged into FromBCD.
		InstanceState to = Tools.drive(Tools.place("ToBCD"), "0=" + n);
		InstanceState from = Tools.drive(Tools.place("FromBCD"),
				"0=0x" + Tools.out(to, 1), "1=0x" + Tools.out(to, 2));
		return Tools.out(from, 2);
	}

	@Test
	public void toBcdSplitsTheDecimalDigitsOverItsTwoOutputs() {
		InstanceState twelve = Tools.run("ToBCD", "0=12");
		assertEquals("00000000", Tools.out(twelve, 1));
		assertEquals("00000012", Tools.out(twelve, 2));
		// 4294967295 is the largest 32-bit value and has ten digits, so its top two digits, 42, go
		// to output 1.
		InstanceState largest = Tools.run("ToBCD", "0=4294967295");
		assertEquals("00000042", Tools.out(largest, 1));
		assertEquals("94967295", Tools.out(largest, 2));
	}

	@Test
	public void toBcdHelpersPackAndPrintDigits() {
		assertArrayEquals(new int[] { 0x12, 0x34 }, ToBCD.DecToBCDArray(1234));
		assertEquals("42", ToBCD.BCDtoString((byte) 0x42));
	}

	@Test
	public void fromBcdGivesBackWhatToBcdWasGiven() {
		assertEquals("0000000C", roundTrip("12"));
		assertEquals("05F5E0FF", roundTrip("99999999"));
		assertEquals("FFFFFFFF", roundTrip("4294967295"));
	}

	@Test
	public void fromBcdGivesZeroForAWordWithADigitAboveNine() {
		// The nibble A in 0x1A is no decimal digit, so FromBCD gives zero.
		assertEquals("00000000", Tools.out(Tools.drive(Tools.place("FromBCD"), "0=0", "1=0x1A"), 2));
	}
}
