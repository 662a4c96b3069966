package com.lanbenix.PUCTools;

import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class BcdTest {
	/** ToBCD's two outputs fed to FromBCD's two inputs; FromBCD's output. */
	private static String roundTrip(String n) {
		InstanceState to = Tools.drive(Tools.place("ToBCD"), "0=" + n);
		InstanceState from = Tools.drive(Tools.place("FromBCD"),
				"0=0x" + Tools.out(to, 1), "1=0x" + Tools.out(to, 2));
		return Tools.out(from, 2);
	}

	@Test
	public void fromBcdGivesBackWhatToBcdWasGiven() {
		assertEquals("0000000C", roundTrip("12"));
		assertEquals("05F5E0FF", roundTrip("99999999"));
		assertEquals("FFFFFFFF", roundTrip("4294967295"));
	}

	@Test
	public void fromBcdGivesZeroForAWordWithADigitAboveNine() {
		assertEquals("00000000", Tools.out(Tools.drive(Tools.place("FromBCD"), "0=0", "1=0x1A"), 2));
	}
}
