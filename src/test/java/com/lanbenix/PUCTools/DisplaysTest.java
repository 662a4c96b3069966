/*
 * Drives XSegments and XLED and reads what they keep or paint: the lit segments come from the
 * component's data, and an LED's colour comes from one painted pixel.
 */
package com.lanbenix.PUCTools;

import static com.lanbenix.PUCTools.Tools.color;
import static com.lanbenix.PUCTools.Tools.drive;
import static com.lanbenix.PUCTools.Tools.place;
import static com.lanbenix.PUCTools.Tools.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanbenix.logisim.Main;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceDataSingleton;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstanceLogger;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.StdAttr;

import org.junit.Test;

public class DisplaysTest {
	/**
	 * The colours that painting gives at an XLED's lit and unlit spot.
	 */
	private static final int ON = 0xF00000;
	private static final int OFF = 0x404040;

	/** The segments that XSegments keeps lit, a bit each. */
	private static int segments(InstanceState state) {
		// XSegments keeps its lit segments as an Integer in an InstanceDataSingleton.
		return (Integer) ((InstanceDataSingleton) state.getData()).getValue();
	}

	@Test
	public void sevenSegmentsLightTheSegmentsDrivenHigh() {
		// Inputs 0 and 3 high light bits 0 and 3, which gives 1 + 8 = 9.
		assertEquals(9, segments(run("XSegments", "0=1", "3=1")));
	}

	@Test
	public void hexadecimalDisplayDecodesTheDigitAndAddsItsPoint() {
		InstanceState state = run("XSegments", "Type=Hexadecimal", "0=1");
		// The hexadecimal digit 1 lights bits 1 and 2, giving 6, and input 1 adds the point as bit
		// 7.
		assertEquals(6, segments(state));
		assertEquals(6 | 1 << 7, segments(drive(state, "1=1")));
	}

	@Test
	public void commonCathodeLightsOnlyWhileBothCommonsAreLow() {
		// Component=Yes adds the commons as ports 8 and 9. With a common cathode, segment 0 lights
		// only while both commons are low.
		InstanceState state = run("XSegments", "Component=Yes", "Common=Cathode", "0=1", "8=0", "9=0");
		assertEquals(1, segments(state));
		assertEquals(0, segments(drive(state, "8=1", "9=1")));
	}

	@Test
	public void segmentsTurnedIntoAComponentTakeTheirCommons() {
		InstanceState state = place("XSegments", "Common=Cathode");
		// Ports 8 and 9 exist only if setting the attribute on the placed instance rebuilds its
		// ports, because Main.drive refuses a port past the port list.
		state.getInstance().setAttributeValue(XSegments.ATTR_COMP, "Yes");
		assertEquals(1, segments(drive(state, "0=1", "8=0", "9=0")));
	}

	@Test
	public void fourteenSegmentsTakeTheirInputAsItIs() {
		// Fourteen segments take their input bits as they are (0x2001), and input 1 puts the point
		// at bit 14.
		assertEquals(0x2001 | 1 << 14, segments(run("XSegments", "Type=14-segments", "0=0x2001", "1=1")));
	}

	@Test
	public void xLedLightsWithItsOnColour() {
		assertEquals(ON, color(run("XLED", "0=1"), 10, 0));
	}

	@Test
	public void rgbLedMixesItsThreeInputs() {
		assertEquals(0xFFFF00, color(run("XLED", "Type=RGB", "0=1", "1=1", "2=0"), 10, 0));
	}

	@Test
	public void rgbLedMixesItsInputsFromItsFirstPropagation() {
		// This builds the instance directly instead of through Main.place, so the drive below
		// meets a component that has never propagated.
		InstanceFactory factory = Main.find(new Components(), "XLED");
		AttributeSet attrs = factory.createAttributeSet();
		attrs.setValue(XLED.ATTR_TYPE, "RGB");
		InstanceState state = new InstanceState(new Instance(factory, Location.create(0, 0), attrs));
		// With only input 1 high, the RGB LED shows pure green.
		assertEquals(0x00FF00, color(drive(state, "0=0", "1=1", "2=0"), 10, 0));
	}

	@Test
	public void xLedRebuildsItsPortsForANewTypeComponentOrFacing() {
		InstanceState state = place("XLED");
		state.getInstance().setAttributeValue(XLED.ATTR_TYPE, "RGB");
		assertEquals(0xFFFF00, color(drive(state, "0=1", "1=1", "2=0"), 10, 0));
		state.getInstance().setAttributeValue(XLED.ATTR_COMP, "Yes");
		// After turning into a component, the RGB LED has four ports.
		assertEquals(4, state.getInstance().getPorts().length);
		state.getInstance().setAttributeValue(StdAttr.FACING, Direction.EAST);
		// Facing east moves port 0 to (-10, 10) from the location.
		assertEquals(-10, state.getInstance().getPorts()[0].getDx());
		assertEquals(10, state.getInstance().getPorts()[0].getDy());
	}

	@Test
	public void xLedComponentLightsOnlyWhileGroundIsLow() {
		InstanceState state = run("XLED", "Component=Yes", "0=1", "1=0");
		assertEquals(ON, color(state, 10, 0));
		// Port 1 is the ground. Driving it high turns the lit LED off.
		assertEquals(OFF, color(drive(state, "1=1"), 10, 0));
	}

	@Test
	public void xLedLogsUnderItsLabelWhetherItIsOn() throws Exception {
		InstanceState state = run("XLED", "label=L", "0=1");
		// The logger is created through its no-argument constructor, as Main does.
		InstanceLogger logger = state.getInstance().getFactory().getInstanceLogger()
				.getDeclaredConstructor().newInstance();
		assertEquals("L", logger.getLogName(state, null));
		// assertSame checks that the exact Value.TRUE and Value.FALSE constants are returned, not
		// just equal values.
		assertSame(Value.TRUE, logger.getLogValue(state, null));
		drive(state, "0=0");
		assertSame(Value.FALSE, logger.getLogValue(state, null));
	}
}
