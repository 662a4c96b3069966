// Stand-in of the simulator's AddTool: the tool that places components of one factory.
package com.lanbenix.logisim.tools;

import com.lanbenix.logisim.instance.InstanceFactory;

public class AddTool {
	private final InstanceFactory factory;

	public AddTool(InstanceFactory factory) {
		this.factory = factory;
	}

	public InstanceFactory getFactory() {
		return factory;
	}

	public String getName() {
		return factory.getName();
	}
}
