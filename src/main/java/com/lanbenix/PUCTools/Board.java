/*
 * Models a component whose connection points form either two parallel rows (the double rail type)
 * or a single row, and copies the value at one source point onto every other point of the same
 * row. The TYPE and SIZE attributes fix how many points there are. configurePorts builds the port
 * array, getOffsetBounds sizes the selection box, paintBase draws the points, and propagate drives
 * them. Each of these recomputes the port count from TYPE and SIZE on its own, so propagate's
 * index choices only hold while they stay in step with the layout built in configurePorts.
 * Changing FACING, TYPE or SIZE rebuilds both the ports and the bounds.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Location;
import com.lanbenix.logisim.data.Value;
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

/**
 * Registers the attribute set, default ports and key configurator once in the constructor.
 * Per-instance port arrays are then rebuilt from attributes through configureNewInstance and
 * instanceAttributeChanged.
 */
public class Board extends InstanceFactory {
    private static final int IN = 0;
    private static final int OUT = 1;
    public static final int MAX_LENGTH = 3;
    public static final int MIN_LENGTH = 1;

    /**
     * Propagation delay passed to every setPort call in propagate, so each driven point updates
     * one step after its source.
     */
    static final int DELAY = 1;

    static final Attribute<Boolean> ATTR_ACTIVE = Attributes.forBoolean("false", Strings.getter("falseAttr"));
    static final Attribute<Color> ATTR_COLOR
            = Attributes.forColor("color", Strings.getter("ioColorAttr"));
    /**
     * These option strings are compared with equals in propagate, configurePorts and paintBase,
     * including the doubled space after "Rail" and after "Holes". Renaming an option here without
     * changing every comparison sends that type to a different branch, or to no branch at all.
     */
    public static final Attribute ATTR_TYPE = Attributes.forOption("Type",
            new Object[]{
                "Rail  (single)", "Rail  (double)", "Holes (input 0)", "Holes (input 1)", "Holes (input 2)"});
    /**
     * Values are boxed Integers and are cast with (Integer) wherever they are read. For the double
     * rail each row holds size+2 points; every other type has one row of size+1 points.
     */
    public static final Attribute ATTR_SIZE = Attributes.forOption("Size",
            new Object[]{
                 1, 2, 3, 4});
    Board() {
        super("Board");
        // Defaults are an east-facing double rail of size 4, which is the layout the port list
        // below spells out.
        setAttributes(
                new Attribute[]{StdAttr.FACING, StdAttr.WIDTH, ATTR_COLOR, ATTR_TYPE, ATTR_SIZE},
                new Object[]{Direction.EAST, BitWidth.ONE, new Color(240, 0, 0), "Rail  (double)", 4});
        setFacingAttribute(StdAttr.FACING);
        setIconName("rails.gif");
        setKeyConfigurator(new BitWidthConfigurator(StdAttr.WIDTH));
        // Twelve ports, 2*(4+2), matching configurePorts for the defaults: indices 0 to 5 are the
        // top row at x 0,20,...,100 with y 0, and indices 6 to 11 are the bottom row at y 20.
        // Index 0 and index 11 are the inputs. configureNewInstance replaces this array for every
        // placed instance.
        setPorts(new Port[] { new Port(0,0, "input", StdAttr.WIDTH), 
            new Port(20,0, "output", StdAttr.WIDTH),
            new Port(40,0, "output", StdAttr.WIDTH),
            new Port(60,0, "output", StdAttr.WIDTH),
            new Port(80,0, "output", StdAttr.WIDTH),
            new Port(100,0, "output", StdAttr.WIDTH),
            new Port(0,20, "output", StdAttr.WIDTH), 
            new Port(20,20, "output", StdAttr.WIDTH),
            new Port(40,20, "output", StdAttr.WIDTH),
            new Port(60,20, "output", StdAttr.WIDTH),
            new Port(80,20, "output", StdAttr.WIDTH),
            new Port(100,20, "input", StdAttr.WIDTH)});
        
    }

