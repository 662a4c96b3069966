// Stand-in of the simulator's Location: a point of the canvas.
package com.lanbenix.logisim.data;

public class Location {
	private final int x;
	private final int y;

	private Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public static Location create(int x, int y) {
		return new Location(x, y);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
