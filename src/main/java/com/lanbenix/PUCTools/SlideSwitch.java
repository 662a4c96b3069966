/*
 * Models a bank of 1 to 32 toggle switches as a circuit component, each switch driving its own
 * one-bit output port. The switch positions live in a State bitmask kept as instance data.
 * paintInstance and propagate each rebuild that State when the switch count has changed, keeping
 * the old bits, and the Poker flips one bit per mouse press. When "Component" is "Yes", an extra
 * one-bit input follows the outputs, and the outputs carry the switch values only while that input
 * reads 0; otherwise they are UNKNOWN. Attribute changes redo bounds, ports and label placement.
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

public class SlideSwitch extends InstanceFactory {
        /**
         * Limits for ATTR_SIZE; the upper bound matches the 32 bits of the int mask in State, one
         * bit per switch.
         */
        public static final int MIN_SWITCH = 1;
        public static final int MAX_SWITCH = 32;
    	static final AttributeOption LABEL_CENTER
    		= new AttributeOption("center", "center", Strings.getter("ioLabelCenter"));
    	static final Attribute<Color> ATTR_LABEL_COLOR
    		= Attributes.forColor("labelcolor", Strings.getter("ioLabelColorAttr"));
    	static final Attribute<Color> ATTR_COLOR
			= Attributes.forColor("color", Strings.getter("ioColorAttr"));
    	static final Attribute<Object> ATTR_LABEL_LOC
    		= Attributes.forOption("labelloc", Strings.getter("ioLabelLocAttr"),
    				new Object[] { LABEL_CENTER, Direction.NORTH, Direction.SOUTH,
    						Direction.EAST, Direction.WEST });
        public static final Attribute<Integer> ATTR_SIZE
	    	= Attributes.forIntegerRange("number", Strings.getter("Switches"), MIN_SWITCH, MAX_SWITCH);
        /**
         * "Yes" appends one input port after the outputs, which propagate uses to gate them; "No"
         * leaves the outputs always driven by the switches.
         */
        public static final Attribute ATTR_COMP
	    	= Attributes.forOption("Component", new Object[] { "Yes", "No" });
        
   	/**
   	 * Defaults to a single switch facing north, with an empty label placed east and no input port;
   	 * the poker class routes mouse presses to Poker.
   	 */
   	public SlideSwitch() {
            super("SlideSwitch");
        
            setFacingAttribute(StdAttr.FACING);
            int dipSize = 1;

            setAttributes(new Attribute[]{
		StdAttr.FACING, 
		StdAttr.LABEL, 
		ATTR_LABEL_LOC, 
		StdAttr.LABEL_FONT, 
		ATTR_LABEL_COLOR, 
		ATTR_SIZE, 
		ATTR_COMP
	    }, new Object[]{
                Direction.NORTH, 
                "", 
                Direction.EAST, 
                StdAttr.DEFAULT_LABEL_FONT, 
                Color.BLACK, 
                dipSize,
		"No"
            });
            
            setFacingAttribute(StdAttr.FACING);
            setInstancePoker(Poker.class);
        }
        
   	/**
   	 * Places the label at the centre of the bounds, or 2 pixels outside the chosen side and
   	 * aligned away from the body. When the label sits on the side the switch faces, it is nudged 2
   	 * pixels along that side and realigned. Example: one switch facing north at the origin has
   	 * bounds (0,0,20,40); with the label north, y becomes -2 with bottom alignment, then x goes
   	 * from 10 to 12 with left alignment.
   	 */
   	private void computeTextField(Instance instance) {
		Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
		Object labelLoc = instance.getAttributeValue(ATTR_LABEL_LOC);
		Bounds bds = instance.getBounds();
		int x = bds.getX() + bds.getWidth() / 2;
		int y = bds.getY() + bds.getHeight() / 2;
		int halign = GraphicsUtil.H_CENTER;
		int valign = GraphicsUtil.V_CENTER;
		if (labelLoc == Direction.NORTH) {
			y = bds.getY() - 2;
			valign = GraphicsUtil.V_BOTTOM;
		} else if (labelLoc == Direction.SOUTH) {
			y = bds.getY() + bds.getHeight() + 2;
			valign = GraphicsUtil.V_TOP;
		} else if (labelLoc == Direction.EAST) {
			x = bds.getX() + bds.getWidth() + 2;
			halign = GraphicsUtil.H_LEFT;
		} else if (labelLoc == Direction.WEST) {
			x = bds.getX() - 2;
			halign = GraphicsUtil.H_RIGHT;
		}

		if (labelLoc == facing) {
			if(labelLoc == Direction.NORTH || labelLoc == Direction.SOUTH) {
				x = x+2;
				halign = GraphicsUtil.H_LEFT;
			} else {
				y = y-2;
				valign = GraphicsUtil.V_BOTTOM;
			}
		}
		instance.setTextField(StdAttr.LABEL, StdAttr.LABEL_FONT, x, y, halign,
				valign);
   	}
   	
   	/**
   	 * Adding the attribute listener is what sends later changes to instanceAttributeChanged; ports
   	 * and label are then set up once for the new instance.
   	 */
   	protected void configureNewInstance(Instance instance) {
		instance.addAttributeListener();
		configurePorts(instance);
		computeTextField(instance);
   	}

   	/**
   	 * Builds one output port per switch, plus a final input port when "Yes", so the input's index
   	 * always equals the switch count, which propagate relies on. Outputs sit 10 pixels apart on
   	 * one edge of the bounds: at y 0 and x 10, 20, … for north or south, and at x 10 and y 0, 10,
   	 * … for east or west. The input sits on the opposite edge.
   	 */
   	private void configurePorts(Instance instance) {
   		String component = (String)instance.getAttributeValue(ATTR_COMP);
		Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
		int size = (Integer) instance.getAttributeValue(ATTR_SIZE);
		if (component.equals("Yes")) {
   			size = size + 1;
		}
		Port[] ps = new Port[size];
		for(int i=0; i<size; i++) {
			if ((i == size - 1) && (component.equals("Yes"))) {
				if (facing == Direction.NORTH) {
					ps[i] = new Port(10, 40, Port.INPUT, 1);
				} else if (facing == Direction.EAST) {
					ps[i] = new Port(-30, 0, Port.INPUT, 1);
				} else if (facing == Direction.SOUTH) {
					ps[i] = new Port(10, -40, Port.INPUT, 1);
				} else if (facing == Direction.WEST) {
					ps[i] = new Port(50, 0, Port.INPUT, 1);
				}
				
			}
			else {
			ps[i] = ( ((facing == Direction.NORTH) || (facing == Direction.SOUTH)) ?
					(new Port( (i+1) * 10, 0, Port.OUTPUT, 1)) :
					(new Port( 10, i * 10, Port.OUTPUT, 1)));
			}
		}
		instance.setPorts(ps);
	}

	/**
	 * Bounds are 40 pixels deep and 10 pixels per switch plus 10 long, placed so the output edge
	 * lies at y 0 for north and south and at x 10 for east and west. Example: three switches
	 * facing east give (-30,-10,40,40). The input port, when present, lies on the far edge and
	 * does not enlarge the bounds. Any other facing throws.
	 */
	public Bounds getOffsetBounds(AttributeSet attrs) {
		Direction facing = attrs.getValue(StdAttr.FACING);
		BitWidth width = attrs.getValue(StdAttr.WIDTH);
		Bounds ret = null;
		if (facing == Direction.EAST) {
			ret = Bounds.create(-30, -10, 40, 10 + (attrs.getValue(ATTR_SIZE) * 10));
		} else if (facing == Direction.WEST) {
			ret = Bounds.create(10, -10, 40, 10 + (attrs.getValue(ATTR_SIZE) * 10));
		} else if (facing == Direction.SOUTH) {
			ret = Bounds.create(0, -40, 10 + (attrs.getValue(ATTR_SIZE) * 10), 40);
		} else if (facing == Direction.NORTH) {
			ret = Bounds.create(0, 0, 10 + (attrs.getValue(ATTR_SIZE) * 10), 40);
		}
		if (ret == null) {
			throw new IllegalArgumentException("unrecognized arguments "
				+ facing + " " + width);
		} else {
			return ret;
		}
	}
	
	/**
	 * Facing, size and "Component" all change geometry, so bounds are recomputed before the label,
	 * which is placed from them; a label location change only moves the label.
	 */
	protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
		if (attr == StdAttr.FACING) {
			instance.recomputeBounds();
			configurePorts(instance);
			computeTextField(instance);
		} else if (attr == ATTR_LABEL_LOC) {
			computeTextField(instance);
		} else if (attr == ATTR_SIZE) {
			instance.recomputeBounds();
			configurePorts(instance);
			computeTextField(instance);
		} else if (attr == ATTR_COMP) {
			instance.recomputeBounds();
			configurePorts(instance);
			computeTextField(instance);
		}
	}

        /**
         * Draws the body, then one slot per switch, then a dark knob per switch whose position
         * depends on its bit, and finally the label and ports.
         */
        public void paintInstance(InstancePainter painter) {
            Direction facing = painter.getAttributeValue(StdAttr.FACING);
            State state = (State)painter.getData();
            Bounds bds = painter.getBounds();
            Graphics g = painter.getGraphics();
            int size = painter.getAttributeValue(ATTR_SIZE);
	
		// See whether the size information matches
		if (state == null || state.size != size) {
			int val = (state == null) ? 0 : state.Value;
			state = new State(val, size);
			painter.setData(state);
		}
	    // The body outline is drawn with 2-pixel lines; the width is reset to 1 before the
	    // switches.
	    GraphicsUtil.switchToWidth(g, 2);
            if (facing == Direction.NORTH) {
                g.setColor(Color.red);
                g.fillRect(bds.getX() + 1, bds.getY() + 3, bds.getWidth() - 2, bds.getHeight() - 6);
                g.setColor(Color.black);
                g.drawRect(bds.getX(), bds.getY() + 2, bds.getWidth(), bds.getHeight() - 4);
            }
            else if (facing == Direction.EAST) {
                g.setColor(Color.black);
                g.fillRect(bds.getX() + 1, bds.getY() + 1, bds.getWidth() - 2, bds.getHeight() - 2);
                g.setColor(Color.red);
                g.fillRect(bds.getX() + 3, bds.getY() + 3, bds.getWidth() - 6, bds.getHeight() - 6);
            }
            else if (facing == Direction.SOUTH) {
                g.setColor(Color.red);
                g.fillRect(bds.getX() + 1, bds.getY() + 3, bds.getWidth() - 2, bds.getHeight() - 4);
                g.setColor(Color.black);
                g.drawRect(bds.getX(), bds.getY() + 2, bds.getWidth(), bds.getHeight() - 4);
            }
            else if (facing == Direction.WEST) {
                g.setColor(Color.black);
                g.fillRect(bds.getX() + 2, bds.getY() + 1, bds.getWidth() - 2, bds.getHeight() - 2);
                g.setColor(Color.red);
                g.fillRect(bds.getX() + 4, bds.getY() + 3, bds.getWidth() - 6, bds.getHeight() - 6);
            }

	    GraphicsUtil.switchToWidth(g, 1);

                g.setFont(StdAttr.DEFAULT_LABEL_FONT);
		// Each slot starts 6 pixels into the body plus 10 per switch, running across for north and
		// south and down for east and west, which the Poker's index arithmetic mirrors.
		for (int i = 0; i < size; i++) {
			if (i == 9) {
				g.setColor(Color.white);
				// use a smaller font from the tenth switch on
				g.setFont(g.getFont().deriveFont(g.getFont().getSize2D() * 0.6f));
			}

                    if (facing == Direction.NORTH) {
                        g.setColor(Color.white);
                        g.fillRect(bds.getX() + 6 + (i * 10), bds.getY() + 11, 6, 19);
                        g.setColor(Color.black);
                        g.drawRect(bds.getX() + 6 + (i * 10), bds.getY() + 10, 7, 20);
                    }
                    else if (facing == Direction.EAST) {
                        g.setColor(Color.white);
                        g.fillRect(bds.getX() + 10, bds.getY() + 6 + (i * 10), 20, 7);
                        g.setColor(Color.black);
                        g.drawRect(bds.getX() + 9, bds.getY() + 6 + (i * 10), 21, 8);
                    }
                    else if (facing == Direction.SOUTH) {
                        g.setColor(Color.white);
                        g.fillRect(bds.getX() + 7 + (i * 10), bds.getY() + 10, 6, 19);
                        g.setColor(Color.black);
                        g.drawRect(bds.getX() + 6 + (i * 10), bds.getY() + 9, 7, 20);
                    }
                    else if (facing == Direction.WEST) {
                        g.setColor(Color.white);
                        g.fillRect(bds.getX() + 11, bds.getY() + 6 + (i * 10), 20, 7);
                        g.setColor(Color.black);
                        g.drawRect(bds.getX() + 10, bds.getY() + 6 + (i * 10), 21, 8);
                    }
                }

                g.setColor(Color.darkGray);
                
                for (int i = 0; i < size; i++) {
                    // A set bit puts the knob in the half of the slot away from the output edge;
                    // for north facing, the knob starts 20 pixels below the body top instead of
                    // 10.
                    int ypos = ((state.BitSet(i)) ? 16 : 6);
                    if (facing == Direction.NORTH) {
                        g.fillRect(bds.getX() + 7 + (i * 10), bds.getY() + 4 + ypos, 6, 10);
                    }
                    else if (facing == Direction.EAST) {
                        
                        g.fillRect(bds.getX() + 26 - ypos, bds.getY() + 6 + (i * 10), 11, 7);
                    }
                    else if (facing == Direction.SOUTH) {
                        g.fillRect(bds.getX() + 7 + (i * 10), bds.getY() + 26 - ypos, 6, 10);
                    }
                    else if (facing == Direction.WEST) {
                        g.fillRect(bds.getX() + 5 + ypos, bds.getY() + 6 + (i * 10), 11, 7);
                    }
                }

		g.setColor(painter.getAttributeValue(ATTR_LABEL_COLOR));
		painter.drawLabel();
                painter.drawPorts();
	}

	/**
	 * Reads the switch count and, with "Yes", the input at port index size. Like paintInstance it
	 * rebuilds State if needed, so whichever runs first creates it. Output i gets TRUE or FALSE
	 * from bit i when "Component" is "No" or when the input is present and reads 0; in every other
	 * case, all outputs become UNKNOWN. Each output is set with a delay of 1.
	 */
	public void propagate(InstanceState state) {
		String component = (String)state.getAttributeValue(ATTR_COMP);
		State pins = (State)state.getData();
		int size = (Integer)state.getAttributeValue(ATTR_SIZE);
                Value gnd = null;
		if (component.equals("Yes")) {
                    gnd = state.getPort(size);
		}
		if (pins == null || pins.size != size) {
			int val = (pins == null) ? 0 : pins.Value;
			pins = new State(val, size);
			state.setData(pins);
		}

		if (component.equals("No") || (component.equals("Yes") && gnd != null && gnd.toIntValue() == 0)) {
			for (int i = 0; i < pins.size; i++) {
                            Value pinstate;
                            if (pins.BitSet(i)) {
				pinstate = Value.TRUE;
                            } else {
				pinstate = Value.FALSE;
                            }
                            state.setPort(i, pinstate, 1);
			}
		} else {
			for (int i = 0; i < pins.size; i++) {
                            state.setPort(i, Value.UNKNOWN, 1);
			}
		}
	}

	/**
	 * Maps a press to a switch index from its offset to the instance location, then toggles that
	 * bit. For north or south, the x offset minus 5 is divided by 10: a press 27 pixels right
	 * gives 22/10 = 2, the third switch, whose slot spans 26 to 33. For east or west, the y offset
	 * plus 5 is used, matching slots that start 4 pixels above each port row. Indexes beyond the
	 * count are dropped by ToggleBit.
	 */
	public static class Poker extends InstancePoker {
		@Override
		public void mousePressed(InstanceState state, MouseEvent e) {
                    Direction facing = (Direction)state.getAttributeValue(StdAttr.FACING);
                    State val = (State)state.getData();
                    Location loc = state.getInstance().getLocation();
                    int cx = e.getX() - loc.getX();
                    cx = cx - 5;
                    // switches lie across a north or south facing switch, and down an east or west facing one
                    int i = (facing == Direction.EAST || facing == Direction.WEST) ? (e.getY() - loc.getY() + 5)/10 : (cx)/10;
                    val.ToggleBit(i);
                    // The State was changed in place, so the instance is told it changed.
                    state.getInstance().fireInvalidated();
		}
	}
        
	/**
	 * Holds the switch positions as an int mask, with bit i for switch i, together with the switch
	 * count the mask was built for; callers compare size with ATTR_SIZE to decide whether to
	 * rebuild.
	 */
	private static class State implements InstanceData, Cloneable {

		private int Value;
                private int size;
		
                public State(int value, int size) {
                    Value = value;
                    this.size = size;
                }

                /**
                 * Indexes at or past the count read as clear, so a mask kept across a shrink never
                 * shows removed switches as on.
                 */
                public boolean BitSet(int bitindex) {
                    if (bitindex >= size) {
                        return false;
                    }

                    int mask = 1 << bitindex;
                    return (Value & mask) != 0;
                }

		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}

		/**
		 * Flips one bit by XOR, so mask 0b101 with index 1 becomes 0b111; negative or too-large
		 * indexes are ignored, which keeps the shift in range.
		 */
		public void ToggleBit(int bitindex) {
			if(bitindex < 0 || bitindex >= size) {
                            return;
                        }

                        int mask = 1 << bitindex;
                        Value ^= mask;
                }

	}

	/**
	 * GetLabels
	 *	Given the number of switches, get the list of their
	 *	label names.
	 */
        public static final ArrayList<String> GetLabels(int size) {
            // A size of 3 gives sw_1, sw_2, sw_3, counting from 1 while switch bits count from 0;
            // a size of 0 or less gives an empty list.
            ArrayList<String> LabelNames = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                LabelNames.add("sw_" + Integer.toString(i + 1));
            }
            return LabelNames;
        }

}
