/*
 * Defines a wire-like circuit component with four shapes: two shapes that forward the value of
 * port 0 to an offset port, and two "Socket" shapes that gate a value through to a last port. The
 * Type, Size and facing attributes decide three things: the port list built in configurePorts, the
 * box returned by getOffsetBounds and the picture drawn by paintBase. propagate reads ports by
 * index, so it depends on the index layout that configurePorts sets up for each type. Changing
 * Type, Size or facing recomputes bounds and ports through the attribute listener added in
 * configureNewInstance.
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
import com.lanbenix.logisim.file.Options;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;
import com.lanbenix.logisim.tools.key.BitWidthConfigurator;
import com.lanbenix.logisim.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;

public class XWire extends InstanceFactory {
	
	/**
	 * Port indexes into the array built by configurePorts; the socket shapes also use OUT+1 and
	 * OUT+2, so there are up to four ports.
	 */
	private static final int IN = 0;
	private static final int OUT = 1;
	
	/**
	 * MIN_LENGTH is the first of the six Size options; a size s puts the far port 10*(s+1) units
	 * from the origin, so the shortest span is 20.
	 */
	public static final int MAX_LENGTH = 3;
	public static final int MIN_LENGTH = 1;
	
	/**
	 * Propagation delay passed to every setPort call in propagate.
	 */
	static final int DELAY = 1;
	
	static final Attribute<Boolean> ATTR_ACTIVE = Attributes.forBoolean("false", Strings.getter("falseAttr"));
	static final Attribute<Color> ATTR_COLOR = Attributes.forColor("color", Strings.getter("ioColorAttr"));
	
	/**
	 * Every method matches these option strings with equals, so renaming one means editing each
	 * comparison.
	 */
	public static final Attribute ATTR_TYPE = Attributes.forOption("Type", new Object[] {"Misaligned", "Diagonal", "Socket (unipolar)","Socket (bipolar)"});
	/**
	 * Offers sizes 1 through 6, boxed as Integer, because getOffsetBounds, configurePorts and
	 * paintBase cast the value to Integer.
	 */
	public static final Attribute ATTR_SIZE = Attributes.forOption("Size", new Object[] { Integer.valueOf(MIN_LENGTH), Integer.valueOf(MIN_LENGTH + 1), Integer.valueOf(MIN_LENGTH + 2),
		Integer.valueOf(MIN_LENGTH + 3), Integer.valueOf(MIN_LENGTH + 4), Integer.valueOf(MIN_LENGTH + 5)});
	
	/**
	 * The default Type "Misaligned" and Size 1 must equal option values, since later code casts
	 * and compares them. The two ports set here are the initial layout; configureNewInstance
	 * replaces them with the layout for the current attributes.
	 */
	XWire() {
		super("XWire");
		setAttributes(new Attribute[] {StdAttr.FACING, StdAttr.WIDTH, ATTR_COLOR, ATTR_TYPE, ATTR_SIZE}, 
				new Object[] {Direction.EAST, BitWidth.ONE, new Color(240, 0, 0),"Misaligned",1});
		setFacingAttribute(StdAttr.FACING);
	    setIconName("jumper.gif");
	    setKeyConfigurator(new BitWidthConfigurator(StdAttr.WIDTH));
	    setPorts(new Port[] {
	    		new Port(0, 0, "input", StdAttr.WIDTH),
	    		new Port(20, 0, "output", StdAttr.WIDTH)
	    });
	}
	
	/**
	 * All three cases read values of this instance's own ports and write one port after DELAY.
	 * Plain shapes copy port 0 to port 1. Unipolar writes port 2, and bipolar writes port 3,
	 * matching the output index that configurePorts gives each type.
	 */
	@Override
	public void propagate( InstanceState state )
	{
		String type = (String) state.getAttributeValue(ATTR_TYPE);
		Value out = state.getPort(OUT);
		// When port 2 (oe) reads 0: a tso of 0 drives oe's value, which is 0, and a tso of 1
		// forwards port 1 if it reads 0 or 1. Any other combination drives Value.NIL. For example,
		// tso=1, port 1=1, oe=0 gives 1.
		if( type.equals("Socket (bipolar)")) {
			Value tso = state.getPort(IN);
			Value oe = state.getPort(IN+2);
			if(tso.toIntValue()==0 && oe.toIntValue() ==0) out = oe;
			// both control and data are clean 0/1 with oe low: pass the value through unchanged
			else if((tso.toIntValue()==1 || tso.toIntValue()==0) && (out.toIntValue()==1 || out.toIntValue()==0) && oe.toIntValue()==0) ;
			else out = Value.NIL;
			state.setPort(OUT+2,out,DELAY);
		}
		else if( type.equals("Socket (unipolar)")) {
			Value x = state.getPort(IN);
			Value oe = Value.NIL;
			if(x.toIntValue() == 1 ) oe = out;
			state.setPort(OUT+1,oe,DELAY);
		}
		else state.setPort(OUT, state.getPort(IN), DELAY);
	}
	
	/**
	 * Bounds are relative to the origin port and stretch toward the far port. Example: Misaligned,
	 * EAST, size 1 gives (-20,-10,20,20), which contains the output at (-20,0).
	 */
	@Override
	public Bounds getOffsetBounds( AttributeSet attrs )
	{
	    Direction facing = attrs.getValue(StdAttr.FACING);
	    int size = (Integer) attrs.getValue(ATTR_SIZE);
	    String type = (String) attrs.getValue(ATTR_TYPE);
	    if(type.equals("Misaligned")) {
	    	if(facing == Direction.EAST) return Bounds.create( -10*(size+1), -10, 10*(size+1), 20);
		    else if(facing == Direction.SOUTH) return Bounds.create( -10, -10*(size+1), 20, 10*(size+1));
		    else if(facing == Direction.WEST) return Bounds.create( 0, -10, 10*(size+1), 20);
		    else return Bounds.create( -10, 0, 20, 10*(size+1));
	    }
	    else if(type.equals("Diagonal")) {
	    	// EAST example with size 1: y starts at 1+1-10=-8 with height 30. The box spans -8..22
	    	// and so covers the output port at (-20,20).
	    	if(facing == Direction.EAST) return Bounds.create( -10*(size+1), size+1-10, 10*(size+1), 10*(size+1)+10);
		    else if(facing == Direction.SOUTH) return Bounds.create( -10*(size+1), -10*(size+1), 10*(size+1), 10*(size+1));
		    else if(facing == Direction.WEST) return Bounds.create( 0, -10*(size+1), 10*(size+1), 10*(size+1));
		    else return Bounds.create( size+1-10, size+1-10, 10*(size+1)+10, 10*(size+1)+10);
	    }
	    else {
	    	// Socket shapes use a fixed 20x20 box whatever the size. Only WEST starts at -20,
	    	// because its ports sit at x=-10 instead of +10.
	    	if(facing == Direction.EAST) return Bounds.create( -10, -10, 20, 20 );
		    else if(facing == Direction.SOUTH) return Bounds.create( -10, -10, 20, 20 );
		    else if(facing == Direction.WEST) return Bounds.create( -20, -10, 20, 20 );
		    else return Bounds.create( -10, -10, 20, 20 );
	    }
	    
	}
	
	/**
	 * The listener is what makes instanceAttributeChanged run, so without it later Type, Size or
	 * facing edits would leave stale ports.
	 */
	@Override
	protected void configureNewInstance(Instance instance) {
		configurePorts(instance);
		instance.addAttributeListener();
	}
	
	/**
	 * Each of the three attributes moves ports and changes the box, so both steps are redone.
	 * Other attributes, such as the colour, fall through and change neither.
	 */
	@Override
	protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
	    if (attr == StdAttr.FACING) {
	        instance.recomputeBounds();
	        configurePorts(instance);
	    }
	    else if (attr == ATTR_SIZE) {
	    	instance.recomputeBounds();
	        configurePorts(instance);
	    }
	    else if (attr == ATTR_TYPE) {
	    	instance.recomputeBounds();
	        configurePorts(instance);
	    }
	}
	/**
	 * Array length depends on type: 2 for the plain shapes, 3 for unipolar and 4 for bipolar.
	 * Index 0 is always an input at the origin, and the last index is the output that propagate
	 * writes.
	 */
	private void configurePorts(Instance instance) {
		Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
		String type = (String) instance.getAttributeValue(ATTR_TYPE);
		int size = (Integer) instance.getAttributeValue(ATTR_SIZE);
		Port[] ps;
		if(type.equals("Socket (unipolar)")) 
			ps = new Port[3];
		else if (type.equals("Socket (bipolar)"))
			ps = new Port[4];
		else
			ps = new Port[2];
		ps[IN] = new Port(0, 0, "input", StdAttr.WIDTH);
		if(type.equals("Misaligned")) {
			if(facing == Direction.EAST) ps[OUT] = new Port(-10*(size+1),0, "output", StdAttr.WIDTH);
			else if(facing == Direction.SOUTH) ps[OUT] = new Port(0,-10*(size+1), "output", StdAttr.WIDTH);
			else if(facing == Direction.WEST) ps[OUT] = new Port(10*(size+1),0, "output", StdAttr.WIDTH);
			else ps[OUT] = new Port(0,10*(size+1), "output", StdAttr.WIDTH);
		}
		else if(type.equals("Diagonal")) {
			if(facing == Direction.EAST) ps[OUT] = new Port(-10*(size+1),10*(size+1), "output", StdAttr.WIDTH);
			else if(facing == Direction.SOUTH) ps[OUT] = new Port(-10*(size+1),-10*(size+1), "output", StdAttr.WIDTH);
			else if(facing == Direction.WEST) ps[OUT] = new Port(10*(size+1),-10*(size+1), "output", StdAttr.WIDTH);
			else ps[OUT] = new Port(10*(size+1),10*(size+1), "output", StdAttr.WIDTH);
		}
		else {
			// The socket's extra ports form a row of three spots 10 units off the origin, and
			// facing rotates that row clockwise through the four directions. Unipolar leaves the
			// middle spot unused.
			if(facing == Direction.EAST) {
				ps[OUT] = new Port(10,-10, "input", StdAttr.WIDTH);
				if(type.equals("Socket (bipolar)")) {
					ps[OUT+1] =  new Port(10,0, "input", StdAttr.WIDTH);
					ps[OUT+2] =  new Port(10,10, "output", StdAttr.WIDTH);
				}
				else
					ps[OUT+1] =  new Port(10,10, "output", StdAttr.WIDTH);
			}
			else if(facing == Direction.SOUTH) {
				ps[OUT] = new Port(10,10, "input", StdAttr.WIDTH);
				if(type.equals("Socket (bipolar)")) {
					ps[OUT+1] =  new Port(0, 10, "input", StdAttr.WIDTH);
					ps[OUT+2] =  new Port(-10, 10, "output", StdAttr.WIDTH);
				}
				else
					ps[OUT+1] =  new Port(-10, 10, "output", StdAttr.WIDTH);
			}
			else if(facing == Direction.WEST) {
				ps[OUT] = new Port(-10,10, "input", StdAttr.WIDTH);
				if(type.equals("Socket (bipolar)")) {
					ps[OUT+1] =  new Port(-10, 0, "input", StdAttr.WIDTH);
					ps[OUT+2] =  new Port(-10, -10, "output", StdAttr.WIDTH);
				}
				else
					ps[OUT+1] =  new Port(-10, -10, "output", StdAttr.WIDTH);
			}
			else {
				ps[OUT] = new Port(-10,-10, "input", StdAttr.WIDTH);
				if(type.equals("Socket (bipolar)")) {
					ps[OUT+1] =  new Port(0, -10, "input", StdAttr.WIDTH);
					ps[OUT+2] =  new Port(10, -10, "output", StdAttr.WIDTH);
				}
				else
					ps[OUT+1] =  new Port(10, -10, "output", StdAttr.WIDTH);
			}
		}
		instance.setPorts(ps);
	}
	
	
	/**
	 * The ghost shows only the shape, with no ports or label.
	 */
	@Override
	public void paintGhost( InstancePainter painter ) {
		paintBase( painter );
	}
	
	/**
	 * Ports and label are drawn after the body so that they appear on top of it.
	 */
	@Override
	public void paintInstance( InstancePainter painter )
	{
		Graphics g = painter.getGraphics();
		g.setColor(Color.BLACK);
		paintBase( painter );
		painter.drawPorts();
	    painter.drawLabel();
	}
	
	/**
	 * Draws relative to the instance location, using the same size formula as the bounds so that
	 * the drawing reaches the far port.
	 */
	private void paintBase(InstancePainter painter) {
		Direction facing = painter.getAttributeValue(StdAttr.FACING);
	    Color on_color = painter.getAttributeValue(ATTR_COLOR);
	    int size = (Integer) painter.getAttributeValue(ATTR_SIZE);
	    String type = (String)painter.getAttributeValue(ATTR_TYPE);
	    
	    Location loc = painter.getLocation();
	    int x = loc.getX();
	    int y = loc.getY();
	    
	    Graphics g = painter.getGraphics();
	    g.setColor(on_color);
	    GraphicsUtil.switchToWidth(g, 4);

	    if(type.equals("Misaligned")) {
		    if(facing == Direction.EAST) g.fillRect(x-10*(size+1), y-7, 10*(size+1), 5);
		    else if(facing == Direction.SOUTH) g.fillRect(x+2, y-10*(size+1), 5, 10*(size+1));
		    else if(facing == Direction.WEST) g.fillRect(x, y+2, 10*(size+1), 5);
		    else g.fillRect(x-7, y, 5, 10*(size+1));
	    }
	    else if(type.equals("Diagonal")) {
		    // EAST with size 1 draws from (x-20, y+15) to (x-5, y), which stops 5 units short of
		    // the origin on the input side.
		    if(facing == Direction.EAST) g.drawLine(x-10*(size+1), y+10*size+5, x-5, y);
		    else if(facing == Direction.SOUTH) g.drawLine(x, y-5, x-10*(size+1)+5, y-10*(size+1));
		    else if(facing == Direction.WEST) g.drawLine(x+5, y, x+10*(size+1), y-10*(size+1)+5);
		    else g.drawLine(x, y+5, x+10*(size+1)-5, y+10*(size+1));
	    }
	    else {
	    	// Sockets ignore the colour attribute. Each direction draws a small square at the
	    	// origin and a bar 5 units beyond it, then a filled square near the first extra port
	    	// and an oval near the output. Bipolar adds a square by the middle port.
	    	g.setColor(Color.darkGray);
	    	GraphicsUtil.switchToWidth(g, 2);
	    	g.drawRect(x-4,y-4,8,8);
	    	if(facing == Direction.EAST) {
	    		g.drawLine(x+5, y-10, x+5, y+10);
	    		g.fillRect(x+7, y-12, 5, 5);
	    		g.fillOval(x+7, y+7, 6, 6);
	    		if(type.equals("Socket (bipolar)"))
	    			g.fillRect(x+7, y-2, 5, 5);
	    	}
	    	else if(facing == Direction.SOUTH) {
	    		g.drawLine(x-10, y+5, x+10, y+5);
	    		g.fillRect(x+7, y+7, 5, 5);
	    		g.fillOval(x-12, y+7, 6, 6);
	    		if(type.equals("Socket (bipolar)"))
	    			g.fillRect(x-2, y+7, 5, 5);
	    	}
	    	else if(facing == Direction.WEST) {
	    		g.drawLine(x-5, y+10, x-5, y-10);
	    		g.fillRect(x-12, y+7, 5, 5);
	    		g.fillOval(x-12, y-12, 6, 6);
	    		if(type.equals("Socket (bipolar)"))
	    			g.fillRect(x-12, y-2, 5, 5);
	    	}
	    	else {
	    		g.drawLine(x-10, y-5, x+10, y-5);
	    		g.fillRect(x-12, y-12, 5, 5);
	    		g.fillOval(x+7, y-13, 6, 6);
	    		if(type.equals("Socket (bipolar)"))
	    			g.fillRect(x-2, y-12, 5, 5);
	    	}
	    }
		
	}

	/**
	 * Three choices for the "out" attribute, identified by "01", "0Z" and "Z1".
	 */
	static final AttributeOption OUTPUT_01 = new AttributeOption("01", Strings.getter("gateOutput01"));
	static final AttributeOption OUTPUT_0Z = new AttributeOption("0Z", Strings.getter("gateOutput0Z"));
	static final AttributeOption OUTPUT_Z1 = new AttributeOption("Z1", Strings.getter("gateOutputZ1"));
	public static final Attribute<AttributeOption> ATTR_OUTPUT = Attributes.forOption("out",
			  Strings.getter("gateOutputAttr"), new AttributeOption[] {OUTPUT_01, OUTPUT_0Z, OUTPUT_Z1});
	
	/**
	 * When the project option says undefined gate values are errors, the result is rebuilt to the
	 * width given by the WIDTH attribute. Each bit that is not fully defined, or that lies past
	 * v's width, becomes ERROR. Example: WIDTH 4 and a 2-bit v of bits [1,0] give
	 * [1,0,ERROR,ERROR]; bits of v beyond WIDTH are dropped. With any other option setting, v is
	 * returned as it is.
	 */
	static Value repair(InstanceState state, Value v) {
	    AttributeSet opts = state.getProject().getOptions().getAttributeSet();
	    Object onUndefined = opts.getValue(Options.ATTR_GATE_UNDEFINED);
	    boolean errorIfUndefined = onUndefined.equals(Options.GATE_UNDEFINED_ERROR);
	    Value repaired;
	    if (errorIfUndefined) {
	      int vw = v.getWidth();
	      BitWidth w = (BitWidth) state.getAttributeValue(StdAttr.WIDTH);
	      int ww = w.getWidth();
	      // A value that already has the right width and is fully defined needs no rebuilding.
	      if (vw == ww && v.isFullyDefined())
	        return v;
	      Value[] vs = new Value[w.getWidth()];    
	      for (int i = 0; i < vs.length; i++) {
	        Value ini = i < vw ? v.get(i) : Value.ERROR;
	        vs[i] = ini.isFullyDefined() ? ini : Value.ERROR;
	      }
	      repaired = Value.create(vs);
	    } else {
	      repaired = v;
	    }    
	    return repaired;
	  }
}
