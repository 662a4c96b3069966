/*
 * Simulates and draws a display part whose layout is chosen by attribute: 7, 14 or 16 segments, or
 * a 4-bit hexadecimal input, optionally with common pins. configureNewInstance and
 * instanceAttributeChanged build the same port sets from the type and component attributes.
 * propagate reads those ports by fixed index, packs the lit segments into one int bitmask and
 * stores it in the instance's InstanceDataSingleton. drawBase reads that mask back and paints each
 * segment from the static SEGMENTS table filled by ensureSegments. The port indices in the layouts
 * must match the indices read in propagate, and the bit numbers set in propagate must match the
 * segment indices painted in drawBase.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeOption;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceDataSingleton;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;
import com.lanbenix.logisim.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;

class XSegments extends InstanceFactory {

	private static final int DEPTH = 3;

	static final AttributeOption LABEL_CENTER = new AttributeOption("center", "center", Strings.getter("ioLabelCenter"));
	/**
	 * Stored under the key "false" but given true as its default in the constructor; drawBase
	 * lights a segment when its mask bit is 1 while this is true or unset, and when the bit is 0
	 * while it is false.
	 */
	static final Attribute<Boolean> ATTR_ACTIVE
			= Attributes.forBoolean("false", Strings.getter("falseAttr"));
	static final Attribute<Color> ATTR_COLOR
			= Attributes.forColor("color", Strings.getter("ioColorAttr"));
	static final Attribute<Color> ATTR_ON_COLOR
			= Attributes.forColor("oncolor", Strings.getter("ioColorAttr"));
	static final Attribute<Color> ATTR_OFF_COLOR
			= Attributes.forColor("offcolor", Strings.getter("ioColorAttr"));
	static final Attribute<Color> ATTR_BACKGROUND
			= Attributes.forColor("background", Strings.getter("ioColorAttr"));
	static final Attribute<Color> ATTR_LABEL_COLOR
			= Attributes.forColor("labelcolor", Strings.getter("ioLabelColorAttr"));
	static final Attribute<Object> ATTR_LABEL_LOC = Attributes.forOption("labelloc",
			Strings.getter("ioLabelLocAttr"), new Object[] { LABEL_CENTER, Direction.NORTH,
					Direction.SOUTH, Direction.EAST, Direction.WEST });
	/**
	 * Yes adds common pin(s) to the port list; the value is compared as a String everywhere it is
	 * read.
	 */
	public static final Attribute ATTR_COMP = Attributes.forOption("Component",
			new Object[] { "Yes", "No" });
	/**
	 * Only read in propagate, where Cathode enables the segments when the common value is 0 and
	 * Anode when it is 1; changing it does not rebuild the ports.
	 */
	public static final Attribute ATTR_COMM = Attributes.forOption("Common",
			new Object[] { "Anode", "Cathode" });
	/**
	 * Compared by string; any value other than 7-segments, 14-segments or Hexadecimal takes the
	 * 16-bit branches of the port layouts and of propagate.
	 */
	public static final Attribute ATTR_TYPE = Attributes.forOption("Type",
			new Object[] { "7-segments", "14-segments", "16-segments","Hexadecimal" });
	
	/**
	 * Fully transparent, so drawBase skips the background fill unless the user picks an opaque
	 * color.
	 */
	static final Color DEFAULT_BACKGROUND = new Color(255, 255, 255, 0);

	/**
	 * Segment rectangles relative to the digit origin, built once by ensureSegments and shared by
	 * every instance; each index matches a bit number of the propagated mask.
	 */
	static Bounds[] SEGMENTS = null;
	static Color DEFAULT_OFF = new Color(220, 220, 220);
	public volatile String type_value = "7-segments";

	/**
	 * Registers the attributes with their defaults and one placeholder port of unknown width,
	 * which configureNewInstance replaces per instance with the layout for the chosen type.
	 */
	public XSegments() {
		super("XSegments");
		setAttributes(new Attribute[] { StdAttr.FACING, ATTR_ON_COLOR,
				ATTR_OFF_COLOR, ATTR_BACKGROUND, ATTR_ACTIVE, ATTR_COMP, ATTR_COMM , ATTR_TYPE},
		new Object[] { Direction.NORTH, new Color(240, 0, 0),
			DEFAULT_OFF, DEFAULT_BACKGROUND, true, "No", "Cathode", "7-segments"}
				);
		// Fixed 50x60 box starting 5 pixels left of the anchor; drawBase places the digit 13
		// pixels right of the box's left edge.
		setOffsetBounds(Bounds.create(-5, 0, 50, 60));
		setFacingAttribute(StdAttr.FACING);
		setPorts(new Port[] {
			new Port(0, 0, Port.INPUT, BitWidth.UNKNOWN)
		});
	}

	@Override
	protected void configureNewInstance(Instance instance) {
		// For 7-segments, ports 0 to 7 are one-bit segment inputs whose index equals the mask bit
		// propagate sets, and with component Yes ports 8 and 9 at (20,0) and (20,60) are the
		// common pins, pushing the segment pins 10 pixels right.
		String component = (String)instance.getAttributeValue(ATTR_COMP);
                String type = (String)instance.getAttributeValue(ATTR_TYPE);


        if (type.equals("7-segments")){
			if (component.equals("Yes")){
				instance.setPorts(new Port[] {
					new Port(30, 0, Port.INPUT, 1),
					new Port(40,0,Port.INPUT, 1),
					new Port(30,60, Port.INPUT, 1),
					new Port(10,60, Port.INPUT, 1),
					new Port(0,60, Port.INPUT, 1),
					new Port(10,0, Port.INPUT, 1),
					new Port(0,0, Port.INPUT, 1),
					new Port(40,60, Port.INPUT, 1),
					new Port(20,0, Port.INPUT, 1),
					new Port(20,60, Port.INPUT, 1),
				});
			}else{
				instance.setPorts(new Port[] {
					new Port(20, 0, Port.INPUT, 1),
					new Port(30,0,Port.INPUT, 1),
					new Port(20,60, Port.INPUT, 1),
					new Port(10,60, Port.INPUT, 1),
					new Port(0,60, Port.INPUT, 1),
					new Port(10,0, Port.INPUT, 1),
					new Port(0,0, Port.INPUT, 1),
					new Port(30,60, Port.INPUT, 1),
				});
			
			}
		}else{
			// For the bus types port 0 carries all segments as one value of 4, 14 or 16 bits, port
			// 1 is the one-bit decimal point and, with component Yes, port 2 is the common pin;
			// propagate reads these fixed indices.
			if (component.equals("Yes")){
				if (type.equals("Hexadecimal")){
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 4),
						new Port(10, 0, Port.INPUT, 1),
						new Port(20, 0, Port.INPUT, 1),
					});
				}else if (type.equals("14-segments")){
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 14),
						new Port(10, 0, Port.INPUT, 1),
						new Port(20, 0, Port.INPUT, 1),
					});
				}else {
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 16),
						new Port(10, 0, Port.INPUT, 1),
						new Port(20, 0, Port.INPUT, 1),
					});
				}
			}else{
				if (type.equals("Hexadecimal")){
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 4),
						new Port(10, 0, Port.INPUT, 1)
					});
				}else if (type.equals("14-segments")){
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 14),
						new Port(10, 0, Port.INPUT, 1)
					});
				}else {
					instance.setPorts(new Port[] {
						new Port(0, 0, Port.INPUT, 16),
						new Port(10, 0, Port.INPUT, 1)
					});
				}
			}
		}
		// Bounds are recomputed after the port change so the new pins are included; the listener
		// added next is what makes instanceAttributeChanged run for later edits.
		instance.recomputeBounds();
		instance.addAttributeListener();
	}

	@Override
	protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
		// Only type and component change the pin set; the layouts repeat those of
		// configureNewInstance, so both must be edited together to keep propagate's port indices
		// valid.
		if (attr == ATTR_TYPE || attr == ATTR_COMP) {
			String component = (String)instance.getAttributeValue(ATTR_COMP);
			String type = (String)instance.getAttributeValue(ATTR_TYPE);
			if (type.equals("7-segments")){
				if (component.equals("Yes")){
					instance.setPorts(new Port[] {
						new Port(30, 0, Port.INPUT, 1),
						new Port(40,0,Port.INPUT, 1),
						new Port(30,60, Port.INPUT, 1),
						new Port(10,60, Port.INPUT, 1),
						new Port(0,60, Port.INPUT, 1),
						new Port(10,0, Port.INPUT, 1),
						new Port(0,0, Port.INPUT, 1),
						new Port(40,60, Port.INPUT, 1),
						new Port(20,0, Port.INPUT, 1),
						new Port(20,60, Port.INPUT, 1),
					});
				}else{
					instance.setPorts(new Port[] {
						new Port(20, 0, Port.INPUT, 1),
						new Port(30,0,Port.INPUT, 1),
						new Port(20,60, Port.INPUT, 1),
						new Port(10,60, Port.INPUT, 1),
						new Port(0,60, Port.INPUT, 1),
						new Port(10,0, Port.INPUT, 1),
						new Port(0,0, Port.INPUT, 1),
						new Port(30,60, Port.INPUT, 1),
					});

				}
			}else{
				if (component.equals("Yes")){
					if (type.equals("Hexadecimal")){
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 4),
							new Port(10, 0, Port.INPUT, 1),
							new Port(20, 0, Port.INPUT, 1),
						});
					}else if (type.equals("14-segments")){
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 14),
							new Port(10, 0, Port.INPUT, 1),
							new Port(20, 0, Port.INPUT, 1),
						});
					}else{
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 16),
							new Port(10, 0, Port.INPUT, 1),
							new Port(20, 0, Port.INPUT, 1),
						});
					}
				}
				else{
					if (type.equals("Hexadecimal")){
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 4),
							new Port(10, 0, Port.INPUT, 1)
						});
					}else if (type.equals("14-segments")){
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 14),
							new Port(10, 0, Port.INPUT, 1)
						});
					}else{
						instance.setPorts(new Port[] {
							new Port(0, 0, Port.INPUT, 16),
							new Port(10, 0, Port.INPUT, 1)
						});
					}											
				}
			}
			instance.recomputeBounds();
		}
	}

	@Override
	public void propagate(InstanceState state) {
		// Builds summ, a bitmask with bit i set when segment i should be lit, and stores it for
		// drawBase; when component is Yes and the common pin does not enable the display, summ
		// stays 0.
		String component = (String)state.getAttributeValue(ATTR_COMP);
		String common = (String)state.getAttributeValue(ATTR_COMM);
                String type = (String)state.getAttributeValue(ATTR_TYPE);
		Value val_input = state.getPort(0);
		int summ = 0;
		InstanceDataSingleton data = (InstanceDataSingleton) state.getData();
		if (data == null) {
			data = new InstanceDataSingleton(0);
		}
		if (type.equals("7-segments")){
			summ = 0;
			if (component.equals("Yes")){
				//get the common value
				val_input = state.getPort(8);
				Value val_input1 = state.getPort(9);
				// Both common pins must hold the same Value instance, compared with ==, and read 0
				// with Cathode or 1 with Anode; otherwise every segment and the dot stay off.
				if (val_input == val_input1){
					if (common.equals("Cathode") && val_input.toIntValue() == 0 || common.equals("Anode") && val_input.toIntValue() == 1){
						for(int i = 0; i < 8; i++){
							//get the value for each segment
							Value val_input2 = state.getPort(i);
							if (val_input2 == Value.TRUE){
								// Port i maps straight to bit i; bit 7 comes from port 7 and is
								// drawn as the dot, because drawBase treats bit nsegs, 7 for this
								// type, as the dot.
								summ = summ | 1 << i;
							}
						}	
					}
				}
			}else{
				for(int i = 0; i < 8; i++){
					//get the value for each segment
					Value val_input2 = state.getPort(i);
					if (val_input2 == Value.TRUE){
							summ = summ | 1 << i;
					}
				}
			}
		
		}else if(type.equals("Hexadecimal")){
			// A missing input is replaced by an unknown 4-bit value before toIntValue is called;
			// results outside 0 to 15 reach the default case.
			if (val_input == null)
				val_input = Value.createUnknown(BitWidth.create(4));
			
			int input_hex = val_input.toIntValue();
			int temp = 0;
			// each hex digit of temp switches one segment on
			switch(input_hex){
				case 0:
					temp = 0x1110111;
					break;
				case 1:
					temp = 0x0011;
					break;
				case 2:
					temp = 0x111110;
					break;
				case 3:
					temp = 0x11111;
					break;
				case 4:
					temp = 0x1001011;
					break;
				case 5:
					temp = 0x1011101;
					break;
				case 6:
					temp = 0x1111101;
					break;
				case 7:
					temp = 0x10011;
					break;
				case 8:
					temp = 0x1111111;
					break;
				case 9:
					temp = 0x1011011;
					break;
				case 10:
					temp = 0x1111011;
					break;
				case 11:
					temp = 0x1101101;
					break;
				case 12:
					temp = 0x1110100;
					break;
				case 13:
					temp = 0x101111;
					break;
				case 14:
					temp = 0x1111100;
					break;
				case 15:
					temp = 0x1111000;
					break;
				default:// unknown input shows only the middle segment
					// 0x0001 << 12 is 0x1000, whose only set hex digit is the one translated to
					// mask bit 6 below.
					temp = 0x0001 <<12;
					break;
			}
			
			// The hex digits of temp become mask bits: digit 0 to bit 2, digit 1 to bit 1, digit 2
			// to bit 3, digit 3 to bit 6, digit 4 to bit 0, digit 5 to bit 4 and digit 6 to bit 5;
			// for input 1, temp 0x0011 sets digits 0 and 1, giving summ 0b110 = 6.
			if (component.equals("Yes")){
				//get the common value
				val_input = state.getPort(2);
				// Port 2 is the common pin for the bus types; the segments and the decimal point
				// on port 1, which sets bit 7, are enabled only under the Cathode-0 or Anode-1
				// rule.
				if (common.equals("Cathode") && val_input.toIntValue() == 0 || common.equals("Anode") && val_input.toIntValue() == 1){
					if ((temp & 0x0001) != 0)
						summ = summ | 1<<2; 
					if ((temp & 0x0010) != 0)
						summ = summ | 1<<1;
					if ((temp & 0x0100) != 0)
						summ = summ | 1<<3;
					if ((temp & 0x1000) != 0)
						summ = summ | 1<<6;
					if ((temp & 0x10000) != 0)
						summ = summ | 1<<0;
					if ((temp & 0x100000) != 0)
						summ = summ| 1<<4;
					if ((temp & 0x1000000) != 0)
						summ = summ | 1<<5;
					if (state.getPort(1) == Value.TRUE)// decimal point
						summ = summ | 1<<7;
				}
			}else{
				// Without a common pin the same translation runs unconditionally.
				if ((temp & 0x0001) != 0)
					summ = summ | 1<<2; 
				if ((temp & 0x0010) != 0)
					summ = summ | 1<<1;
				if ((temp & 0x0100) != 0)
					summ = summ | 1<<3;
				if ((temp & 0x1000) != 0)
					summ = summ | 1<<6;
				if ((temp & 0x10000) != 0)
					summ = summ | 1<<0;
				if ((temp & 0x100000) != 0)
					summ = summ| 1<<4;
				if ((temp & 0x1000000) != 0)
					summ = summ | 1<<5;
				if (state.getPort(1) == Value.TRUE)// decimal point
					summ = summ | 1<<7;
				
			}
		
			
		}else if (type.equals("14-segments")){
			if (val_input == null)
				val_input = Value.createUnknown(BitWidth.create(14));
		
			// The 14-bit bus value becomes the mask unchanged, so input bit i lights segment i.
			if (component.equals("Yes")){
				//get the common value
				Value val_common = state.getPort(2);
				if (common.equals("Cathode") && val_common.toIntValue() == 0 || common.equals("Anode") && val_common.toIntValue() == 1){
					summ = val_input.toIntValue();
					// Bit 14 is one past the bus and equals nsegs in drawBase for this type, so it
					// drives the dot.
					if (state.getPort(1) == Value.TRUE)// decimal point
						summ = summ | (1<<14);
				}
			}else{	
				summ = val_input.toIntValue();
				if (state.getPort(1) == Value.TRUE)// decimal point
					summ = summ | (1<<14);
			}

		}else{
			int temp;
			
			if (val_input == null)
				val_input = Value.createUnknown(BitWidth.create(16));
		
			// The 16-bit input is remapped rather than copied: bit 0 stays, bit 1 moves to 14, bit
			// 4 to 15, bits 2 and 3 to 1 and 2, and bits 5 to 15 to 3 to 13; input 0x0002 gives
			// temp 0x4000.
			int input_hex = val_input.toIntValue();
			
			// reorder the input bits into segment order
			temp =(input_hex>>0 & 1) == 1? 0x0001:0;//input 0
			temp = temp | ((input_hex>>1 & 1) == 1? (0x0001<< 14):0);//input 1
			temp = temp | ((input_hex>>2 & 1) == 1? 0x0001<<1:0);//input 2
			temp = temp | ((input_hex>>3 & 1) == 1? 0x0001<<2:0);//input 3
			temp = temp | ((input_hex>>4 & 1) == 1? (0x0001<< 15):0);//input 4
			temp = temp | ((input_hex>>5 & 1) == 1? 0x0001<<3:0);//input 5
			temp = temp | ((input_hex>>6 & 1) == 1? (0x0001<< 4):0);//input 6
			temp = temp | ((input_hex>>7 & 1) == 1? (0x0001<< 5):0);//input 7
			temp = temp | ((input_hex>>8 & 1) == 1? (0x0001<< 6):0);//input 8
			temp = temp | ((input_hex>>9 & 1) == 1? (0x0001<< 7):0);//input 9
			temp = temp | ((input_hex>>10 & 1) == 1? (0x0001<< 8):0);//input a
			temp = temp | ((input_hex>>11 & 1) == 1? (0x0001<< 9):0);//input b
			temp = temp | ((input_hex>>12 & 1) == 1? (0x0001<< 10):0);//input c
			temp = temp | ((input_hex>>13 & 1) == 1? (0x0001<< 11):0);//input d
			temp = temp | ((input_hex>>14 & 1) == 1? (0x0001<< 12):0);//input e
			temp = temp | ((input_hex>>15 & 1) == 1? (0x0001<< 13):0);//input f
			
			//write the value
			if (component.equals("Yes")){
				//get the common value
				Value val_input2 = state.getPort(2);
				if (common.equals("Cathode") && val_input2.toIntValue() == 0 || common.equals("Anode") && val_input2.toIntValue() == 1){
					// Bit 16 sits above the 16 segment bits and equals nsegs for this type in
					// drawBase, so it lights the dot.
					summ = temp;
					if (state.getPort(1) == Value.TRUE)// decimal point
					summ = summ | (1<<16);
				}
			}else{
				summ = temp;
				if (state.getPort(1) == Value.TRUE)// decimal point
					summ = summ | (1<<16);
			}
		}
		
		// The state's data is read again; on the first propagation a new singleton holding summ is
		// stored, afterwards its value is overwritten so drawBase sees the latest mask.
		data = (InstanceDataSingleton) state.getData();
		if (data == null) {
			state.setData(new InstanceDataSingleton(summ));
		} else {
			data.setValue(summ);
		}
	}

	@Override
	public void paintInstance(InstancePainter painter) {
		drawBase(painter);
	}

	static void drawBase(InstancePainter painter) {
		InstanceDataSingleton data = (InstanceDataSingleton) painter.getData();
		// Without stored data the mask is 0, so with the default polarity every segment is painted
		// in the off color.
		int summ = data == null ? 0 : (Integer) data.getValue();
		Boolean active = painter.getAttributeValue(ATTR_ACTIVE);
                String type = (String)painter.getAttributeValue(ATTR_TYPE);
		// A null or true active attribute lights segments on 1 bits; false inverts this so 0 bits
		// are lit.
		int desired = active == null || active.booleanValue() ? 1 : 0;

		ensureSegments(type);
		Bounds bds = painter.getBounds();
		// SEGMENTS coordinates are added to this origin, 13 pixels right of the box's left edge.
		int x = bds.getX()+13;
		int y = bds.getY();
		Graphics g = painter.getGraphics();
		GraphicsUtil.switchToWidth(g, 2);
		Color onColor = painter.getAttributeValue(ATTR_ON_COLOR);
		Color offColor = painter.getAttributeValue(ATTR_OFF_COLOR);
		Color bgColor = painter.getAttributeValue(ATTR_BACKGROUND);

		// The background is filled only when painting in color and the color is not fully
		// transparent; black is restored before the outline is drawn.
		if (painter.shouldDrawColor() && bgColor.getAlpha() != 0) {
			g.setColor(bgColor);
			g.fillRect(bds.getX(), bds.getY(), bds.getWidth(), bds.getHeight());
			g.setColor(Color.BLACK);
		}
		painter.drawBounds();

		// Dark gray stays for every segment when the painter does not show state, since the loop
		// only picks colors under getShowState.
		g.setColor(Color.DARK_GRAY);
        int nsegs = 7;

        if (type.equals("16-segments")){
        	nsegs = 16;
        }else if (type.equals("14-segments")){
        	nsegs = 14;
        }
		// Runs one step past the last segment: i equal to nsegs paints the dot with the color of
		// mask bit nsegs, 7 for 7-segments and Hexadecimal, 14 or 16 otherwise, matching the bits
		// propagate sets.
		for(int i = 0; i <= nsegs; ++i) {
			if(painter.getShowState()) {
				// The color is chosen per index before drawing, so each segment or half-bar below
				// takes the color of its own bit.
				g.setColor((((summ >> i) & 1) == desired) ? onColor : offColor);
			}
			if (i < nsegs)
			{
				Bounds seg = SEGMENTS[i];
				switch(i){
					case 0:
						if (!type.equals("16-segments"))
							g.fillRect(x+seg.getX(), y+seg.getY(), seg.getWidth(), seg.getHeight());
						else{
							// For 16 segments the top bar is split with a two-pixel gap: with
							// width 19 the left half is 8 wide at seg x and the right half 9 wide
							// starting 10 pixels later.
							g.fillRect(x+seg.getX(), y+seg.getY(), ((seg.getWidth() /2)-1), seg.getHeight());
							g.fillRect(x+seg.getX()+(seg.getWidth()/2)+1, y+seg.getY(), seg.getWidth() /2, seg.getHeight());
						}
						break;
					case 1:
					case 2:
					case 4:
					case 5:
						g.fillRect(x+seg.getX(), y+seg.getY(), seg.getWidth(), seg.getHeight());
						break;
					case 3:
						// In 16-segment mode only the left half of the bottom bar is drawn here;
						// index 15 draws the right half with bit 15's color.
						if (!type.equals("16-segments"))
							g.fillRect(x+seg.getX(), y+seg.getY(), seg.getWidth(), seg.getHeight());
						else
							g.fillRect(x+seg.getX(), y+seg.getY(), (seg.getWidth() /2)-1, seg.getHeight());
						break;
					case 6:
						// In 14- and 16-segment mode the middle bar is split; index 7 reuses the
						// same rectangle to draw the right half.
						if (!type.equals("14-segments") && !type.equals("16-segments"))
							g.fillRect(x+seg.getX(), y+seg.getY(), seg.getWidth(), seg.getHeight());
						else
							g.fillRect(x+seg.getX(), y+seg.getY(), (seg.getWidth() / 2) -1, seg.getHeight());
						break;
					case 7:
						// Only reached for 14 and 16 segments, since for the other types the step
						// with i equal to 7 draws the dot.
						if (type.equals("14-segments") || type.equals("16-segments"))
							g.fillRect(x+seg.getX()+(seg.getWidth()/2)+1, y+seg.getY(), seg.getWidth() / 2, seg.getHeight());
						break;
					case 8:
						if (type.equals("14-segments") || type.equals("16-segments")){
							// Each diagonal is a pair of lines one pixel apart drawn with the
							// 2-pixel stroke; with SEGMENTS[8] = (-2,10,4,19) the first runs from
							// (x+3, y+12) to (x+11, y+25).
							g.drawLine(x+seg.getX()+5, y+seg.getY()+2, x+seg.getX()+5+seg.getWidth()+4, y+seg.getY()+2+seg.getHeight()-6);
							g.drawLine(x+seg.getX()+4, y+seg.getY()+2, x+seg.getX()+4+seg.getWidth()+4, y+seg.getY()+2+seg.getHeight()-6);
						}
						break;
					case 9:
						if (type.equals("14-segments") || type.equals("16-segments"))
							g.drawLine(x+seg.getX()+(seg.getWidth()/2), y+seg.getY()+4, x+seg.getX()+(seg.getWidth()/2), y+seg.getY()+17);
						break;
					case 10:
						if (type.equals("14-segments") || type.equals("16-segments")){
							// With SEGMENTS[10] = (23,10,4,19) the diagonal runs from (x+21, y+13)
							// down-left to (x+12, y+26).
							g.drawLine(x+seg.getX()-2, y+seg.getY()+3, x+seg.getX()-2-seg.getWidth()-5, y+seg.getY()+3+seg.getHeight()-6);
							g.drawLine(x+seg.getX()-1, y+seg.getY()+3, x+seg.getX()-2-seg.getWidth()-4, y+seg.getY()+3+seg.getHeight()-6);
						}
						break;
					case 11:
						if (type.equals("14-segments") || type.equals("16-segments")){
							// With SEGMENTS[11] = (23,30,4,19) the diagonal runs from (x+12, y+32)
							// to (x+21, y+45).
							g.drawLine(x+seg.getX()-2-seg.getWidth()-5, y+seg.getY()+2, x+seg.getX()-2, y+seg.getY()+2+seg.getHeight()-6);
							g.drawLine(x+seg.getX()-2-seg.getWidth()-4, y+seg.getY()+2, x+seg.getX()-1, y+seg.getY()+2+seg.getHeight()-6);
						}
						break;
					case 12:
						// Uses the bottom bar rectangle to draw a vertical line at x+12 upward
						// from y+45 to y+33.
						if (type.equals("14-segments") || type.equals("16-segments"))
							g.drawLine(x+seg.getX()+(seg.getWidth()/2), y+seg.getY()-2, x+seg.getX()+(seg.getWidth()/2), y+seg.getY()-14);
						else
							g.fillRect(x+seg.getX(), y+seg.getY(), seg.getWidth(), seg.getHeight());
						break;
					case 13:
						if (type.equals("14-segments") || type.equals("16-segments")){
							// With SEGMENTS[13] = (-2,30,4,19) the diagonal runs from (x+11, y+33)
							// down-left to (x+3, y+45).
							g.drawLine(x+seg.getX()+5+seg.getWidth()+4, y+seg.getY()+3, x+seg.getX()+5, y+seg.getY()+3+seg.getHeight()-7);
							g.drawLine(x+seg.getX()+5+seg.getWidth()+3, y+seg.getY()+3, x+seg.getX()+4, y+seg.getY()+3+seg.getHeight()-7);
						}
						break;
					case 14:
						// Repaints the right half of the top bar already filled at index 0, so in
						// 16-segment mode that half ends with bit 14's color.
						if (type.equals("16-segments"))
							g.fillRect(x+seg.getX()+(seg.getWidth()/2)+1, y+seg.getY(), seg.getWidth() / 2, seg.getHeight());
						break;
					case 15:
						if (type.equals("16-segments"))
							g.fillRect(x+seg.getX()+(seg.getWidth()/2)+1, y+seg.getY(), seg.getWidth() / 2, seg.getHeight());
						break;
						
				}
						
			}else{
				// The dot is fixed at (x+28, y+48), 5 pixels across, for every type.
				g.fillOval(x+28, y+48,5,5);
			}
		}
		// Ports are drawn last so they appear above the segment fills.
		painter.drawPorts();
	}

	static void ensureSegments(String type) 
	{
		// Built on first paint and then kept; indices 7, 14 and 15 repeat the rectangles of 6, 0
		// and 3 because drawBase draws only halves of those bars for them.
		if(SEGMENTS == null) {
			SEGMENTS = new Bounds[] {
						Bounds.create(3, 8, 19, 4),
						Bounds.create(23, 10, 4, 19),
						Bounds.create(23, 30, 4, 19),
						Bounds.create(3, 47, 19, 4),
						Bounds.create(-2, 30, 4, 19),
						Bounds.create(-2, 10, 4, 19),
						Bounds.create(3, 28, 19, 4),
						Bounds.create(3, 28, 19, 4),
						Bounds.create(-2, 10, 4, 19),
						Bounds.create(3, 8, 19, 4),
						Bounds.create(23, 10, 4, 19),
						Bounds.create(23, 30, 4, 19),
						Bounds.create(3, 47, 19, 4),
						Bounds.create(-2, 30, 4, 19),
						Bounds.create(3, 8, 19, 4),
						Bounds.create(3, 47, 19, 4)
			};
		}

	}
					
}
