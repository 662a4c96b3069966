/*
 * Places every tool of the library and checks that each one paints something, then drives
 * HexButton, XPad and XProbe through the mouse and their inputs.
 */
package com.lanbenix.PUCTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbenix.logisim.Main;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.tools.AddTool;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ComponentsTest {
	@Test
	public void everyToolPlacesPropagatesAndPaints() {
		Components library = new Components();
		assertEquals("PUCTools", library.getName());
		for (AddTool tool : library.getTools()) {
			// Main.place propagates once with floating inputs before paint is called.
			InstanceState state = Main.place(tool.getFactory());
			BufferedImage image = Main.paint(state);
			boolean painted = false;
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					// The image starts all white (0xFFFFFFFF from getRGB), so any other pixel
					// shows that the tool drew something.
					painted |= image.getRGB(x, y) != 0xFFFFFFFF;
				}
			}
			assertTrue(tool.getName(), painted);
		}
	}

	@Test
	public void hexButtonAdvancesOnEachPressAndWrapsAfterF() throws Exception {
		InstanceState state = Tools.place("HexButton");
		// (-15, 0) lies inside HexButton's bounds, which span x from -30 to 0. Two presses give 2,
		// and fourteen more make sixteen presses, which wraps the digit back to 0.
		Tools.poke(state, true, -15, 0);
		Tools.poke(state, true, -15, 0);
		assertEquals("2", Tools.out(state, 0));
		for (int i = 0; i < 14; i++) {
			Tools.poke(state, true, -15, 0);
		}
		assertEquals("0", Tools.out(state, 0));
	}

	@Test
	public void xPadGivesTheKeyPressedAndHeldWhileDown() throws Exception {
		InstanceState state = Tools.place("XPad");
		// (65, 45) falls on column 3 and row 2 of the keypad, which is key 11, shown as B.
		Tools.poke(state, true, 65, 45);
		assertEquals("B", Tools.out(state, 0));
		assertEquals("1", Tools.out(state, 1));
		Tools.poke(state, false, 65, 45);
		assertEquals("B", Tools.out(state, 0));
		assertEquals("0", Tools.out(state, 1));
	}

	@Test
	public void xProbePaintsItsInputInHexadecimal() {
		// The XProbe is set to width 8, so 0x2A fills exactly two hexadecimal digits.
		InstanceState state = Tools.drive(Tools.place("XProbe", "width=8"), "0=0x2A");
		assertTrue(Tools.texts(state).contains("2A"));
	}
}
