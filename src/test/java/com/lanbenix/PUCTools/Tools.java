package com.lanbenix.PUCTools;

import com.lanbenix.logisim.Main;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

/** Test helper: runs the library's tools, got through new Components().getTools(), in the example host. */
final class Tools {
	private Tools() {
	}

	/** Places the tool with attributes given as NAME=TEXT; it has propagated once, inputs floating. */
	static InstanceState place(String tool, String... attrs) {
		return Main.place(Main.find(new Components(), tool), attrs);
	}

	/** Places the tool with the NAME=TEXT arguments, then drives the N=VALUE ones and propagates. */
	static InstanceState run(String tool, String... args) {
		List<String> attrs = new ArrayList<>();
		List<String> drives = new ArrayList<>();
		for (String arg : args) {
			(arg.matches("[0-9]+=.*") ? drives : attrs).add(arg);
		}
		return drive(place(tool, attrs.toArray(new String[0])), drives.toArray(new String[0]));
	}

	/** Drives ports given as N=VALUE, then propagates. */
	static InstanceState drive(InstanceState state, String... drives) {
		for (String drive : drives) {
			int eq = drive.indexOf('=');
			Main.drive(state, Integer.parseInt(drive.substring(0, eq)), drive.substring(eq + 1));
		}
		state.getInstance().getFactory().propagate(state);
		return state;
	}

	/** A mouse press or release at (dx, dy) from the component's location, then a propagation. */
	static InstanceState poke(InstanceState state, boolean press, int dx, int dy) throws Exception {
		Main.poke(state, press, dx, dy);
		state.getInstance().getFactory().propagate(state);
		return state;
	}

	static String out(InstanceState state, int port) {
		return state.getPort(port).toHexString();
	}

	/** The colour, as 0xRRGGBB, that painting the component gives at (dx, dy) from its location. */
	static int color(InstanceState state, int dx, int dy) {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.translate(100, 100);
		state.getInstance().getFactory().paintInstance(new InstancePainter(g, state));
		return image.getRGB(100 + dx, 100 + dy) & 0xFFFFFF;
	}

	/** The texts that painting the component draws. */
	static List<String> texts(InstanceState state) {
		List<String> texts = new ArrayList<>();
		Graphics g = new DebugGraphics(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics()) {
			@Override
			public void drawString(String s, int x, int y) {
				texts.add(s);
				super.drawString(s, x, y);
			}
		};
		state.getInstance().getFactory().paintInstance(new InstancePainter(g, state));
		return texts;
	}
}
