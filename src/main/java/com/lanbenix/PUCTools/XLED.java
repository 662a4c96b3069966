/*
 * A simulator component that draws a round LED whose fill follows its inputs, in either a
 * one-input Boolean mode or a three-colour RGB mode. propagate samples the input ports and stores
 * the result in an InstanceDataSingleton kept on the instance state. paintInstance and the Logger
 * read that stored value back to choose a colour or report a level. configureNewInstance lays out
 * the ports from the facing, the Component option and the Type, and instanceAttributeChanged
 * reruns it when any of those change. computeTextField places the label from the bounds and the
 * chosen label location.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.AttributeOption;
import com.lanbenix.logisim.data.AttributeSet;
import com.lanbenix.logisim.data.Attributes;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Direction;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.Instance;
import com.lanbenix.logisim.instance.InstanceDataSingleton;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstanceLogger;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;
import com.lanbenix.logisim.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Graphics;

class XLED extends InstanceFactory {

    /**
     * Extra label-location choice that keeps the label at the middle of the bounds, since it
     * matches none of the direction branches in computeTextField.
     */
    static final AttributeOption LABEL_CENTER = new AttributeOption("center", "center",
            Strings.getter("ioLabelCenter"));

    static final Attribute<Boolean> ATTR_ACTIVE = Attributes.forBoolean("false", Strings.getter("falseAttr"));
    static final Attribute<Color> ATTR_COLOR = Attributes.forColor("color", Strings.getter("ioColorAttr"));

    static final Attribute<Color> ATTR_ON_COLOR = Attributes.forColor("oncolor", //$NON-NLS-1$
            Strings.getter("ioColorAttr"));
    static final Attribute<Color> ATTR_OFF_COLOR = Attributes.forColor("offcolor", //$NON-NLS-1$
            Strings.getter("ioColorAttr"));
    static final Attribute<Color> ATTR_BACKGROUND = Attributes.forColor("background", //$NON-NLS-1$
            Strings.getter("ioColorAttr"));
    static final Attribute<Color> ATTR_LABEL_COLOR = Attributes.forColor("labelcolor", //$NON-NLS-1$
            Strings.getter("ioLabelColorAttr"));
    static final Attribute<Object> ATTR_LABEL_LOC = Attributes.forOption(
            "labelloc", //$NON-NLS-1$
            Strings.getter("ioLabelLocAttr"), //$NON-NLS-1$
            new Object[] { LABEL_CENTER, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST });

    /**
     * The option values are plain strings, and propagate, configureNewInstance and paintInstance
     * all branch by comparing them with equals against "Yes" and "Boolean" or "RGB".
     */
    public static final Attribute ATTR_COMP = Attributes.forOption("Component", new Object[] { "Yes", "No" });
    public static final Attribute ATTR_TYPE = Attributes.forOption("Type", new Object[] { "Boolean", "RGB" });

    /**
     * Fully transparent white, because the alpha component is 0.
     */
    static final Color DEFAULT_BACKGROUND = new Color(255, 255, 255, 0);

    /**
     * Bit positions inside the RGB summary built by propagate and decoded by paintInstance, so red
     * is bit 0, green bit 1 and blue bit 2.
     */
    public static final int RED = 0;
    public static final int GREEN = 1;
    public static final int BLUE = 2;

    public XLED () {
        super("XLED");
        
        // Defaults pair with the attributes by position, so a new LED faces west, is red when on
        // and dark gray when off, and starts in plain Boolean mode.
        setAttributes(new Attribute[] {
            StdAttr.FACING,ATTR_ON_COLOR,ATTR_OFF_COLOR,ATTR_ACTIVE,
            StdAttr.LABEL, ATTR_LABEL_LOC,StdAttr.LABEL_FONT,ATTR_LABEL_COLOR,ATTR_COMP,ATTR_TYPE},
            new Object[] { Direction.WEST,new Color(240,0,0),Color.DARK_GRAY,Boolean.TRUE,"",LABEL_CENTER,
                           StdAttr.DEFAULT_LABEL_FONT,Color.BLACK,"No","Boolean"});
        setFacingAttribute(StdAttr.FACING);
        setIconName("xled.gif");
        setInstanceLogger(Logger.class);
        // A single input at the origin, which configureNewInstance replaces once a placed instance
        // has its attributes.
        setPorts(new Port[] {
                new Port(0, 0, "input", 1), });
        
    }

    @Override
    public void propagate (InstanceState state) {

        String component = (String) state.getAttributeValue(ATTR_COMP);
        String type = (String) state.getAttributeValue(ATTR_TYPE);
        Value val = state.getPort(0);
        InstanceDataSingleton data = (InstanceDataSingleton) state.getData();
        if (data == null) {
            state.setData(new InstanceDataSingleton(val));
            // the new data then takes the inputs as every later propagation does
            propagate(state);
        } else {
            // In RGB mode each colour input adds its bit to summary, so inputs reading 1, 0, 1 on
            // red, green and blue give 1 | 4 = 5.
            if (type.equals("RGB")) {

                int summary = 0;

                if (component.equals("Yes")) {
                    // With the Component option, port 1 serves as a ground pin, and the colour
                    // inputs are sampled only while it reads 0; otherwise summary stays 0.
                    Value gnd = state.getPort(1);
                    if ((gnd != null) && (gnd.toIntValue() == 0)) {
                        // The colour inputs here sit at ports 0, 2 and 3, because port 1 is the
                        // ground pin in this layout.
                        val = state.getPort(0);
                        if (val.toIntValue() == 1) {
                            summary |= (1 << RED);
                        }
                        val = state.getPort(2);
                        if (val.toIntValue() == 1) {
                            summary |= (1 << GREEN);
                        }
                        val = state.getPort(3);
                        if (val.toIntValue() == 1) {
                            summary |= (1 << BLUE);
                        }
                    }
                }
                else {
                    val = state.getPort(0);
                    if (val.toIntValue() == 1) {
                        summary |= (1 << RED);
                    }
                    val = state.getPort(1);
                    if (val.toIntValue() == 1) {
                        summary |= (1 << GREEN);
                    }
                    val = state.getPort(2);
                    if (val.toIntValue() == 1) {
                        summary |= (1 << BLUE);
                    }
                }
                // Stored as a known 8-bit value so that paintInstance can recover the three colour
                // bits with toIntValue.
                data.setValue(Value.createKnown(BitWidth.create(8), summary));
            } else {

                // In Boolean mode with the Component option, the input passes through only while
                // the ground pin on port 1 reads 0; otherwise a known 8-bit zero is stored, which
                // paints as an unlit LED when active is true.
                if (component.equals("Yes")) {
                    Value gnd = state.getPort(1);
                    if ((gnd != null) && (gnd.toIntValue() == 0)) {
                        data.setValue(val);
                    } else
                        data.setValue(Value.createKnown(BitWidth.create(8), 0));
                } else
                    data.setValue(val);
            }
        }
    }

    /**
     * Gets the bounds of the component relative to its location, rotated
     * from the west-facing default to the current facing.
     */
    @Override
    public Bounds getOffsetBounds (AttributeSet attrs) {

        Direction facing = attrs.getValue(StdAttr.FACING);
        // A 20 by 20 box reaching from the anchor, described for the west-facing default and
        // turned about the origin to the current facing.
        Bounds bds = Bounds.create(0, -10, 20, 20).rotate(Direction.WEST,
                facing, 0, 0);
        return (bds);
    }

    @Override
    protected void configureNewInstance (Instance instance) {

        // Listening to attributes is what lets instanceAttributeChanged rebuild the ports and
        // label later.
        instance.addAttributeListener();
        computeTextField(instance);

        Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);

        String component = (String) instance.getAttributeValue(ATTR_COMP);
        String type = (String) instance.getAttributeValue(ATTR_TYPE);

        // The number of ports follows the mode: 1 or 2 for Boolean, 3 or 4 for RGB, with the extra
        // port being the ground pin that propagate reads as port 1.
        if (type.equals("Boolean")) {
            if (component.equals("Yes")) {
                if (facing == Direction.NORTH)
                    instance.setPorts(new Port[] {
                            new Port(0, -10, "input", 1),
                            new Port(-10, -10, "input", 1), });
                else if (facing == Direction.EAST)
                    instance.setPorts(new Port[] {
                            new Port(10, 0, "input", 1),
                            new Port(10, -10, "input", 1), });
                else if (facing == Direction.SOUTH)
                    instance.setPorts(new Port[] {
                            new Port(0, 10, "input", 1),
                            new Port(10, 10, "input", 1), });
                else if (facing == Direction.WEST)
                    instance.setPorts(new Port[] {
                            new Port(-10, 0, "input", 1),
                            new Port(-10, 10, "input", 1), });
            }
            else
                instance.setPorts(new Port[] { new Port(0, 0, "input", 1),

                });
        }

        else if (type.equals("RGB")) {
            if (component.equals("Yes")) {

                // The port order must match propagate, which reads red at 0, ground at 1, green at
                // 2 and blue at 3, so reordering these entries changes which wire drives which
                // colour.
                if (facing == Direction.NORTH)
                    instance.setPorts(new Port[] {
                            new Port(10, 10, "input", 1),
                            new Port(10, -10, "input", 1),
                            new Port(0, -10, "input", 1),
                            new Port(-10, 10, "input", 1), });
                else if (facing == Direction.EAST)
                    instance.setPorts(new Port[] {
                            new Port(-10, 10, "input", 1),
                            new Port(10, 10, "input", 1),
                            new Port(10, 0, "input", 1),
                            new Port(-10, -10, "input", 1), });
                else if (facing == Direction.SOUTH)
                    instance.setPorts(new Port[] {
                            new Port(-10, -10, "input", 1),
                            new Port(0, 10, "input", 1),
                            new Port(10, 10, "input", 1),
                            new Port(10, -10, "input", 1), });
                else if (facing == Direction.WEST)
                    instance.setPorts(new Port[] {
                            new Port(10, -10, "input", 1),
                            new Port(-10, -10, "input", 1),
                            new Port(-10, 0, "input", 1),
                            new Port(10, 10, "input", 1), });

            }

            else {
                // Without a ground pin the colours are read from ports 0, 1 and 2, and the middle
                // port stays at the anchor for every facing.
                if (facing == Direction.NORTH)
                    instance.setPorts(new Port[] {
                            new Port(10, 10, "input", 1),
                            new Port(0, 0, "input", 1),
                            new Port(-10, 10, "input", 1), });

                else if (facing == Direction.EAST)
                    instance.setPorts(new Port[] {
                            new Port(-10, 10, "input", 1),
                            new Port(0, 0, "input", 1),
                            new Port(-10, -10, "input", 1), });

                else if (facing == Direction.WEST)
                    instance.setPorts(new Port[] {
                            new Port(10, -10, "input", 1),
                            new Port(0, 0, "input", 1),
                            new Port(10, 10, "input", 1), });
                else if (facing == Direction.SOUTH)
                    instance.setPorts(new Port[] {
                            new Port(-10, -10, "input", 1),
                            new Port(0, 0, "input", 1),
                            new Port(10, -10, "input", 1), });

            }
        }

        // Records offset bounds on the factory, 50 wide and 70 tall, starting 25 units left of the
        // anchor with the Component option and 15 without it.
        if (component.equals("Yes"))
            setOffsetBounds(Bounds.create(-25, -70, 50, 70));
        else
            setOffsetBounds(Bounds.create(-15, -70, 50, 70));

    }

    /**
     * Reports the LED to the simulator's logging under its label.
     */
    public static class Logger extends InstanceLogger {
        @Override
        public String getLogName (InstanceState state, Object option) {
            return (String) state.getAttributeValue(StdAttr.LABEL);
        }

        @Override
        public Value getLogValue (InstanceState state, Object option) {
            InstanceDataSingleton data = (InstanceDataSingleton) state.getData();
            if (data == null) {
                return Value.FALSE;
            } else {
                // Only a stored value identical to Value.TRUE logs as true, so an RGB summary or a
                // multi-bit zero logs as false.
                return data.getValue() == Value.TRUE ? Value.TRUE : Value.FALSE;
            }
        }
    }

    @Override
    protected void instanceAttributeChanged (Instance instance,
            Attribute<?> attr) {

        // Bounds are recomputed first so that the label placement done inside configureNewInstance
        // uses the new box.
        if (attr == StdAttr.FACING || attr == ATTR_COMP || attr == ATTR_TYPE) {
            instance.recomputeBounds();
            // the ports, like the label, depend on the facing, the component option and the type
            configureNewInstance(instance);
        } else if (attr == ATTR_LABEL_LOC)
            computeTextField(instance);
    }

    private void computeTextField (Instance instance) {

        Direction facing = (Direction) instance.getAttributeValue(StdAttr.FACING);
        Object labelLoc = instance.getAttributeValue(ATTR_LABEL_LOC);

        // The label anchor starts at the centre of the bounds, which is where the center option
        // leaves it.
        Bounds bds = instance.getBounds();
        int x = bds.getX() + bds.getWidth() / 2;
        int y = bds.getY() + bds.getHeight() / 2;
        int halign = GraphicsUtil.H_CENTER;
        int valign = GraphicsUtil.V_CENTER;

        // For example, bounds at x 0, y 0, 40 by 40 with the label to the north give an anchor at
        // (20, -2), aligned bottom so the text sits above the box.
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

        // When the label lies on the side the LED faces, it is shifted 2 units sideways and
        // realigned so it does not sit centred on that side; in the north example above x becomes
        // 22 and the text is left-aligned.
        if (labelLoc == facing) {
            if ((labelLoc == Direction.NORTH) || (labelLoc == Direction.SOUTH)) {
                x += 2;
                halign = GraphicsUtil.H_LEFT;
            } else {
                y -= 2;
                valign = GraphicsUtil.V_BOTTOM;
            }
        }
        instance.setTextField(StdAttr.LABEL, StdAttr.LABEL_FONT, x, y, halign,
                valign);
    }

    @Override
    public void paintGhost (InstancePainter painter) {

        // The ghost shown while placing is only the outline circle, inset by 1 to fit inside the
        // bounds.
        Graphics g = painter.getGraphics();
        Bounds bds = painter.getBounds();
        GraphicsUtil.switchToWidth(g, 2);

        g.drawOval(bds.getX()+1, bds.getY()+1, bds.getWidth()-2, bds.getHeight()-2);

    }

    @Override
    public void paintInstance (InstancePainter painter) {
        InstanceDataSingleton data = (InstanceDataSingleton) painter.getData();

        // Before the first propagation there is no stored data, so the LED paints as if every
        // input were 0.
        Value val = data == null ? Value.createKnown(BitWidth.create(8), 0) : (Value) data.getValue();
        int summ = data == null ? 0 : val.toIntValue();

        Bounds bds = painter.getBounds().expand(-1);
        Graphics g = painter.getGraphics();

        Direction facing = painter.getAttributeValue(StdAttr.FACING);
        String component = (String) painter.getAttributeValue(ATTR_COMP);
        String type = (String) painter.getAttributeValue(ATTR_TYPE);

        if (painter.getShowState()) {
            Color onColor = painter.getAttributeValue(ATTR_ON_COLOR);
            Color offColor = painter.getAttributeValue(ATTR_OFF_COLOR);
            Boolean active = painter.getAttributeValue(ATTR_ACTIVE);
            Color ledColor = offColor;
            // In Boolean mode an inactive setting flips the single bit, so with active false a
            // stored 0 gives 0 ^ 1 = 1 and the LED shows the on colour.
            int mask = (active ? 0 : 1);
            // A Boolean value other than exactly 1, such as an unknown or error level, gives the
            // off colour here.
            ledColor = ((summ ^ mask) == 1 ? onColor : offColor);
            if (type.equals("RGB")) {
                // Compute new color
                mask = (active ? 0 : 7);
                // For RGB all three bits are inverted when active is false, so the summary 5 (red
                // and blue) becomes 5 ^ 7 = 2 and paints pure green.
                summ ^= mask;
                // Each bit selects full intensity or none for its channel, giving eight possible
                // colours, with 0 painting black.
                int red = ((summ >> RED) & 1) * 255;
                int green = ((summ >> GREEN) & 1) * 255;
                int blue = ((summ >> BLUE) & 1) * 255;

                ledColor = new Color(red, green, blue);
            }
            g.setColor(ledColor);
            g.fillOval(bds.getX(), bds.getY(), bds.getWidth(), bds.getHeight());

        }

        g.setColor(Color.BLACK);
        GraphicsUtil.switchToWidth(g, 2);
        // The black outline is drawn whether or not the state is shown, so the LED stays visible
        // on printed or static views.
        g.drawOval(bds.getX(), bds.getY(), bds.getWidth(), bds.getHeight());

       
        // With the Component option, two leads are drawn from the circle toward the ports; their
        // ends depend on the facing and, except for south, on the type.
        if (component.equals("Yes")) {
           
            if (facing == Direction.NORTH) {
                if (type.equals("Boolean"))
                    g.drawLine(bds.getX(), bds.getY() - 10, bds.getX() + 10, bds.getY());
                else
                    g.drawLine(bds.getX() + 20, bds.getY() - 10, bds.getX() + 15, bds.getY()); 
                
                g.drawLine(bds.getX() + 10, bds.getY(), bds.getX() + 10, bds.getY() - 10);
                
            } else if (facing == Direction.EAST) {
                if (type.equals("Boolean"))
                    g.drawLine(bds.getX() + 18, bds.getY() + 13, bds.getX() + 30, bds.getY());
                else
                    g.drawLine(bds.getX() + 18, bds.getY() + 13, bds.getX() + 30, bds.getY()+20);
                
                g.drawLine(bds.getX() + 20, bds.getY() + 10, bds.getX() + 30, bds.getY() + 10);
            } else if (facing == Direction.SOUTH) {
                g.drawLine(bds.getX() + 15, bds.getY() + 15, bds.getX() + 20, bds.getY() + 30);
                g.drawLine(bds.getX() + 10, bds.getY() + 20, bds.getX() + 10, bds.getY() + 30);
            } else if (facing == Direction.WEST) {
                if (type.equals("Boolean"))
                    g.drawLine(bds.getX() + 3, bds.getY() + 13, bds.getX() - 10, bds.getY()+ 20);
                else
                    g.drawLine(bds.getX() + 3, bds.getY() + 13, bds.getX() - 10, bds.getY()+ 0);
                
                g.drawLine(bds.getX(), bds.getY() + 10, bds.getX() - 10, bds.getY() + 10);
            }
        }

        // The width is reset to 1 before the label and ports are drawn.
        GraphicsUtil.switchToWidth(g, 1);
        g.setColor(painter.getAttributeValue(ATTR_LABEL_COLOR));
        painter.drawLabel();
        painter.drawPorts();

    }
}
