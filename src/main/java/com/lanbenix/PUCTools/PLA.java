/*
 * Provides a component whose truth table is a number typed into the Function attribute in the
 * chosen radix. The 5-bit select input picks one bit of that number, and when the 1-bit enable is
 * 1 that bit is driven on the 1-bit output. The parsed number itself is also driven on a 32-bit
 * output. propagate parses the attribute on every call and hands the number to nextPLA. The nested
 * Data class holds volatile flags and starts a polling thread when it is built.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceData;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.std.plexers.Plexers;

class PLA extends InstanceFactory
{
	  private static final int IN1 = 0;
	  private static final int IN2 = 1;
	  private static final int OUT1 = 2;
	  private static final int OUT2 = 3;
	  
	  public static final Attribute ATTR_VALUE = Attributes.forString("Function");
	  public static final Attribute ATTR_TYPE = Attributes.forOption("Value type", new Object[] {"Binary", "Octal", "Decimal", "Hexadecimal"}); 
	  
	  PLA()
	  {
		    super("PLA");
		    // The defaults are placeholder function text, binary radix and a 5-bit select, which
		    // is enough to address bits 0 through 31 of the int function value.
		    this.setAttributes(new Attribute[] {ATTR_VALUE,ATTR_TYPE,Plexers.ATTR_SELECT},new Object[] { "click to edit", "Binary", BitWidth.create(5)});
		    this.setOffsetBounds(Bounds.create(-30, -15, 30, 36));
		    
		    Port[] ps = new Port[4];
		    ps[IN1] = new Port(-30, 0, Port.INPUT, Plexers.ATTR_SELECT); 
		    ps[IN2] = new Port(-20, 20, Port.INPUT, 1); 
		    ps[OUT1] = new Port(0, 0, Port.OUTPUT, 1); 
		    ps[OUT2] = new Port(-10, 20, Port.OUTPUT, BitWidth.create(32)); 
		    this.setPorts(ps);
	  }
	  
	  private static class Data implements InstanceData
	  {
		  public volatile int function;
		  public volatile boolean is_on;
		  public volatile boolean data_changed;
		  public volatile boolean still_alive;
		  
		  public Thread thread;
		  /**
		   * The thread sleeps 10 ms per pass and clears still_alive on every fifth pass; if the
		   * flag is still false on a later pass the loop ends, so it runs only while something
		   * keeps setting still_alive to true. An interrupted sleep also ends it.
		   */
		  public void StartThread(){
		    thread =  new Thread(new Runnable() 
		    {
			      public void run()
			      {
				      boolean OK = true;
				      data_changed = true;
				      int count = 0;
				      do {
				    	  if (data_changed) {
				    		  data_changed = false;
				    	  }
				    	  try {
				    		  Thread.sleep(10);
				    	  }
				    	  catch (Exception e) {
				    		  OK = false;
				    	  }
				    	  count = (count+1)%5;
				    	  if (!still_alive) {
				    		  OK = false;
				    	  } else {
				    		  if (count == 0) {still_alive = false;}
				    	  }
				      } while (OK);
			      }
		    });
		    thread.start();
		  }

		  @SuppressWarnings("unused")
		public Data(){}
		  
		  @Override
		  public Object clone()
		  {
			  // The copy keeps only is_on and starts its own thread.
			  return new Data(is_on);
		  }
		  
		  public Data(boolean b)
		  {
			  this.is_on = false;
			  this.function = 0;
			  this.data_changed = true;
			  this.still_alive = true;
		      is_on = b;
		      StartThread();
		  }
	  }
	  
	  @Override
	  public void propagate(InstanceState state)
	  {
		String tts = "0";
		String ttt = "";
		int tt = 0;
		try
		{
			// If parsing throws, tt stays 0; the placeholder text contains spaces and is rejected
			// in every radix, so an unedited component has function 0.
			tts = (String) state.getAttributeValue(ATTR_VALUE);
			ttt = (String) state.getAttributeValue(ATTR_TYPE);
			if (ttt.equalsIgnoreCase("Binary")) {
				// For example, the binary text 1010 gives tt = 10.
				tt = Integer.valueOf(tts, 2);} 
			else if (ttt.equalsIgnoreCase("Octal")) {
				tt = Integer.valueOf(tts, 8);} 
			else if (ttt.equalsIgnoreCase("Decimal")) {
				tt = Integer.valueOf(tts, 10);} 
			else if (ttt.equalsIgnoreCase("Hexadecimal")) {
				tt = Integer.valueOf(tts, 16);}
		}
		catch (Exception ex)
		{}
		Value in1 = state.getPort(IN1);
		Value in2 = state.getPort(IN2);
		Value out1;
		Value out2 = state.getPort(OUT2);
		
		BitWidth bits2 = out2.getBitWidth();
     
		out1 = nextPLA(tt, in1, in2);
		out2 = Value.createKnown(bits2, tt);
		
		state.setPort(OUT1, out1, out1.getWidth() + 1);
		state.setPort(OUT2, out2, out2.getWidth() + 1);
	  }
	  
	  @Override
	  public void paintInstance(InstancePainter painter)
	  {
	    painter.drawRectangle(painter.getBounds(), "PLA");
	    painter.drawPorts();
	  }
	  
	  public volatile int function = 0;

	  // When enabled, outputs the bit of the function value selected by the first input.
	  static Value nextPLA(int tt, Value prev1, Value prev2)
	  {
		  int x1, x2, x3;
		  BitWidth bits2 = prev2.getBitWidth();

		  if ((!prev1.isFullyDefined())||(!prev2.isFullyDefined()))
			  return Value.createError(bits2);
		  else
		  {
			  x1 = prev1.toIntValue();
			  x2 = prev2.toIntValue();
			  if (x2 ==1) {
				  // With tt = 10 (1010 in binary), select 1 tests bit 1 and gives 1, while select
				  // 2 gives 0.
				  if ((tt&(1<<x1))!=0)
					  x3 = 1;
				  else
					  x3 = 0;
			  } else
				  x3 = 0;
			  return Value.createKnown(bits2, x3);
		  }
	  }
}
