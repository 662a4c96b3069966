// Stand-in of the simulator's InstanceData: what a placed component keeps between propagations.
package com.lanbenix.logisim.instance;

public interface InstanceData {
}
