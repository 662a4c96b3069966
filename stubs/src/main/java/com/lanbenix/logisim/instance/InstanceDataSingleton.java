// Stand-in of the simulator's InstanceDataSingleton: component data that is one value.
package com.lanbenix.logisim.instance;

public class InstanceDataSingleton implements InstanceData {
	private Object value;

	public InstanceDataSingleton(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
