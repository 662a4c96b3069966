// Stand-in of the simulator's Direction: the four directions a component can face.
package com.lanbenix.logisim.data;

public class Direction {
	public static final Direction EAST = new Direction("east", 0);
	public static final Direction NORTH = new Direction("north", 90);
	public static final Direction WEST = new Direction("west", 180);
	public static final Direction SOUTH = new Direction("south", 270);

	private final String name;
	private final int degrees;

	private Direction(String name, int degrees) {
		this.name = name;
		this.degrees = degrees;
	}

	/** Counterclockwise on the screen, east being 0. */
	public int toDegrees() {
		return degrees;
	}

	@Override
	public String toString() {
		return name;
	}
}
