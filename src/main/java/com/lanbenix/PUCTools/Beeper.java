/*
 * Plays a square-wave tone on the audio device while its enable input is high, as a Logisim
 * component. propagate reads the enable input, the Frequency attribute and, in "Yes" mode, a
 * second gating input, and writes the results into a per-instance Data record. A background audio
 * thread reads that same record. The thread rebuilds its sample buffer when the frequency changes,
 * writes it while is_on is set, and exits once still_alive is no longer refreshed by propagate or
 * paintInstance. Port layout follows the facing and the Component option, and is rebuilt whenever
 * either attribute changes.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceData;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;

import java.awt.Color;
import java.awt.Graphics;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JOptionPane;

public class Beeper extends InstanceFactory
{
	public Beeper()
	{
		super("Beeper");

		// These two ports are only the factory default; configureNewInstance replaces them through
		// configurePorts.
		Port p0 = new Port(0, 0, Port.INPUT, 1);
		Port p1 = new Port(0, 40, Port.INPUT, 1);
		p0.setToolTip(Strings.getter("multiplexerEnableTip"));
		setPorts(new Port[] { p0, p1 });
		// The defaults are facing WEST, 1000 and Component "No", so a fresh instance gets a single
		// input at (0,0).
		setAttributes(new Attribute<?>[] {
				StdAttr.FACING, FREQ_ATTR, ATTR_COMP
			},
			new Object[] {
				Direction.WEST, new Integer(1000), "No"
			});
		setOffsetBounds(Bounds.create(0, -20, 40, 40));
	}

	public void propagate(InstanceState state)
	{
		String is_comp = (String)state.getAttributeValue(ATTR_COMP);
		Data d = (Data)state.getData();
		Value v = null;

		// In "Yes" mode the second input gates the sound: the tone state is updated only when that
		// input is neither TRUE, UNKNOWN nor ERROR.
		if (is_comp.equals("Yes"))
		{
			v = state.getPort(1);
		}

		// Constructing Data starts the audio thread, so the first propagation of an instance
		// already has a running player.
		if (d == null)
		{
			state.setData(d = new Data(false));
		}

		// is_on is cleared before the gate test, so a closed gate silences the tone while the
		// thread keeps looping until still_alive lapses.
		d.is_on = false;
		if (is_comp.equals("No") || (is_comp.equals("Yes") && v != null && v != Value.TRUE &&
			v != Value.UNKNOWN && v != Value.ERROR))
		{
			d.is_on = (state.getPort(0) == Value.TRUE);
			if (d.is_on)
			{
				// Refreshing still_alive keeps the thread's stop check from ending playback while
				// the enable input stays high.
				d.still_alive = true;
			}

			int freq = (Integer)state.getAttributeValue(FREQ_ATTR);
			// Comparing against the stored frequency means repeated propagations with an unchanged
			// attribute never force the thread to rebuild its buffer.
			if (freq != d.freq)
			{
				d.freq = freq;
				d.freq_changed = true;
			}

			// The thread ends itself after a silent stretch, so it is started again when the
			// enable input goes high.
			if (!d.thread.isAlive() && d.is_on)
			{
				d.StartThread();
			}
		}
	}

	@Override
	protected void configureNewInstance(Instance instance)
	{
		instance.addAttributeListener();
		configurePorts(instance);
	}

	private void configurePorts(Instance instance)
	{
		Direction facing = (Direction)instance.getAttributeValue(StdAttr.FACING);
		String is_comp = (String)instance.getAttributeValue(ATTR_COMP);
		Port[] ps = null;

		// "Yes" puts the gate input on the side opposite the enable input. For example, facing
		// WEST gives enable at (0,0) and gate at (40,0), and facing NORTH gives (20,-20) and
		// (20,20).
		if (is_comp.equals("Yes"))
		{
			ps = new Port[2];
			if (facing == Direction.NORTH)
			{
				ps[0] = new Port(+20, -20, Port.INPUT, 1);
				ps[1] = new Port(+20, +20, Port.INPUT, 1);
			}
			else if (facing == Direction.EAST)
			{
				ps[0] = new Port(+40, 0, Port.INPUT, 1);
				ps[1] = new Port(0, 0, Port.INPUT, 1);
			}
			else if (facing == Direction.SOUTH)
			{
				ps[0] = new Port(+20, +20, Port.INPUT, 1);
				ps[1] = new Port(+20, -20, Port.INPUT, 1);
			}
			else if (facing == Direction.WEST)
			{
				ps[0] = new Port(0, 0, Port.INPUT, 1);
				ps[1] = new Port(40, 0, Port.INPUT, 1);
			}
		}
		else
		{
			ps = new Port[1];
			if (facing == Direction.NORTH)
			{
				ps[0] = new Port(+20, -20, Port.INPUT, 1);
			}
			else if (facing == Direction.EAST)
			{
				ps[0] = new Port(+40, 0, Port.INPUT, 1);
			}
			else if (facing == Direction.SOUTH)
			{
				ps[0] = new Port(+20, +20, Port.INPUT, 1);
			}
			else if (facing == Direction.WEST)
			{
				ps[0] = new Port(0, 0, Port.INPUT, 1);
			}
		}

		instance.setPorts(ps);
	}

	protected void instanceAttributeChanged(Instance instance, Attribute<?> attr)
	{
		if (attr == StdAttr.FACING)
		{
			// Bounds are recomputed before the ports are rebuilt, so the new ports sit on the
			// updated outline.
			instance.recomputeBounds();
			configurePorts(instance);
		}
		else if (attr == ATTR_COMP)
		{
			instance.recomputeBounds();
			configurePorts(instance);
		}
	}

	public void paintInstance(InstancePainter painter)
	{
		Graphics g = painter.getGraphics();
		Bounds b = painter.getBounds();

		int x = b.getX();
		int y = b.getY();

		g.setColor(Color.BLACK);
		// Draws concentric circles of radius 0, 10 and 20 centred on (x+20, y+20); with k=0 the
		// oval has zero size.
		for (int k = 0; k <= 20; k += 10)
		{
			g.drawOval(x+20-k, y+20-k, k*2, k*2);
		}
		painter.drawPorts();

		Data d = (Data)painter.getData();
		// Each repaint of a sounding instance also refreshes still_alive and restarts a dead
		// thread, so the tone continues between propagations.
		if (d != null && d.is_on)
		{
			d.still_alive = true;
			if (!d.thread.isAlive())
			{
				d.StartThread();
			}
		}
	}

	public void paintGhost(InstancePainter painter)
	{
		Bounds b = painter.getBounds();
		Graphics g = painter.getGraphics();

		g.setColor(Color.GRAY);
		g.drawOval(b.getX(), b.getY(), 40, 40);
	}

	/**
	 * Holds the state shared by the simulator and the audio thread. The fields are volatile so
	 * that writes made in propagate are seen by the playback loop.
	 */
	private static class Data implements InstanceData
	{
		public volatile boolean is_on;
		public volatile int freq;
		public volatile boolean freq_changed;

		public volatile boolean still_alive;

		/**
		 * Replaced by every StartThread call; only the most recent thread is tracked.
		 */
		public Thread thread;

		public void StartThread()
		{
			// spawn our wonderful thread
			thread = new Thread(
				new Runnable()
				{
					@Override
					public void run()
					{
						SourceDataLine line = null;
						// 11025 samples per second, 8-bit signed, mono, little-endian; with one
						// byte per frame the line is opened with a one-second buffer.
						float sps = 11025;
						AudioFormat format = new AudioFormat(sps, 8, 1, true, false);
						DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
						boolean OK=true;

						try
						{
							line = (SourceDataLine) AudioSystem.getLine(info);
							line.open(format,(int) sps);
						}
						catch (Exception e)
						{
							StringWriter sw = new StringWriter();
							e.printStackTrace(new PrintWriter(sw));
							// On failure the thread shows an error dialog and returns without
							// sound; thread.isAlive() is then false, so a later call may try
							// again.
							JOptionPane.showMessageDialog(null, sw.getBuffer().toString(), "ERROR (Beeper): Could not initialise audio", JOptionPane.ERROR_MESSAGE);
							return;
						}

						line.start();

						// 1102 bytes, about 100 ms of audio per write.
						byte audioData[] = new byte[(int) (sps/10)];

						// Forces the buffer to be built on the first pass.
						freq_changed = true;

						int count=0;

						do
						{
							// precompute the square wave
							if (freq_changed)
							{
								freq_changed = false;
								// The sign flips every step samples, half a period, and the
								// fractional remainder is carried in n so the average spacing stays
								// exact. For example, at 1000 step is 5.5125, so the level
								// alternates every 5 or 6 samples.
								double step = (double) sps/freq/2;
								double n = step;
								// Samples swing between +127 and -127.
								byte val = 0x7f;
								for (int k=0 ; k<audioData.length ; k++)
								{
									n--;
									if (n < 0)
									{
										n += step;
										val = (byte)-val;
									}
									audioData[k] = val;
								}
							}

							// play
							if (is_on)
							{
								// SourceDataLine.write blocks until the data fits in the line
								// buffer, which paces the loop while the tone sounds; when silent,
								// only the 10 ms sleep paces it.
								line.write(audioData, 0, audioData.length);
							}

							try
							{
								Thread.sleep(10);
							}
							catch (Exception e)
							{
								// An interrupt ends the loop after the current pass.
								OK=false;
							}

							// stop once still_alive has not been refreshed within the last cycle
							count = (count+1)%5;
							// still_alive is checked on every pass but cleared only on every
							// fifth. After a clear, a refresh must arrive before the very next
							// pass, or the loop ends.
							if (!still_alive)
							{
								OK = false;
							}
							else if (count == 0)
							{
								still_alive = false;
							}
						}
						while (OK);

						// cleanup
						line.stop();
						// Closing releases the audio device so that a later thread can open a new
						// line.
						line.close();
					}
				}
			);
			// The thread starts immediately and runs independently of the simulator.
			thread.start();
		}

		/**
		 * The copy builds a fresh Data with its own audio thread. Only is_on is carried over; the
		 * frequency starts at 1000 until the next propagate.
		 */
		public Object clone()
		{
			return new Data(is_on);
		}

		/**
		 * Every Data built here owns a running audio thread from creation on, with still_alive
		 * preset so the first stop check passes.
		 */
		public Data(boolean b)
		{
			freq = 1000;
			freq_changed = true;
			still_alive = true;
			is_on = b;
			StartThread();
		}

		/**
		 * Leaves thread unset and starts no audio.
		 */
		public Data() {}
	};

	/**
	 * Limits the tone setting to integers from 100 to 5000.
	 */
	public static final Attribute FREQ_ATTR
		= Attributes.forIntegerRange("Frequency", 100, 5000);

	/**
	 * "Yes" adds the gating input and "No" leaves a single enable input; configurePorts reads this
	 * value.
	 */
	public static final Attribute ATTR_COMP
		= Attributes.forOption("Component", new Object[] {"Yes", "No"});
}
