package com.lanbenix.PUCTools;

import static org.junit.Assert.assertEquals;

import com.lanbenix.logisim.instance.InstanceState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The Beeper plays into the sound device's stand-in, which writes the samples to target/beeper.raw. */
public class BeeperTest {
	private static final File RAW = new File("target/beeper.raw");

	@Before
	public void silence() throws Exception {
		// the audio threads of Beepers placed before end themselves within a tenth of a second
		Thread.sleep(500);
		RAW.delete();
	}

	@Test
	public void enabledBeeperPlaysASquareWaveOfItsFrequency() throws Exception {
		InstanceState state = Tools.place("Beeper", "Frequency=1000");
		Tools.drive(state, "0=1");
		Thread.sleep(1500);
		byte[] samples = Files.readAllBytes(RAW.toPath());
		int changes = 0;
		for (int i = 1; i < samples.length; i++) {
			if ((samples[i] > 0) != (samples[i - 1] > 0)) {
				changes++;
			}
		}
		// 11025 samples a second; a 1000 Hz square wave changes sign 2000 times a second
		assertEquals(2000, changes * 11025.0 / samples.length, 200);
	}

	@Test
	public void closedGateKeepsTheBeeperSilent() throws Exception {
		Tools.run("Beeper", "Component=Yes", "1=1", "0=1");
		Thread.sleep(500);
		assertEquals(0, RAW.length());
	}
}
