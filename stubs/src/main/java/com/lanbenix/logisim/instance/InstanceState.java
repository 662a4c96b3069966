// Stand-in of the simulator's InstanceState: a placed component's port values and data.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.file.Project;

import java.util.HashMap;
import java.util.Map;

public class InstanceState {
	private final Instance instance;
	private final Map<Integer, Value> values = new HashMap<>();
	private final Project project = new Project();
	private InstanceData data;

	public InstanceState(Instance instance) {
		this.instance = instance;
	}

	public Instance getInstance() {
		return instance;
	}

	public Project getProject() {
		return project;
	}

	public <V> V getAttributeValue(Attribute<V> attr) {
		return instance.getAttributeValue(attr);
	}

	/** The port's value; a port never driven reads floating at its width. */
	public Value getPort(int index) {
		Value value = values.get(index);
		if (value == null) {
			value = Value.createUnknown(instance.getPorts()[index].getWidth(instance.getAttributeSet()));
		}
		return value;
	}

	/** Drives the port; the stand-in has no delays, so the value is there at once. */
	public void setPort(int index, Value value, int delay) {
		values.put(index, value);
	}

	public InstanceData getData() {
		return data;
	}

	public void setData(InstanceData data) {
		this.data = data;
	}
}
