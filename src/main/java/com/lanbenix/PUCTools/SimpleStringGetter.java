/*
 * Wraps a fixed string as a StringGetter, returning it from both get and toString.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.util.StringGetter;

public class SimpleStringGetter implements StringGetter
{
  private String str;
  
  public SimpleStringGetter(String s)
  {
    this.str = s;
  }
  
  public String get()
  {
	 return str;
  }

  public String toString() {
    return str;
  }
}
