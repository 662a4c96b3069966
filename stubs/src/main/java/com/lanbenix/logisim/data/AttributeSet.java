// Stand-in of the simulator's AttributeSet: the attributes of one component and their values.
package com.lanbenix.logisim.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttributeSet {
	private final Map<Attribute<?>, Object> values = new LinkedHashMap<>();

	public AttributeSet(Attribute<?>[] attrs, Object[] values) {
		for (int i = 0; i < attrs.length; i++) {
			this.values.put(attrs[i], values[i]);
		}
	}

	public List<Attribute<?>> getAttributes() {
		return new ArrayList<>(values.keySet());
	}

	/** The attribute's value; null for an attribute that the set doesn't hold. */
	@SuppressWarnings("unchecked")
	public <V> V getValue(Attribute<V> attr) {
		return (V) values.get(attr);
	}

	public <V> void setValue(Attribute<V> attr, V value) {
		values.put(attr, value);
	}
}
