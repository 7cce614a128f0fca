package com.ralrirex.customlibrary;

public class BR {
  public static final int _all = 0;
}
