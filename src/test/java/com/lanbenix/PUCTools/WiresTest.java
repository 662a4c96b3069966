/*
 * Drives XWire and Board in their types and checks which inputs reach which outputs. Type texts
 * must match the attribute's choices exactly, including the double spaces.
 */
package com.lanbenix.PUCTools;

import static com.lanbenix.PUCTools.Tools.color;
import static com.lanbenix.PUCTools.Tools.drive;
import static com.lanbenix.PUCTools.Tools.out;
import static com.lanbenix.PUCTools.Tools.run;
import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class WiresTest {
	@Test
	public void misalignedWireCarriesItsInputToItsOutput() {
		// The misaligned wire copies input 0 to output 1.
		assertEquals("1", out(run("XWire", "0=1"), 1));
	}

	@Test
	public void unipolarSocketPassesItsInputOnlyWhileEnabled() {
		InstanceState state = run("XWire", "Type=Socket (unipolar)", "0=1", "1=1");
		assertEquals("1", out(state, 2));
		// With input 0 low, output 2 prints as empty text.
		assertEquals("", out(drive(state, "0=0"), 2));
	}

	@Test
	public void bipolarSocketDrivesZeroWhileBothControlsAreLow() {
		// With ports 0 and 2 low, the bipolar socket drives 0 on port 3.
		assertEquals("0", out(run("XWire", "Type=Socket (bipolar)", "0=0", "2=0"), 3));
	}

	@Test
	public void doubleRailCarriesEachInputAlongItsOwnRail() {
		// A double rail of size 4 carries port 0 to ports 1 through 5 and port 11 to ports 6
		// through 10.
		InstanceState state = run("Board", "Type=Rail  (double)", "Size=4", "0=1", "11=0");
		for (int port = 1; port <= 5; port++) {
			assertEquals("port " + port, "1", out(state, port));
		}
		for (int port = 6; port <= 10; port++) {
			assertEquals("port " + port, "0", out(state, port));
		}
	}

	@Test
	public void singleRailCarriesItsFirstHoleAlongTheRailAndPaintsIt() {
		InstanceState state = run("Board", "Type=Rail  (single)", "Size=3", "0=1");
		for (int port = 1; port <= 3; port++) {
			assertEquals("port " + port, "1", out(state, port));
		}
		// (20, -5) from the location paints in 0xC0C0C0 on a single rail.
		assertEquals(0xC0C0C0, color(state, 20, -5));
	}

	@Test
	public void holesCarryTheirInputHoleToEveryOtherHole() {
		// Holes with input hole 1 copy port 1 to every other hole, here ports 0, 2, 3 and 4.
		InstanceState state = run("Board", "Type=Holes (input 1)", "1=1");
		for (int port : new int[] { 0, 2, 3, 4 }) {
			assertEquals("port " + port, "1", out(state, port));
		}
	}

	@Test
	public void holesCarryValuesOfTheDataWidth() {
		// An 8-bit 0x5A reaches hole 2 unchanged.
		assertEquals("5A", out(run("Board", "width=8", "Type=Holes (input 0)", "Size=2", "0=0x5A"), 2));
	}

	@Test
	public void holesWithoutTheirInputHoleLeaveTheOthersFloating() {
		// With Size=1, input hole 2 carries nothing, so port 1 stays floating even though port 0
		// is driven.
		assertEquals("?", out(run("Board", "Type=Holes (input 2)", "Size=1", "0=1"), 1));
	}
}
