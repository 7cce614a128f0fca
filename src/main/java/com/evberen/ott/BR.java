/*
 * Declares the single data-binding id _all, with value 0.
 */
package com.evberen.ott;

public class BR {
  public static final int _all = 0;
}
