// Stand-in of the simulator's start: an example host that loads a library, places one of its
// components, drives it, pokes it, and prints and paints what it does.
package com.lanbenix.logisim;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstanceLogger;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstancePoker;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.tools.AddTool;
import com.lanbenix.logisim.tools.Library;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class Main {
	/**
	 * Main LIBRARY lists the library's tools; Main LIBRARY TOOL ARG... runs one tool, each ARG being
	 * NAME=TEXT (an attribute), N=VALUE (drives port N), press:DX,DY, release:DX,DY or paint:FILE.png.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: Main LIBRARY-CLASS [TOOL [NAME=TEXT | N=VALUE | press:DX,DY | release:DX,DY | paint:FILE.png]...]");
			System.exit(2);
		}
		Library library = (Library) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		if (args.length == 1) {
			System.out.println(library.getDisplayName());
			for (AddTool tool : library.getTools()) {
				String icon = tool.getFactory().getIconName();
				System.out.println(tool.getName() + (icon == null ? "" : "\t" + icon));
			}
			return;
		}
		try {
			run(library, args[1], Arrays.asList(args).subList(2, args.length));
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
		}
	}

	private static void run(Library library, String tool, List<String> args) throws Exception {
		InstanceFactory factory = find(library, tool);
		List<String> attrs = new ArrayList<>();
		List<String> drives = new ArrayList<>();
		List<String> pokes = new ArrayList<>();
		List<String> paints = new ArrayList<>();
		for (String arg : args) {
			if (arg.startsWith("press:") || arg.startsWith("release:")) {
				pokes.add(arg);
			} else if (arg.startsWith("paint:")) {
				paints.add(arg.substring("paint:".length()));
			} else if (arg.matches("[0-9]+=.*")) {
				drives.add(arg);
			} else {
				attrs.add(arg);
			}
		}

		InstanceState state = place(factory, attrs.toArray(new String[0]));
		for (String arg : drives) {
			int eq = arg.indexOf('=');
			drive(state, Integer.parseInt(arg.substring(0, eq)), arg.substring(eq + 1));
		}
		factory.propagate(state);
		for (String arg : pokes) {
			String[] xy = arg.substring(arg.indexOf(':') + 1).split(",");
			poke(state, arg.startsWith("press:"), Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			factory.propagate(state);
		}

		Port[] ports = state.getInstance().getPorts();
		for (int i = 0; i < ports.length; i++) {
			System.out.println(i + " " + ports[i].getType() + " "
					+ ports[i].getWidth(state.getInstance().getAttributeSet()).getWidth() + " "
					+ state.getPort(i).toHexString());
		}
		if (factory.getInstanceLogger() != null) {
			InstanceLogger logger = factory.getInstanceLogger().getDeclaredConstructor().newInstance();
			System.out.println("log " + logger.getLogName(state, null) + " "
					+ logger.getLogValue(state, null).toHexString());
		}
		for (String file : paints) {
			ImageIO.write(paint(state), "png", new File(file));
		}
	}

	/** The factory of the library's tool of that name. */
	public static InstanceFactory find(Library library, String name) {
		for (AddTool tool : library.getTools()) {
			if (tool.getName().equals(name)) {
				return tool.getFactory();
			}
		}
		throw new IllegalArgumentException("no tool " + name);
	}

	/**
	 * Places a component at (0,0), its attributes set from NAME=TEXT as in its attribute table, and
	 * propagates it once with every input floating, as when a component is added to a circuit.
	 */
	public static InstanceState place(InstanceFactory factory, String... attrs) {
		AttributeSet set = factory.createAttributeSet();
		for (String arg : attrs) {
			int eq = arg.indexOf('=');
			String name = eq < 0 ? arg : arg.substring(0, eq);
			Attribute<?> attr = set.getAttributes().stream().filter(a -> a.getName().equals(name))
					.findFirst().orElseThrow(() -> new IllegalArgumentException(
							factory.getName() + " has no attribute " + name));
			set(set, attr, eq < 0 ? "" : arg.substring(eq + 1));
		}
		InstanceState state = new InstanceState(new Instance(factory, Location.create(0, 0), set));
		factory.propagate(state);
		return state;
	}

	private static <V> void set(AttributeSet set, Attribute<V> attr, String text) {
		try {
			set.setValue(attr, attr.parse(text));
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("attribute " + attr.getName() + " ("
					+ attr.getDisplayName() + ") refuses " + text);
		}
	}

	/** Drives the port with 0x hexadecimal, decimal or x (floating), at the port's width. */
	public static void drive(InstanceState state, int port, String text) {
		Instance instance = state.getInstance();
		if (port >= instance.getPorts().length) {
			throw new IllegalArgumentException(instance.getFactory().getName() + " has no port " + port);
		}
		Value value;
		try {
			var width = instance.getPorts()[port].getWidth(instance.getAttributeSet());
			value = text.equals("x") ? Value.createUnknown(width)
					: Value.createKnown(width, (int) (text.startsWith("0x")
							? Long.parseLong(text.substring(2), 16) : Long.parseLong(text)));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("port " + port + " refuses " + text);
		}
		state.setPort(port, value, 1);
	}

	/** Hands the component's poker a mouse press or release at (dx, dy) from its location. */
	public static void poke(InstanceState state, boolean press, int dx, int dy) throws Exception {
		Instance instance = state.getInstance();
		if (instance.getFactory().getInstancePoker() == null) {
			throw new IllegalArgumentException(instance.getFactory().getName() + " takes no mouse");
		}
		InstancePoker poker = instance.getFactory().getInstancePoker().getDeclaredConstructor().newInstance();
		MouseEvent e = new MouseEvent(new JPanel(), press ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED,
				0, 0, instance.getLocation().getX() + dx, instance.getLocation().getY() + dy, 1, false);
		if (press) {
			poker.mousePressed(state, e);
		} else {
			poker.mouseReleased(state, e);
		}
	}

	/** Paints the component, its bounds and ports and a margin of 10, white around it. */
	public static BufferedImage paint(InstanceState state) {
		Instance instance = state.getInstance();
		Bounds b = instance.getBounds();
		int x0 = b.getX();
		int y0 = b.getY();
		int x1 = x0 + b.getWidth();
		int y1 = y0 + b.getHeight();
		for (Port port : instance.getPorts()) {
			int x = instance.getLocation().getX() + port.getDx();
			int y = instance.getLocation().getY() + port.getDy();
			x0 = Math.min(x0, x);
			y0 = Math.min(y0, y);
			x1 = Math.max(x1, x);
			y1 = Math.max(y1, y);
		}
		BufferedImage image = new BufferedImage(x1 - x0 + 20, y1 - y0 + 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.translate(10 - x0, 10 - y0);
		g.setColor(Color.BLACK);
		instance.getFactory().paintInstance(new InstancePainter(g, state));
		g.dispose();
		return image;
	}
}
