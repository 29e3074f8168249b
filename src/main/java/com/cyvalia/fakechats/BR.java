/*
 * Bindable property ids, each equal to its name's index in the mapper's key list.
 */
package com.cyvalia.fakechats;

public class BR {
  public static final int _all = 0;

  public static final int imgUrl = 1;
}
