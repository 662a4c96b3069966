/*
 * Presses and releases SlideSwitch and XSwitch at offsets from their location, then reads their
 * outputs. In component form a power or ground input decides whether an output is driven or
 * floats.
 */
package com.lanbenix.PUCTools;

import static com.lanbenix.PUCTools.Tools.out;
import static com.lanbenix.PUCTools.Tools.place;
import static com.lanbenix.PUCTools.Tools.poke;
import static com.lanbenix.PUCTools.Tools.run;
import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.StdAttr;

import java.util.Arrays;

import org.junit.Test;

public class SwitchesTest {
	@Test
	public void slideSwitchDrivesTheSwitchPressedHigh() throws Exception {
		// With four switches, a press at (25, 10) picks switch 2, so only output 2 goes high.
		InstanceState state = poke(place("SlideSwitch", "number=4"), true, 25, 10);
		assertEquals("0", out(state, 0));
		assertEquals("0", out(state, 1));
		assertEquals("1", out(state, 2));
		assertEquals("0", out(state, 3));
	}

	@Test
	public void slideSwitchTurnedEastTakesItsPortsAndPressesDownItsSide() throws Exception {
		InstanceState state = place("SlideSwitch", "number=4");
		// Facing east moves port 1 to (10, 10), and a press at (10, 20) then picks switch 2.
		state.getInstance().setAttributeValue(StdAttr.FACING, Direction.EAST);
		assertEquals(10, state.getInstance().getPorts()[1].getDx());
		assertEquals(10, state.getInstance().getPorts()[1].getDy());
		poke(state, true, 10, 20);
		assertEquals("0", out(state, 0));
		assertEquals("1", out(state, 2));
	}

	@Test
	public void slideSwitchComponentDrivesOnlyWhileGroundIsLow() throws Exception {
		// Component=Yes adds the ground as port 4. The picked output drives only while it is low,
		// floats while it is high, and floats again when the ground goes high after the press.
		assertEquals("1", out(poke(run("SlideSwitch", "number=4", "Component=Yes", "4=0"), true, 25, 10), 2));
		assertEquals("?", out(poke(run("SlideSwitch", "number=4", "Component=Yes", "4=1"), true, 25, 10), 2));
		assertEquals("?", out(Tools.drive(poke(run("SlideSwitch", "number=4", "Component=Yes", "4=0"), true, 25, 10), "4=1"), 2));
	}

	@Test
	public void slideSwitchLabelsItsSwitchesFromOne() {
		// Labels count from sw_1 and do not start at 0.
		assertEquals(Arrays.asList("sw_1", "sw_2", "sw_3"), SlideSwitch.GetLabels(3));
	}

	@Test
	public void dipSwitchTogglesOnEachPress() throws Exception {
		// A single default switch toggles on each press: first 1, then 0.
		InstanceState state = poke(place("XSwitch"), true, 5, 5);
		assertEquals("1", out(state, 0));
		assertEquals("0", out(poke(state, true, 5, 5), 0));
	}

	@Test
	public void dipSwitchTogglesTheSwitchUnderEitherHalfOfThePress() throws Exception {
		// Facing north with four switches, (12, 10) toggles switch 0 only. Facing east with three
		// switches, (10, 6) toggles switch 1 only.
		InstanceState north = poke(place("XSwitch", "number=4"), true, 12, 10);
		assertEquals("1", out(north, 0));
		assertEquals("0", out(north, 1));
		InstanceState east = poke(place("XSwitch", "facing=east", "number=3"), true, 10, 6);
		assertEquals("0", out(east, 0));
		assertEquals("1", out(east, 1));
	}

	@Test
	public void pushButtonSpringsBackOnReleaseAndLatchingButtonStays() throws Exception {
		// A push button drops back to 0 on release, while a latching one keeps its 1.
		InstanceState push = poke(place("XSwitch", "Type=Push"), true, 5, 5);
		assertEquals("1", out(push, 0));
		assertEquals("0", out(poke(push, false, 5, 5), 0));
		InstanceState latching = poke(place("XSwitch", "Type=Latching"), true, 5, 5);
		assertEquals("1", out(latching, 0));
		assertEquals("1", out(poke(latching, false, 5, 5), 0));
	}

	@Test
	public void aButtonIsOneSwitchPressedAndReleasedAtItsCentre() throws Exception {
		// A push button with number=2 still has a single port, and its centre (20, 0) presses it.
		InstanceState push = poke(place("XSwitch", "Type=Push", "number=2"), true, 20, 0);
		assertEquals(1, push.getInstance().getPorts().length);
		assertEquals("1", out(push, 0));
		assertEquals("0", out(poke(push, false, 20, 0), 0));
	}

	@Test
	public void xSwitchComponentDrivesOnlyWhilePowerIsHigh() throws Exception {
		// In component form port 1 is the power. The switch drives while it is high, floats while
		// it is low, and floats once it drops after the press.
		assertEquals("1", out(poke(run("XSwitch", "Component=Yes", "1=1"), true, 5, 5), 0));
		assertEquals("?", out(poke(run("XSwitch", "Component=Yes", "1=0"), true, 5, 5), 0));
		assertEquals("?", out(Tools.drive(poke(run("XSwitch", "Component=Yes", "1=1"), true, 5, 5), "1=0"), 0));
	}

	@Test
	public void changingNumberOnAPlacedSwitchRebuildsItsPorts() throws Exception {
		InstanceState state = place("XSwitch");
		// Changing the number on the placed switch gives three ports. The empty drive propagates
		// once, so the new ports carry values before the press at (25, 5) toggles switch 2.
		state.getInstance().setAttributeValue(XSwitch.ATTR_SIZE, 3);
		assertEquals(3, state.getInstance().getPorts().length);
		assertEquals("1", out(poke(Tools.drive(state), true, 25, 5), 2));
	}
}
