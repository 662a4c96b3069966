/*
 * Runs the floating-point tools on IEEE 754 single-precision words given as hexadecimal text and
 * compares their outputs bit for bit.
 */
package com.lanbenix.PUCTools;

import static com.lanbenix.PUCTools.Tools.out;
import static com.lanbenix.PUCTools.Tools.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class FloatingPointTest {
	/**
	 * Single-precision words of 1, 1.5, 2 and 3.
	 */
	private static final String ONE = "0x3F800000";
	private static final String ONE_AND_A_HALF = "0x3FC00000";
	private static final String TWO = "0x40000000";
	private static final String THREE = "0x40400000";

	@Test
	public void binToFpConvertsTheIntegerAndErrsOnAFloatingInput() {
		// 3 becomes 0x40400000. With nothing driven, the floating input turns every digit into an
		// error.
		assertEquals("40400000", out(run("Binary to floating-point", "0=3"), 1));
		assertEquals("!!!!!!!!", out(run("Binary to floating-point"), 1));
	}

	@Test
	public void fracToFpDividesItsInputs() {
		// 1 divided by 4 is 0.25, which is 0x3E800000.
		assertEquals("3E800000", out(run("Fraction to floating-point", "0=1", "1=4"), 2));
	}

	@Test
	public void fpToFracGivesTheReducedFraction() {
		InstanceState three = run("Floating-point to fraction", "0=" + THREE);
		assertEquals("00000003", out(three, 1));
		assertEquals("00000001", out(three, 2));
		// 0xBF400000 is -0.75, which gives -3/4 with the numerator in two's complement (FFFFFFFD).
		// Both zero and minus zero give 0/1.
		InstanceState minusThreeQuarters = run("Floating-point to fraction", "0=0xBF400000");
		assertEquals("FFFFFFFD", out(minusThreeQuarters, 1));
		assertEquals("00000004", out(minusThreeQuarters, 2));
		InstanceState zero = run("Floating-point to fraction", "0=0");
		assertEquals("00000000", out(zero, 1));
		assertEquals("00000001", out(zero, 2));
		InstanceState minusZero = run("Floating-point to fraction", "0=0x80000000");
		assertEquals("00000000", out(minusZero, 1));
		assertEquals("00000001", out(minusZero, 2));
	}

	@Test
	public void fpToFracKeepsFractionsBeyondTwentyFourBitsBeforeReducingThem() {
		// 0x43800000 is 256, giving 256/1, and 0x3B800000 is 1/256.
		InstanceState big = run("Floating-point to fraction", "0=0x43800000");
		assertEquals("00000100", out(big, 1));
		assertEquals("00000001", out(big, 2));
		InstanceState small = run("Floating-point to fraction", "0=0x3B800000");
		assertEquals("00000001", out(small, 1));
		assertEquals("00000100", out(small, 2));
		// nextFPToFraction can be called directly. It returns the numerator first and the
		// denominator second, the same as the tool's outputs 1 and 2.
		Value[] alike = FPToFraction.nextFPToFraction(Value.createKnown(BitWidth.create(32), 0x43800000));
		assertEquals("00000100", alike[0].toHexString());
		assertEquals("00000001", alike[1].toHexString());
	}

	@Test
	public void arithmeticWorksOnTheFloatsTheBitsStandFor() {
		// Worked cases: 1 + 2 = 3, 3 - 1 = 2, 1.5 * 2 = 3 and 3 / 2 = 1.5.
		assertEquals("40400000", out(run("Floating-point adder", "0=" + ONE, "1=" + TWO), 2));
		assertEquals("40000000", out(run("Floating-point subtractor", "0=" + THREE, "1=" + ONE), 2));
		assertEquals("40400000", out(run("Floating-point multiplier", "0=" + ONE_AND_A_HALF, "1=" + TWO), 2));
		assertEquals("3FC00000", out(run("Floating-point divider", "0=" + THREE, "1=" + TWO), 2));
	}

	@Test
	public void dividingByZeroGivesZero() {
		// Division by zero yields 0, not an infinity.
		assertEquals("00000000", out(run("Floating-point divider", "0=" + THREE, "1=0"), 2));
	}

	@Test
	public void anUndefinedInputGivesAnErrorOutput() {
		for (String tool : new String[] { "Floating-point adder", "Floating-point subtractor",
				"Floating-point multiplier", "Floating-point divider" }) {
			// Only input 0 is driven, so the floating input 1 makes every output digit an error.
			assertEquals(tool, "!!!!!!!!", out(run(tool, "0=" + ONE), 2));
		}
	}

	@Test
	public void fpCmpSetsTheOneBitOutputOfTheRelation() {
		// 1 < 2 sets port 2, and 2 = 2 sets port 3. Port 4 stays 0 in both cases, and an undriven
		// input 1 gives an error.
		InstanceState less = run("Floating-point comparator", "0=" + ONE, "1=" + TWO);
		assertEquals("1", out(less, 2));
		assertEquals("0", out(less, 3));
		assertEquals("0", out(less, 4));
		InstanceState equal = run("Floating-point comparator", "0=" + TWO, "1=" + TWO);
		assertEquals("0", out(equal, 2));
		assertEquals("1", out(equal, 3));
		assertEquals("0", out(equal, 4));
		assertEquals("!", out(run("Floating-point comparator", "0=" + ONE), 2));
	}

	@Test
	public void fpNegFlipsTheSignButLeavesZero() {
		// Negating 1 flips only the sign bit, giving 0xBF800000, but 0 stays 0 and does not become
		// 0x80000000.
		assertEquals("BF800000", out(run("Floating-point negator", "0=" + ONE), 1));
		assertEquals("00000000", out(run("Floating-point negator", "0=0"), 1));
	}

	@Test
	public void fpProbePaintsTheFloat() {
		// The painted texts must include the value 3.0.
		assertTrue(Tools.texts(run("Floating-point probe", "0=" + THREE)).contains("3.0"));
	}
}
