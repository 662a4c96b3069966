package com.lanbenix.PUCTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceLogger;
import com.lanbenix.logisim.instance.InstanceState;

import org.junit.Test;

public class LedTest {
	@Test
	public void xLedLogsUnderItsLabelWhetherItIsOn() throws Exception {
		InstanceState state = Tools.drive(Tools.place("XLED", "label=L"), "0=1");
		InstanceLogger logger = state.getInstance().getFactory().getInstanceLogger()
				.getDeclaredConstructor().newInstance();
		assertEquals("L", logger.getLogName(state, null));
		assertSame(Value.TRUE, logger.getLogValue(state, null));
		Tools.drive(state, "0=0");
		assertSame(Value.FALSE, logger.getLogValue(state, null));
	}
}
