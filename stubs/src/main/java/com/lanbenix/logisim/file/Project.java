// Stand-in of the simulator's Project: the circuit file a component sits in, with its options.
package com.lanbenix.logisim.file;

public class Project {
	private final Options options = new Options();

	public Options getOptions() {
		return options;
	}
}
