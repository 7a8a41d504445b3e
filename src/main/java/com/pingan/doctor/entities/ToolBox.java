/*
 * Describes one toolbox entry: icon resource id, name and open flag.
 */
package com.pingan.doctor.entities;

public class ToolBox {
  public int iconResId;
  public String name;
  //是否开通，默认开通
  public boolean isOpen = true;
}
