// Stand-in of the simulator's InstanceLogger: what a component reports to the simulator's log.
package com.lanbenix.logisim.instance;

import com.lanbenix.logisim.data.Value;

public abstract class InstanceLogger {
	public abstract String getLogName(InstanceState state, Object option);

	public abstract Value getLogValue(InstanceState state, Object option);
}
