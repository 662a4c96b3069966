// Stand-in of the simulator's Library: a set of tools that the simulator loads.
package com.lanbenix.logisim.tools;

import java.util.List;

public abstract class Library {
	public abstract String getDisplayName();

	public abstract List<AddTool> getTools();
}
