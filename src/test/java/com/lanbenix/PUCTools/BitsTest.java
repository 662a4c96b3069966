/*
 * Drives the bit tools, the incrementers and the PLA through Tools.run and reads their outputs as
 * hexadecimal text, where '?' marks a floating bit and '!' an error bit.
 */
package com.lanbenix.PUCTools;

import static com.lanbenix.PUCTools.Tools.drive;
import static com.lanbenix.PUCTools.Tools.out;
import static com.lanbenix.PUCTools.Tools.run;
import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class BitsTest {
	@Test
	public void bitGetReadsTheIndexedBitAndFloatsPastTheWidth() {
		// 4 is binary 100, so bit 2 reads 1 and bit 1 reads 0. Index 8 is past an 8-bit width, and
		// an undriven input 0 gives an error.
		assertEquals("1", out(run("Bit getter", "0=4", "1=2"), 2));
		assertEquals("0", out(run("Bit getter", "0=4", "1=1"), 2));
		assertEquals("?", out(run("Bit getter", "width=8", "0=4", "1=8"), 2));
		assertEquals("!", out(run("Bit getter", "1=2"), 2));
	}

	@Test
	public void bitSetClearAndInvertChangeOnlyTheIndexedBit() {
		// Worked cases: 8 with bit 0 set is 9; 11 (1011) with bit 1 cleared is 9; clearing bit 2,
		// already 0, leaves B; 10 (1010) with bit 1 inverted is 8.
		assertEquals("00000009", out(run("Bit setter", "0=8", "1=0"), 2));
		assertEquals("00000009", out(run("Bit cleaner", "0=11", "1=1"), 2));
		assertEquals("0000000B", out(run("Bit cleaner", "0=11", "1=2"), 2));
		assertEquals("00000008", out(run("Bit inverter", "0=10", "1=1"), 2));
	}

	@Test
	public void incrementersWrapAtTheirWidth() {
		// At width 8, 255 + 1 wraps to 00 and 0 - 1 wraps to FF.
		assertEquals("00", out(run("Plus one", "width=8", "0=255"), 1));
		assertEquals("FF", out(run("Minus one", "width=8", "0=0"), 1));
	}

	@Test
	public void plaGivesTheSelectedBitOfItsFunctionWhileEnabled() {
		// The function 1010 reads as 0xA, shown on port 3. Input 1 = 1 selects its bit 1, which is
		// 1, while input 0 = 1 enables the output on port 2.
		InstanceState pla = run("PLA", "Function=1010", "0=1", "1=1");
		assertEquals("1", out(pla, 2));
		assertEquals("0000000A", out(pla, 3));
		assertEquals("0", out(drive(pla, "0=0"), 2));
		assertEquals("0", out(drive(pla, "0=1", "1=0"), 2));
	}

	@Test
	public void plaReadsItsFunctionInItsValueTypeAndTakesZeroForAnUnreadableOne() {
		InstanceState hex = run("PLA", "Function=A", "Value type=Hexadecimal", "0=1", "1=1");
		assertEquals("1", out(hex, 2));
		assertEquals("0000000A", out(hex, 3));
		// The text 12 cannot be read in the default value type, so the function becomes 0 and
		// every selected bit is 0.
		InstanceState unreadable = run("PLA", "Function=12", "0=1", "1=1");
		assertEquals("0", out(unreadable, 2));
		assertEquals("00000000", out(unreadable, 3));
	}
}