    /**
     * Copies each row's source value to the rest of that row, using the port indices laid out by
     * configurePorts. For the double rail these are top row 0..nports-1 and bottom row
     * nports..2*nports-1. For the other types they are a single row 0..size. A TYPE string that
     * matches no branch drives nothing.
     */
    public void propagate(InstanceState state) {
        String type = (String) state.getAttributeValue(ATTR_TYPE);
        int size = (Integer) state.getAttributeValue(ATTR_SIZE);
        int nports = size;
        // Double rail: the top row is fed from index 0, and the bottom row from its far end.
        if (type.equals("Rail  (double)")) {
            nports +=2;
            Value inValue0, inValue1;
            inValue0 = state.getPort(0);
            // 2*nports-1 is the last bottom-row port, the second INPUT. With size 4, nports is 6,
            // so the sources are ports 0 and 11.
            inValue1 = state.getPort(2*nports-1); 
            // Interior points only. The loop stops before nports-1 so that the two row ends next
            // to the other row's indices are set explicitly below.
            for (int k = 1; k < nports-1; k++) { 
                    state.setPort(k, inValue0, DELAY);
                    state.setPort(nports + k, inValue1, DELAY); 
            }
            // Completes the rows. Index nports-1 is the top row's far end, which gets the top
            // source, and index nports is the bottom row's near end, which gets the bottom source.
            // With size 4, ports 1 to 5 carry port 0's value and ports 6 to 10 carry port 11's
            // value.
            state.setPort(nports - 1, inValue0, DELAY);
            state.setPort(nports, inValue1, DELAY);
            
           
        } else 
        if (type.equals("Holes (input 0)") || type.equals("Rail  (single)")) {
            // Single row of size+1 points with port 0 as the source. The single rail and "Holes
            // (input 0)" share this behaviour and differ only in how paintBase draws them.
            nports ++;
            Value inValue0;
            inValue0 = state.getPort(0);
            // fill wire with inputs       
            for (int k = 1; k < nports; k++) { 
                 // Starts at k=1 so the source port is never driven with its own value.
                 state.setPort(k, inValue0, DELAY);
            }
            
        } else 
        if (type.equals("Holes (input 1)")) {
            nports ++;
            Value inValue0;
            // The source is the second point in the row, so the loop below walks the whole row and
            // skips only index 1.
            inValue0 = state.getPort(1);
            // fill wire with inputs       
            for (int k = 0; k < nports; k++) { 
                if(k!=1) state.setPort(k, inValue0, DELAY);
            }
            
        } else 
        if (type.equals("Holes (input 2)") && size > 1) {
            nports ++;
            Value inValue0;
            inValue0 = state.getPort(2);
            // fill wire with inputs       
            for (int k = 0; k < nports; k++) { 
                // Every point except the source at index 2 takes its value. With size 3 that means
                // ports 0, 1 and 3.
                if(k!=2) state.setPort(k, inValue0, DELAY);
            }
            
        } 
    }

   
     /**
      * Returns a box relative to the component's location that encloses the points paintBase draws
      * for each facing. WEST and NORTH boxes extend into negative offsets because the rows grow in
      * that direction.
      */
     public Bounds getOffsetBounds(AttributeSet attrs) {
     Direction facing = attrs.getValue(StdAttr.FACING);
     int size = (Integer) attrs.getValue(ATTR_SIZE);
     String type = (String) attrs.getValue(ATTR_TYPE);
        if ( type.equals("Rail  (double)")) {
            // Here nports is size+1, one less than in configurePorts, so 20*(nports+1) equals
            // 20*(size+2). For an east-facing size 4 rail the box runs from x -15 to 115 and from
            // y -15 to 35. That leaves 15 units of margin around ports at x 0 to 100 and the rows
            // at y 0 and 20.
            int nports = size + 1;
            if (facing == Direction.EAST)
                return Bounds.create(-15, -15, 20*(nports+1)+10, 50);
            else if (facing == Direction.SOUTH)
                return Bounds.create(-15, -15, 50, 20*(nports+1)+10);
            else if (facing == Direction.WEST)
                return Bounds.create(-20*(nports+1)+5, -15, 20*(nports+1)+10, 50);
            else 
                return Bounds.create(-15, 15-20*(nports+1)-10, 50, 20*(nports+1)+10);
        } 
        else {
            // For a single row of size+1 points with size 4 facing east, the box spans x -10 to 90
            // around ports at 0 to 80, and y -10 to 15. Facing north it starts at y -95 with
            // height 95.
            int nports = size + 1;
            if (facing == Direction.EAST)
                return Bounds.create(-10, -10, 20*nports, 25);
            else if (facing == Direction.SOUTH)
                return Bounds.create(-10, -10, 20, 20*nports);
            else if (facing == Direction.WEST)
                return Bounds.create(-20*nports+10, -10, 20*nports, 25);
            else
                return Bounds.create(-10, -20*nports+5, 20, 20*nports - 5);
        }
    }
    /**
     * Builds the attribute-dependent ports first. The listener is then registered so that later
     * FACING, TYPE or SIZE edits reach instanceAttributeChanged.
     */
    protected void configureNewInstance(Instance instance) {
            configurePorts(instance);
            instance.addAttributeListener();
    }

