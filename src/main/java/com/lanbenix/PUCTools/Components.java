/*
 * Groups the component factories into one Logisim library. Each factory is wrapped in an AddTool,
 * and the library hands the resulting list to Logisim through getTools.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.tools.AddTool;
import com.lanbenix.logisim.tools.Library;

import java.util.Arrays;
import java.util.List;

public class Components extends Library
{
	/**
	 * Built once per library instance. getTools returns this list in the order written here, and
	 * Arrays.asList gives it a fixed size, so tools can be replaced but not added or removed.
	 */
	private List<AddTool> tools = Arrays.asList(new AddTool[] {
			new AddTool(new BinToFP()),
			new AddTool(new FracToFP()),
			new AddTool(new FPToFrac()),
			new AddTool(new FPAdd()),
			new AddTool(new FPSub()),
			new AddTool(new FPMul()),
			new AddTool(new FPDiv()),
			new AddTool(new FPCmp()),
			new AddTool(new FPNeg()),
			new AddTool(new FPProbe()),
			new AddTool(new BitGet()),
			new AddTool(new BitSet()),
			new AddTool(new BitClr()),
			new AddTool(new BitInv()),
			new AddTool(new Beeper()),
			new AddTool(new Beeper()),
			new AddTool(new PLA()),
			new AddTool(new Plus1()),
			new AddTool(new Minus1()),
			new AddTool(new ToBCD()),
			new AddTool(new FromBCD()),
			new AddTool(new HexButton()),
			new AddTool(new XSwitch()),
			new AddTool(new SlideSwitch()),
			new AddTool(new XSwitch()),
			new AddTool(new XSwitch()),
			new AddTool(new XSwitch()),
			new AddTool(new XProbe()),
			new AddTool(new XSegments()),
			new AddTool(new XLED()),
			new AddTool(new XPad()),
			new AddTool(new XWire()),
			new AddTool(new Board()),
		});

	public Components()
	{
	}

	/**
	 * The name shown to users; it matches the string returned by getName.
	 */
	public String getDisplayName()
	{ return "PUCTools"; }

	public List<AddTool> getTools()
	{ return tools; }

	/**
	 * The library's internal name, distinct from the display name even though both are the same
	 * string here.
	 */
	public String getName()
	{ return "PUCTools"; }
}
