/*
 * Defines a circuit component that is either a row of 1 to 32 DIP switches or a single push or
 * latching button. The on/off bits live in a State object stored as the instance's data. Poker
 * flips a bit on mouse press, and flips it again on release for a Push button. propagate then
 * drives one output port per switch from those bits. When Component is "Yes", an extra power input
 * port follows the outputs, and the outputs are driven only while it reads 1. configurePorts,
 * getOffsetBounds and computeTextField share one geometry, and instanceAttributeChanged reruns
 * them whenever facing, size, component or type changes.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeOption;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceData;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstancePoker;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;
import com.lanbenix.logisim.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class XSwitch extends InstanceFactory {
	
	/**
	 * The upper limit equals the 32 bits of the int in which State keeps one bit per switch, so
	 * bit 31 is the highest switch.
	 */
	public static final int MIN_SWITCH = 1;
	public static final int MAX_SWITCH = 32;
	
	static final AttributeOption LABEL_CENTER = new AttributeOption("center",
			"center", Strings.getter("ioLabelCenter"));
	static final Attribute<Color> ATTR_LABEL_COLOR = Attributes.forColor(
			"labelcolor", Strings.getter("ioLabelColorAttr"));
	static final Attribute<Color> ATTR_COLOR = Attributes.forColor(
			"color", Strings.getter("ioColorAttr"));
	static final Attribute<Object> ATTR_LABEL_LOC = Attributes.forOption(
			"labelloc", Strings.getter("ioLabelLocAttr"), new Object[] {LABEL_CENTER,
					Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST });
	public static final Attribute<Integer> ATTR_SIZE = Attributes.forIntegerRange("number",
			Strings.getter("Switches"), MIN_SWITCH, MAX_SWITCH);
	/**
	 * "Yes" adds a power input port after the output ports and gates every output on it; "No"
	 * drives the outputs unconditionally.
	 */
	public static final Attribute ATTR_COMP = Attributes.forOption("Component",
			new Object[] {"Yes", "No"});
	/**
	 * Only "Dip" uses ATTR_SIZE; "Push" and "Latching" always behave as a single switch with bit
	 * 0.
	 */
	public static final Attribute ATTR_TYPE = Attributes.forOption("Type",
			new Object[] {"Dip", "Push", "Latching"});

    public XSwitch() {
        super("XSwitch");
        setFacingAttribute(StdAttr.FACING);
        int dipSize=1;
        // Each default is matched by position to the attribute at the same index: north-facing,
        // one bit wide, empty label placed east, black label, red body, one switch, no power port,
        // DIP type.
        setAttributes(new Attribute[] {StdAttr.FACING,StdAttr.WIDTH, StdAttr.LABEL, ATTR_LABEL_LOC, StdAttr.LABEL_FONT,ATTR_LABEL_COLOR, ATTR_COLOR, ATTR_SIZE, ATTR_COMP, ATTR_TYPE},
 			       new Object[] {Direction.NORTH,BitWidth.ONE,"",Direction.EAST,StdAttr.DEFAULT_LABEL_FONT,Color.BLACK, Color.red, dipSize,"No","Dip"});
        setFacingAttribute(StdAttr.FACING);
        // Registers Poker so mouse presses and releases on the component reach the switch bits.
        setInstancePoker(Poker.class);
    }
    
    /**
     * Reads the switch bits from the instance data, rebuilding State if it is absent or has the
     * wrong switch count. It then writes each output port after a delay of 1, either from its bit
     * or as UNKNOWN when the power gate is off.
     */
    public void propagate(InstanceState state) {
        String component =(String) state.getAttributeValue(ATTR_COMP);
        State pins = (State) state.getData();
        // Non-DIP types are forced to one switch whatever ATTR_SIZE holds, so port and bit indexes
        // stay consistent with configurePorts.
        int size = state.getAttributeValue(ATTR_TYPE).equals("Dip") ? (Integer) state.getAttributeValue(ATTR_SIZE) : 1;
        Value pwr =null;
        
        if (component.equals("Yes")){
        	// The power port sits at index size, right after the size output ports, because
        	// configurePorts appends it last.
        	pwr = state.getPort(size); 
       }
        
        // The old bit pattern is carried over when the switch count changes. For example, bits
        // 0b101 with size 3 cut to size 2 keep Value 5, but BitSet hides bit 2 because it is at or
        // above size.
        if (pins == null || pins.size != size) {
        	int val = pins == null ? 0 : pins.Value;
            pins = new State(val,size);
            state.setData(pins);
        }
        
        // outputs are only driven without a power pin or while it is high, and released otherwise
        if (component.equals("No") || (component.equals("Yes") && pwr!=null && pwr.toIntValue()==1)){
          	// Port i carries bit i, so switch 0 is port 0.
          	for(int i = 0; i < pins.size; i++) {
        		Value pinstate= pins.BitSet(i) ? Value.TRUE : Value.FALSE;
          		state.setPort(i, pinstate, 1);
          	}
          } else {
          	for(int i = 0; i < pins.size; i++) {
          		state.setPort(i, Value.UNKNOWN, 1);
          	}
          }
    }
    
    /**
     * Places the label relative to the current bounds, so it must run after any recomputeBounds
     * call. It starts at the box centre with centred alignment, then moves the anchor 2 pixels
     * outside the side chosen in ATTR_LABEL_LOC. LABEL_CENTER matches none of the branches and
     * keeps the centre.
     */
    private void computeTextField(Instance instance) {
        Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
        Object labelLoc = instance.getAttributeValue(ATTR_LABEL_LOC);
        Bounds bds = instance.getBounds();
        int x = bds.getX() + bds.getWidth() / 2;
        int y = bds.getY() + bds.getHeight() / 2;
        int halign = 0;
        int valign = 0;

        if (labelLoc == Direction.NORTH) {
            y = bds.getY() - 2;
            valign = 2;
        } else if (labelLoc == Direction.SOUTH) {
            y = bds.getY() + bds.getHeight() + 2;
            valign = -1;
        } else if (labelLoc == Direction.EAST) {
            x = bds.getX() + bds.getWidth() + 2;
            halign = -1;
        } else if (labelLoc == Direction.WEST) {
            x = bds.getX() - 2;
            halign = 1;
        }

        // When the label is on the same side as the facing direction, it is nudged 2 pixels off
        // the centre line with a different alignment, so it is not centred exactly on that side.
        if (labelLoc == facing) {
            if (labelLoc == Direction.NORTH || labelLoc == Direction.SOUTH) {
                x += 2;
                halign = -1;
            } else {
                y -= 2;
                valign = 2;
            }
        }

        instance.setTextField(StdAttr.LABEL, StdAttr.LABEL_FONT, x, y,halign, valign);
    }
    
    @Override
    protected void configureNewInstance(Instance instance) {
        // Without this listener, instanceAttributeChanged would not be called, and ports, bounds
        // and label would stay fixed after edits.
        instance.addAttributeListener();
        configurePorts(instance);
        computeTextField(instance);
    }
    
    /**
     * Builds the port array in the order propagate relies on: outputs first, then the power input
     * when Component is "Yes". Positions are offsets from the instance location and land on the
     * edges of the box from getOffsetBounds.
     */
    private void configurePorts(Instance instance) {
        String type = (String) instance.getAttributeValue(ATTR_TYPE);
        String component = (String) instance.getAttributeValue(ATTR_COMP);
        Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
        int size = type.equals("Dip") ? (Integer)instance.getAttributeValue(ATTR_SIZE) : 1;
        BitWidth width = (BitWidth) instance.getAttributeValue(StdAttr.WIDTH);
        
        // an extra input port for power when used as a component
        if (component.equals("Yes")){
        	// The power port takes the last slot. With three DIP switches and power, the array has
        	// 4 entries, and index 3 is the input.
        	size++;
        }        
        Port[] ps = new Port[size];  
                   
        if (type.equals("Dip")){
           // Example, facing north with three switches and power: outputs at (10,0), (20,0) and
           // (30,0) on the top edge of the 40x40 box, and power at (10,40) on its bottom edge.
           for(int i = 0; i < size; i++) {
        	   if (i==size-1 && component.equals("Yes")) {
        		   if(facing == Direction.NORTH)
                        ps[i] = new Port(10,40, "input", width);  		   
        		   else if (facing==Direction.EAST)
        			   ps[i] = new Port(-30, 0, "input", width);
        		   else if (facing==Direction.SOUTH)
        			   ps[i] = new Port(10, -40, "input", width);
        		   else if (facing==Direction.WEST)
        			   ps[i] = new Port(50, 0, "input", width);
        		}else{
        			// Switch i sits 10 pixels further along the row. Vertical facings start at
        			// x=10, while east and west start at y=0. Poker's index formulas depend on
        			// these spacings.
        			if (facing==Direction.NORTH || facing==Direction.SOUTH)
        				ps[i] = new Port((i+1)*10, 0, Port.OUTPUT, width);  
        			else
        				ps[i] = new Port(10, i*10, Port.OUTPUT, width);
        		}
        	} 	
        }	else {
        	// A button uses one output centred on the facing edge of its 40x40 box. With power,
        	// the output moves 10 pixels off centre and the input sits on the opposite edge,
        	// offset the other way.
        	if (facing == Direction.NORTH) {
        		if (component.equals("Yes")){
        			ps[0] = new Port(10, -20, "output", width);     		
        			ps[1] = new Port(30, 20, "input", width);   
        		}else{
        			ps[0] = new Port(20, -20, "output", width);  
        		}
        	}
        	else if (facing == Direction.EAST) {
        		if (component.equals("Yes")){
        			ps[0] = new Port(20, -10, "output", width);     		
        			ps[1] = new Port(-20, 10, "input", width); 
        		}else{
        			ps[0] = new Port(20, 0, "output", width); 
        		}
        	}
        	else if (facing == Direction.SOUTH) {
        		if (component.equals("Yes")){
        			ps[0] = new Port(30, 20, "output", width);     		
        			ps[1] = new Port(10, -20, "input", width);
        		}else{
        			ps[0] = new Port(20, 20, "output", width);
        		}
        	}
        	else if (facing == Direction.WEST) {
        		if (component.equals("Yes")){
        			ps[0] = new Port(-20, 10, "output", width);     		
        			ps[1] = new Port(20, -10, "input", width);
        		}else{
        			ps[0] = new Port(-20, 0, "output", width);
        		}
        	}
        		
        }
        instance.setPorts(ps);
	}
    
    /**
     * The box is 40 pixels deep, and along the switch row it is 10 plus 10 per switch, so 8
     * switches give 90. Buttons are always 40x40. Each box is positioned so the ports from
     * configurePorts fall on its edges.
     */
    @Override
    public Bounds getOffsetBounds(AttributeSet attrs) {
        String type = (String) attrs.getValue(ATTR_TYPE);
        Direction facing = attrs.getValue(StdAttr.FACING);
        BitWidth width = attrs.getValue(StdAttr.WIDTH);
        Bounds ret = null;
        if (type.equals("Dip")) {
	        if (facing == Direction.EAST) {
	            ret = Bounds.create(-30, -10, 40,10+attrs.getValue(ATTR_SIZE)*10);
	        } else if (facing == Direction.WEST) {
	            ret = Bounds.create(10, -10, 40,10+attrs.getValue(ATTR_SIZE)*10);
	        } else if (facing == Direction.SOUTH) {
	            ret = Bounds.create(0, -40,10+attrs.getValue(ATTR_SIZE)*10, 40);
	        } else if (facing == Direction.NORTH) {
	            ret = Bounds.create(0, 0,10+attrs.getValue(ATTR_SIZE)*10, 40);
	        }
        }
        else {
            if (facing == Direction.EAST) {
	            ret = Bounds.create(-20, -20, 40,40);
	        } else if (facing == Direction.SOUTH) {
	            ret = Bounds.create(0, -20,40, 40);
	        } else if (facing == Direction.WEST) {
	            ret = Bounds.create(-20, -20, 40,40);
	        } else if (facing == Direction.NORTH) {
	            ret = Bounds.create(0, -20,40, 40);
	        }        	
        }
        // Reached only when facing is none of the four directions; the width appears solely in
        // this message.
        if (ret == null) {
            throw new IllegalArgumentException("unrecognized arguments "
                    + facing + " " + width);
        }
        return ret;
    }
    
    @Override
    protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
        // Bounds are recomputed before computeTextField because the label is positioned from the
        // instance's bounds.
        if (attr == StdAttr.FACING) {
            instance.recomputeBounds();
            computeTextField(instance);
            configurePorts(instance);
        } else if (attr == ATTR_LABEL_LOC) {
            computeTextField(instance);
        } else if (attr == ATTR_SIZE) {
            instance.recomputeBounds();
            configurePorts(instance);
            computeTextField(instance);  
        } else if (attr == ATTR_COMP) {
            instance.recomputeBounds();
            computeTextField(instance);
            configurePorts(instance);
        } else if (attr == ATTR_TYPE) {
            instance.recomputeBounds();
            computeTextField(instance);
            configurePorts(instance);
        }
    }    
    
    /**
     * Draws the DIP body and a sliding knob per switch, or a button face with a ring while bit 0
     * is on. The label and ports are drawn last.
     */
    public void paintInstance(InstancePainter painter) {
    	String type = (String) painter.getAttributeValue(ATTR_TYPE);
    	Color onColor = painter.getAttributeValue(ATTR_COLOR);
    	Direction facing = painter.getAttributeValue(StdAttr.FACING);
    	State state = (State) painter.getData();
        Bounds bds = painter.getBounds();
        Graphics g = painter.getGraphics();
        int size = type.equals("Dip") ? painter.getAttributeValue(ATTR_SIZE) : 1;
        
        int val=0;
        // Painting can happen before the first propagate, so State is created or resized here the
        // same way propagate does it, keeping the old bits.
        if (state == null || state.size != size) {
            val=state==null ? 0 : state.Value;
            state = new State(val,size);
            painter.setData(state);
        }
        
        GraphicsUtil.switchToWidth(g, 2);
        
         // North and south fill the body in onColor and outline it in black, while east and west
         // fill black with an onColor inset 2 pixels in.
         if (type.equals("Dip")){
        	 
            if (facing == Direction.NORTH) {
                g.setColor(onColor); 
                g.fillRect(bds.getX()+1,bds.getY()+3,bds.getWidth()-2,bds.getHeight()-6);
                g.setColor(Color.black);
                g.drawRect(bds.getX(),bds.getY()+2,bds.getWidth(),bds.getHeight()-4);
            }

            else if (facing == Direction.EAST) {
                g.setColor(Color.black);
                g.fillRect(bds.getX()+1, bds.getY()+1, bds.getWidth()-2, bds.getHeight()-2);
                g.setColor(onColor); 
                g.fillRect(bds.getX()+3, bds.getY()+3, bds.getWidth()-6, bds.getHeight()-6);
            }
            else if (facing == Direction.SOUTH) {
                g.setColor(onColor); 
                g.fillRect(bds.getX()+1,bds.getY()+3,bds.getWidth()-2,bds.getHeight()-4);
                g.setColor(Color.black);
                g.drawRect(bds.getX(),bds.getY()+2,bds.getWidth(),bds.getHeight()-4);
            }
 
            else if (facing == Direction.WEST) {
                g.setColor(Color.black);
                g.fillRect(bds.getX()+2,bds.getY()+1,bds.getWidth()-2,bds.getHeight()-2);
                g.setColor(onColor); 
                g.fillRect(bds.getX()+4, bds.getY()+3, bds.getWidth()-6, bds.getHeight()-6);
            }
            
            GraphicsUtil.switchToWidth(g, 1);
                      
            g.setFont(StdAttr.DEFAULT_LABEL_FONT);

     
            // Each switch gets a white slot with a black outline, stepped 10 pixels along the row
            // to line up with its port.
            for (int i = 0; i < size; i++){
            	// From the tenth switch on, the font is scaled to 60 percent of its current size;
            	// the colour set here is replaced before anything is drawn.
            	if (i==9){
        		   g.setColor(Color.white);
        		   g.setFont(g.getFont().deriveFont(g.getFont().getSize2D()*0.6f));
            	}
	        	if (facing == Direction.NORTH) {
	        		g.setColor(Color.white);
	        		g.fillRect(bds.getX()+6+i*10, bds.getY()+11, 6, 19);                   
	                g.setColor(Color.black);
	                g.drawRect(bds.getX()+6+i*10, bds.getY()+10, 7, 20);
	                   
	        	}
	        	else if (facing == Direction.EAST) {
	        		g.setColor(Color.white);
	        		g.fillRect(bds.getX()+10, bds.getY()+6+i*10, 20, 7);                   
	                g.setColor(Color.black);
	                g.drawRect(bds.getX()+9, bds.getY()+6+i*10, 21, 8);  
	            }
	        	else if (facing == Direction.SOUTH) {
	        		g.setColor(Color.white);
	        		g.fillRect(bds.getX()+7+i*10, bds.getY()+10, 6, 19);                   
	                g.setColor(Color.black);
	                g.drawRect(bds.getX()+6+i*10, bds.getY()+9, 7, 20);
	        	}
	        	else if (facing == Direction.WEST) {
	        		g.setColor(Color.white);
	        		g.fillRect(bds.getX()+11, bds.getY()+6+i*10, 20, 7);                   
	                g.setColor(Color.black);
	                g.drawRect(bds.getX()+10, bds.getY()+6+i*10, 21, 8); 
	            }
        	}
            
            g.setColor(new Color(80,80,80));
            
            for (int i = 0; i < size; i++){
	      		 // The knob offset encodes the bit. Facing north, an on switch puts the knob at
	      		 // y+20 (lower half) and an off switch at y+10. East subtracts the same offset
	      		 // from x+26, giving x+10 when on and x+20 when off.
	      		 int pos=state.BitSet(i)? 16 : 6;
	        	 if (facing == Direction.NORTH) {	                   
	                 g.fillRect(bds.getX()+7+i*10, bds.getY()+4+pos, 6, 10);
	        	}
	        	 else if (facing == Direction.EAST) {
	                g.fillRect(bds.getX()+26-pos, bds.getY()+6+i*10, 11, 7);
	        	}
	        	 else if (facing == Direction.SOUTH) {
	        		 g.fillRect(bds.getX()+7+i*10, bds.getY()+26-pos, 6, 10);
	        	}
	        	 else if (facing == Direction.WEST) {
	                g.fillRect(bds.getX()+5+pos, bds.getY()+6+i*10, 11, 7);
	        	}	        	              
        	}

        	        
        }
        else {
            // Push buttons get a square dark body and Latching buttons a round one. Both draw a
            // 20-pixel centre disc in onColor.
            g.setColor(Color.darkGray);
                    
            if (facing == Direction.EAST) {
            	if (type.equals("Push")){
            		g.fillRect(bds.getX(),bds.getY(),40,40);
            	}else{
            		g.fillOval(bds.getX(),bds.getY(),40,40);
            	}
                g.setColor(Color.white); 
                g.drawOval(bds.getX()+10,bds.getY()+10,20,20);
                g.setColor(onColor);
                g.fillOval(bds.getX()+10,bds.getY()+10,20,20);
            }

           
            else if (facing == Direction.SOUTH) {
               	if (type.equals("Push")){
            		g.fillRect(bds.getX(),bds.getY(),40,40);
            	}else{
            		g.fillOval(bds.getX(),bds.getY(),40,40);
            	}
                g.setColor(Color.white); 
                g.drawOval(bds.getX()+10,bds.getY()+10,20,20);
                g.setColor(onColor);
                g.fillOval(bds.getX()+10,bds.getY()+10,20,20);
            }
            
            if (facing == Direction.WEST) {
            	if (type.equals("Push")){
            		g.fillRect(bds.getX(),bds.getY(),40,40);
            	}else{
            		g.fillOval(bds.getX(),bds.getY(),40,40);
                }
                g.setColor(Color.white); 
                g.drawOval(bds.getX()+10,bds.getY()+10,20,20);
                g.setColor(onColor);
                g.fillOval(bds.getX()+10,bds.getY()+10,20,20);
            }

           
            else if (facing == Direction.NORTH) {   
            	if (type.equals("Push")){
            		g.fillRect(bds.getX(),bds.getY(),40,40);
            	}else{
            		g.fillOval(bds.getX(),bds.getY(),40,40);
                }                 
                g.setColor(Color.white); 
                g.drawOval(bds.getX()+10,bds.getY()+10,20,20);
                g.setColor(onColor);
                g.fillOval(bds.getX()+10,bds.getY()+10,20,20);
            }
        
            // The lighter 3-pixel ring inside the disc is the only visual sign that a button is
            // on.
            if (state.BitSet(0)==true){
            	g.setColor(Color.lightGray);
                GraphicsUtil.switchToWidth(g,3);
                g.drawOval(bds.getX()+11,bds.getY()+11,18,18);
            }

        
        }
        
     	g.setColor(painter.getAttributeValue(ATTR_LABEL_COLOR));
     	painter.drawLabel();
     	painter.drawPorts();   //draw ports after text
     
    }


    public static class Poker extends InstancePoker {
        /**
         * A press flips the switch under the cursor, so a DIP switch or a Latching button changes
         * state once per click. Click coordinates are taken relative to the instance location, the
         * same origin the port offsets use.
         */
        @Override
        public void mousePressed(InstanceState state, MouseEvent e) {
        	String type =(String) state.getAttributeValue(ATTR_TYPE);
        	Direction facing = (Direction) state.getAttributeValue(StdAttr.FACING);        	
        	State val = (State) state.getData();
        	Location loc = state.getInstance().getLocation();       	
            int cx = e.getX() - loc.getX();
            int cy = e.getY() - loc.getY();
            int k;
            // a button is switch 0; a DIP switch's switches lie 10 apart, centred on their ports
            if (!type.equals("Dip"))
                k = 0;
            else if (facing == Direction.EAST|| facing ==Direction.WEST)
                k = ((cy+5)/10);
           	else
                k = ((cx-5)/10);
            
            // Example facing north: cx=27 gives (27-5)/10 = 2, the switch whose port is at x=30. A
            // click outside the row gives an index that ToggleBit ignores when it is at or above
            // size.
            val.ToggleBit(k); 
            // Signals that the instance has changed, so the new knob position is shown.
            state.getInstance().fireInvalidated();
        }
        
        /**
         * Recomputes the same switch index as mousePressed, so a press and release over one switch
         * pair up.
         */
        @Override
        public void mouseReleased(InstanceState state, MouseEvent e) {
        	String type =(String) state.getAttributeValue(ATTR_TYPE);
        	Direction facing = (Direction) state.getAttributeValue(StdAttr.FACING);        	
        	State val = (State) state.getData();
        	Location loc = state.getInstance().getLocation();       	
            int cx = e.getX() - loc.getX();
            int cy = e.getY() - loc.getY();
            int k;
            // a button is switch 0; a DIP switch's switches lie 10 apart, centred on their ports
            if (!type.equals("Dip"))
                k = 0;
            else if (facing == Direction.EAST|| facing ==Direction.WEST)
                k = ((cy+5)/10);
           	else
                k = ((cx-5)/10);
            
            // a push button springs back on release
            if (type.equals("Push")){
            	val.ToggleBit(k);
            }

            // Fired even for DIP and Latching types, where no bit changed on release.
            state.getInstance().fireInvalidated();
        }
    }

    /**
     * Holds the switch pattern as bits of one int, with switch i in bit i, plus the number of
     * switches in use.
     */
    private static class State implements InstanceData, Cloneable {
        private int Value;
        private int size;
        
        public State(int value, int size) {
            this.Value = value;
            this.size = size;
        }
        
        /**
         * Indexes at or above size read as off, which hides bits left over from a larger earlier
         * size.
         */
        public boolean BitSet(int bitindex){
        	if (bitindex>=size) return false;
        	int mask = 1 << bitindex; 
        	return (this.Value & mask) !=0;
        }
        
        /**
         * Object.clone copies both int fields, so the copy's bits change independently of the
         * original.
         */
        @Override
        public Object clone() {
            try { return super.clone(); }
            catch (CloneNotSupportedException e) { return null; }
        }
        
        /**
         * Out-of-range indexes, such as a click beside the switch row, are ignored instead of
         * setting stray bits.
         */
        public void ToggleBit(int bitindex) {
        	if (bitindex>=0 && bitindex <size){
                int mask = 1 << bitindex;
                this.Value ^=mask;
        	}
        }
    }
    
    /**
     * Produces one-based names, "sw_1" through "sw_" plus size; a size of zero or less gives an
     * empty list.
     */
    public static final ArrayList<String> GetLabels(int size) {

    	ArrayList<String> LabelNames = new ArrayList<String>();
    	for (int i=0;i<size;i++){
    		LabelNames.add("sw_"+Integer.toString(i+1));
    	}
    	return LabelNames;
    }
    



}
