// Stand-in of the simulator's Bounds: a rectangle, y growing downwards.
package com.lanbenix.logisim.data;

public class Bounds {
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	private Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Bounds create(int x, int y, int width, int height) {
		return new Bounds(x, y, width, height);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bounds expand(int d) {
		return create(x - d, y - d, width + 2 * d, height + 2 * d);
	}

	public Bounds translate(int dx, int dy) {
		return create(x + dx, y + dy, width, height);
	}

	/** Turned about (xc, yc) by the quarter turns that take direction from to direction to. */
	public Bounds rotate(Direction from, Direction to, int xc, int yc) {
		int turns = ((to.toDegrees() - from.toDegrees()) / 90 + 4) % 4;
		int x0 = x - xc;
		int y0 = y - yc;
		int x1 = x0 + width;
		int y1 = y0 + height;
		for (int i = 0; i < turns; i++) {
			// a quarter turn counterclockwise on the screen takes (dx, dy) to (dy, -dx)
			int nx0 = y0;
			int nx1 = y1;
			y0 = -x1;
			y1 = -x0;
			x0 = nx0;
			x1 = nx1;
		}
		return create(xc + x0, yc + y0, x1 - x0, y1 - y0);
	}
}