    /**
     * Each of the three geometry attributes needs both steps, because the number and position of
     * ports and the size of the box all depend on facing, type and size. WIDTH is not handled
     * here; each port is built with the WIDTH attribute rather than a fixed width. COLOR is not
     * handled either.
     */
    protected void instanceAttributeChanged(Instance instance, Attribute<?> attr) {
        if (attr == StdAttr.FACING) {
            instance.recomputeBounds();
            configurePorts(instance);
        } else if (attr == ATTR_TYPE) {
            instance.recomputeBounds();
            configurePorts(instance);
        } else if (attr == ATTR_SIZE) {
            instance.recomputeBounds();
            configurePorts(instance);
        } 
    }

     /**
      * Creates the port array for the current facing, type and size. Its index order is a contract
      * with propagate, which reads sources and writes outputs by index only.
      */
     private void configurePorts(Instance instance) {
        Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
        String type = (String) instance.getAttributeValue(ATTR_TYPE);
        int size = (Integer) instance.getAttributeValue(ATTR_SIZE);
        Port[] ps = null;
            int nports = size;
         // Double rail layout. Indices 0..nports-1 are the first row and nports..2*nports-1 the
         // second row, 20 units apart. Only the first point of row one and the last point of row
         // two are INPUT; all the rest are OUTPUT.
         if (type.equals("Rail  (double)")) {
            nports+=2;
            // Two rows of size+2, so size 4 gives 12 ports, matching the constructor's default
            // list.
            ps = new Port[2*nports];
            if( facing == Direction.EAST) {
                ps[0] = new Port(0,0, Port.INPUT, StdAttr.WIDTH);
                ps[nports] = new Port(0,20, Port.OUTPUT, StdAttr.WIDTH);
                for (int k = 1; k < nports-1; k++) { 
                    ps[k] = new Port(20*k,0, Port.OUTPUT, StdAttr.WIDTH); 
                    ps[nports + k] = new Port(20*k,20, Port.OUTPUT, StdAttr.WIDTH);
                }
                // Far end of row one at 20*(nports-1), which is the same spacing as the loop
                // continued one more step. The port placed after it is the second row's far end,
                // the INPUT that propagate reads as index 2*nports-1.
                ps[nports-1] = new Port(20*nports-20,0, Port.OUTPUT, StdAttr.WIDTH);
                ps[2*nports-1] = new Port(20*nports-20, 20, Port.INPUT, StdAttr.WIDTH);
            }
            else 
            if( facing == Direction.WEST) {
                // WEST mirrors EAST along x. The second row still lies at y 20, below the first.
                ps[0] = new Port(0,0, Port.INPUT, StdAttr.WIDTH); 
                ps[nports] = new Port(0,20, Port.OUTPUT, StdAttr.WIDTH);
                for (int k = 1; k < nports-1; k++) { 
                    ps[k] = new Port(-20*k,0, Port.OUTPUT, StdAttr.WIDTH); 
                    ps[nports + k] = new Port(-20*k,20, Port.OUTPUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(-20*nports+20,0, Port.OUTPUT, StdAttr.WIDTH);
                ps[2*nports-1] = new Port(-20*nports+20, 20, Port.INPUT, StdAttr.WIDTH);
            }
            else 
            if( facing == Direction.SOUTH) {
                // SOUTH turns the rows into columns: the first row runs down x 0 and the second
                // row down x 20, with the same index order as EAST.
                ps[0] = new Port(0,0, Port.INPUT, StdAttr.WIDTH);  
                ps[nports] = new Port(20,0, Port.OUTPUT, StdAttr.WIDTH);
                for (int k = 1; k < nports-1; k++) { 
                    ps[k] = new Port(0,20*k, Port.OUTPUT, StdAttr.WIDTH); 
                    ps[nports + k] = new Port(20,20*k, Port.OUTPUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(0,20*nports-20, Port.OUTPUT, StdAttr.WIDTH);
                ps[2*nports-1] = new Port(20,20*nports-20, Port.INPUT, StdAttr.WIDTH);
            }
            else { // NORTH default
                // NORTH runs the columns upward with negative y offsets, and the second column is
                // still at x 20.
                ps[0] = new Port(0,0, Port.INPUT, StdAttr.WIDTH);  
                ps[nports] = new Port(20,0, Port.OUTPUT, StdAttr.WIDTH);
                for (int k = 1; k < nports-1; k++) { 
                    ps[k] = new Port(0,-20*k, Port.OUTPUT, StdAttr.WIDTH); 
                    ps[nports + k] = new Port(20,-20*k, Port.OUTPUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(0,-20*nports+20, Port.OUTPUT, StdAttr.WIDTH);
                ps[2*nports-1] = new Port(20,-20*nports+20, Port.INPUT, StdAttr.WIDTH);
            }
           
        } 
        else {
            // Every other type has one row of size+1 points. They are INOUT because the source
            // index differs by type and is chosen only in propagate.
            nports++;
            ps = new Port[nports];
            if( facing == Direction.EAST) {
                ps[0] = new Port(0, 0, Port.INOUT, StdAttr.WIDTH);
                for (int k = 1; k < nports; k++) { 
                    ps[k] = new Port(20*k, 0, Port.INOUT, StdAttr.WIDTH);
                }
                // Builds the final port at 20*(nports-1), the same spot as the loop's last
                // iteration.
                ps[nports-1] = new Port(20*nports-20, 0, Port.INOUT, StdAttr.WIDTH);
            }
            else 
            if( facing == Direction.WEST) {
                ps[0] = new Port(0,0, Port.INOUT, StdAttr.WIDTH);
                for (int k = 1; k < nports; k++) { 
                    ps[k] = new Port(-20*k,0, Port.INOUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(-20*nports+20,0, Port.INOUT, StdAttr.WIDTH);
            }
            else 
            if( facing == Direction.SOUTH) {
                ps[0] = new Port(0,0, Port.INOUT, StdAttr.WIDTH);
                for (int k = 1; k < nports; k++) { 
                    ps[k] = new Port(0,20*k, Port.INOUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(0,20*nports-20, Port.INOUT, StdAttr.WIDTH);
            }
            else { // NORTH default
                ps[0] = new Port(0,0, Port.INOUT, StdAttr.WIDTH);
                for (int k = 1; k < nports; k++) { 
                    ps[k] = new Port(0,-20*k, Port.INOUT, StdAttr.WIDTH);
                }
                ps[nports-1] = new Port(0,-20*nports+20, Port.INOUT, StdAttr.WIDTH);
            }
        }
        // Replaces the instance's whole port list. Array length and order must match what
        // propagate indexes for the same type and size.
        instance.setPorts(ps);
    }   

    
   
    //
    // graphics methods
    //
    public void paintGhost(InstancePainter painter) {
        // The ghost shown while placing uses the same outline as a placed instance, but without
        // ports or a label.
        paintBase(painter);
    }
    
     public void paintInstance(InstancePainter painter) {
        Graphics g = painter.getGraphics();
        g.setColor(Color.BLACK);
        paintBase(painter);
        // Ports and label are drawn after paintBase, so they appear on top of the circles and
        // squares.
        painter.drawPorts();
        painter.drawLabel();
    }
    
    /**
     * Draws one marker per port at the same offsets configurePorts uses. Squares mark the source
     * or input points and circles mark the driven ones. Each branch resets colour and stroke width
     * before drawing, so the caller's graphics state has no effect.
     */
    private void paintBase(InstancePainter painter) {
         Direction facing = painter.getAttributeValue(StdAttr.FACING);
         int size = (Integer) painter.getAttributeValue(ATTR_SIZE);
         String type = (String) painter.getAttributeValue(ATTR_TYPE);
         Location loc = painter.getLocation();
         int x = loc.getX();
         int y = loc.getY();
         int nports = size;
         Graphics g = painter.getGraphics();
          // Double rail: the first row is red and the second blue, each with a thin light-gray
          // line outside it. nports is size+2 here, as in configurePorts.
          if (type.equals("Rail  (double)")) {
            nports = size + 2;
            if( facing == Direction.EAST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                // Outer line for the first row, running from 10 units before the first point to 10
                // past the last. For size 4 that is x-10 to x+110 at y-10.
                g.drawLine(x-10, y-10, x +20*(nports-1)+ 10, y-10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(new Color(240,0,0)); // red
                // Square at the first row's start, the INPUT at index 0. The circle drawn next is
                // the second row's first point, an OUTPUT.
                g.drawRect(x-5, y-5, 10, 10); 
                g.setColor(new Color(0,0,240)); // blue
                g.drawOval( x - 5, y + 20 -5, 10, 10);
                for (int k = 1; k < nports-1; k++) {
                    g.setColor(new Color(240,0,0)); // red
                    g.drawOval( x + 20*k - 5, y - 5, 10, 10);
                    g.setColor(new Color(0,0,240)); // blue
                    g.drawOval( x + 20*k -5, y + 20 - 5, 10, 10);
                }
                g.setColor(new Color(240,0,0)); // red
                // Far end of the first row, an OUTPUT drawn as a circle. The square after it is
                // the second row's last point, the second INPUT.
                g.drawOval(x + 20*nports-20 - 5, y - 5, 10, 10);
                g.setColor(new Color(0,0,240)); // blue
                g.drawRect( x + 20*nports-20 -5, y +20 - 5, 10, 10);
                
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                // Outer line for the second row at y+30, 10 units below the second row at y+20.
                g.drawLine(x-10, y+30, x +20*(nports-1)+ 10, y+30);
            }
            else 
            if( facing == Direction.WEST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x+10, y-10, x - 20*(nports-1)- 10, y-10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(new Color(240,0,0)); // red
                g.drawRect(x-5, y-5, 10, 10); 
                g.setColor(new Color(0,0,240)); // blue
                g.drawOval( x - 5, y + 20 -5, 10, 10);
                for (int k = 1; k < nports-1; k++) {
                    g.setColor(new Color(240,0,0)); // red
                    g.drawOval( x - 20*k - 5, y - 5, 10, 10);
                    g.setColor(new Color(0,0,240)); // blue
                    g.drawOval( x - 20*k -5, y + 20 - 5, 10, 10);
                }
                g.setColor(new Color(240,0,0)); // red
                g.drawOval(x - 20*(nports-1) - 5, y - 5, 10, 10);
                g.setColor(new Color(0,0,240)); // blue
                g.drawRect( x -20*(nports-1) -5, y +20 - 5, 10, 10);
                
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x+10, y+30, x - 20*(nports-1)- 10, y+30);
            }
            else 
            if( facing == Direction.SOUTH) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x-10, y-10, x -10, y+ 20*(nports-1)+ 10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(new Color(240,0,0)); // red
                g.drawRect(x-5, y-5, 10, 10); 
                g.setColor(new Color(0,0,240)); // blue
                g.drawOval( x + 20 -5, y -5, 10, 10);
                for (int k = 1; k < nports-1; k++) {
                    g.setColor(new Color(240,0,0)); // red
                    g.drawOval( x - 5, y + 20*k - 5, 10, 10);
                    g.setColor(new Color(0,0,240)); // blue
                    g.drawOval( x + 20  -5, y + 20*k - 5, 10, 10);
                }
                g.setColor(new Color(240,0,0)); // red
                g.drawOval(x - 5, y + 20*nports-20 - 5, 10, 10);
                g.setColor(new Color(0,0,240)); // blue
                g.drawRect( x +20 -5, y +20*nports-20 - 5, 10, 10);
                
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x+30, y-10, x+30, y+ 20*(nports-1)+ 10);
            }
            else { // NORTH default
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                // NORTH draws its columns upward to y-20*nports+10. For nports 6 that reaches
                // y-110, the same length as the other facings.
                g.drawLine(x-10, y+10, x -10, y-20*nports+ 10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(new Color(240,0,0)); // red
                g.drawRect(x-5, y-5, 10, 10); 
                g.setColor(new Color(0,0,240)); // blue
                g.drawOval( x + 20 -5, y -5, 10, 10);
                for (int k = 1; k < nports-1; k++) {
                    g.setColor(new Color(240,0,0)); // red
                    g.drawOval( x - 5, y - 20*k - 5, 10, 10);
                    g.setColor(new Color(0,0,240)); // blue
                    g.drawOval( x + 20  -5, y - 20*k - 5, 10, 10);
                }
                g.setColor(new Color(240,0,0)); // red
                g.drawOval(x - 5, y - 20*nports+20 - 5, 10, 10);
                g.setColor(new Color(0,0,240)); // blue
                g.drawRect( x +20 -5, y -20*nports+20 - 5, 10, 10);
                
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x+30, y+10, x+30, y- 20*nports+10);
            }
         }
         else 
          if (type.equals("Holes (input 0)") || type.equals("Rail  (single)")) {
            // Single row whose source is port 0. Both type strings share this drawing, matching
            // propagate.
            nports = size + 1;
            if( facing == Direction.EAST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                // Short gray cap across the row's start, 10 units before the first point.
                g.drawLine(x-10, y-10, x -10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray);
                // A square at the origin marks port 0 as the source, and the loop draws circles
                // for the driven points.
                g.drawRect(x-5, y-5, 10, 10); 
                for (int k = 1; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    g.drawOval( x + 20*k - 5, y - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                // Closing cap 10 units past the last point. With size 4 and nports 5, the last
                // point is at x+80 and the cap at x+90.
                g.drawLine(x + 20*nports - 10, y-10, x + 20*nports - 10, y+10);
            }
            else 
            if( facing == Direction.WEST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x + 10, y-10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray);
                g.drawRect(x-5, y-5, 10, 10); 
                for (int k = 1; k < nports ; k++) { 
                    g.setColor(Color.lightGray);
                    g.drawOval( x - 20*k - 5, y - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 20*nports + 10, y-10, x - 20*nports + 10, y+10);
            }
            else 
            if( facing == Direction.SOUTH) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 10, x + 10, y - 10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray);
                g.drawRect( x - 5, y -5, 10, 10); 
                for (int k = 1; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    g.drawOval( x - 5, y + 20*k - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y + 20*nports -10, x + 10, y + 20*nports - 10);
            }
            else { // NORTH default
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y+10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                g.drawRect( x - 5, y -5, 10, 10); 
                for (int k = 1; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    g.drawOval( x - 5, y - 20*k - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 20*nports + 10, x + 10, y - 20*nports + 10);
                
            }
         }
         else 
          if (type.equals("Holes (input 1)")) {
            // Same row and end caps as above, but the square moves to index 1, the source
            // propagate reads for this type.
            nports = size + 1;
            if( facing == Direction.EAST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x-10, y-10, x -10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports; k++) { 
                    // The k==1 test picks the square for the source and a circle for every other
                    // point, including the one at the origin.
                    if(k == 1) 
                        g.drawRect(x + 20*k-5, y-5, 10, 10); 
                     else g.drawOval( x + 20*k - 5, y - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x + 20*nports - 10, y-10, x + 20*nports - 10, y+10);
            }
            else 
            if( facing == Direction.WEST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x + 10, y-10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports ; k++) { 
                    g.setColor(Color.lightGray);
                    if(k==1) 
                        g.drawRect(x - 20*k - 5, y - 5, 10, 10);
                     else g.drawOval( x - 20*k - 5, y - 5, 10, 10); 
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 20*nports + 10, y-10, x - 20*nports + 10, y+10);
            }
            else 
            if( facing == Direction.SOUTH) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 10, x + 10, y - 10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray);
                for (int k = 0; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    if(k == 1) 
                        g.drawRect( x - 5, y + 20*k - 5, 10, 10);
                    else g.drawOval( x - 5, y + 20*k - 5, 10, 10); 
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y + 20*nports -10, x + 10, y + 20*nports - 10);
            }
            else { // NORTH default
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y+10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    if(k == 1) 
                        g.drawRect( x - 5, y - 20*k - 5, 10, 10);
                     else g.drawOval( x - 5, y - 20*k - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 20*nports + 10, x + 10, y - 20*nports + 10);
                
            }
         }
         else 
          if (type.equals("Holes (input 2)")) {
            // The square marks index 2, the source for this type. With size 1 the row has only
            // indices 0 and 1, so no square is drawn, which matches propagate driving nothing in
            // that case.
            nports = size + 1;
            if( facing == Direction.EAST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x-10, y-10, x -10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports; k++) { 
                    // Only the third point gets a square. All the others, including index 0, are
                    // drawn as circles.
                    if(k == 2) 
                        g.drawRect(x + 20*k-5, y-5, 10, 10); 
                     else g.drawOval( x + 20*k - 5, y - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x + 20*nports - 10, y-10, x + 20*nports - 10, y+10);
            }
            else 
            if( facing == Direction.WEST) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x + 10, y-10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports ; k++) { 
                    g.setColor(Color.lightGray);
                    if(k==2) 
                        g.drawRect(x - 20*k - 5, y - 5, 10, 10);
                     else g.drawOval( x - 20*k - 5, y - 5, 10, 10); 
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 20*nports + 10, y-10, x - 20*nports + 10, y+10);
            }
            else 
            if( facing == Direction.SOUTH) {
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 10, x + 10, y - 10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    if(k == 2) 
                        g.drawRect( x - 5, y + 20*k - 5, 10, 10);
                    else g.drawOval( x - 5, y + 20*k - 5, 10, 10); 
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y + 20*nports -10, x + 10, y + 20*nports - 10);
            }
            else { // NORTH default
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y+10, x + 10, y+10);   
                GraphicsUtil.switchToWidth(g, 2);
                g.setColor(Color.lightGray); 
                for (int k = 0; k < nports; k++) { 
                    g.setColor(Color.lightGray);
                    if(k == 2) 
                        g.drawRect( x - 5, y - 20*k - 5, 10, 10);
                     else g.drawOval( x - 5, y - 20*k - 5, 10, 10);
                }
                GraphicsUtil.switchToWidth(g, 1);
                g.setColor(Color.lightGray);
                g.drawLine(x - 10, y - 20*nports + 10, x + 10, y - 20*nports + 10);
                
            }
         }
        
    }
}
