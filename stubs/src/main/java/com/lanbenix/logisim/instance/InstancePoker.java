// Stand-in of the simulator's InstancePoker: takes the mouse on a placed component.
package com.lanbenix.logisim.instance;

import java.awt.event.MouseEvent;

public abstract class InstancePoker {
	public void mousePressed(InstanceState state, MouseEvent e) {
	}

	public void mouseReleased(InstanceState state, MouseEvent e) {
	}
}
