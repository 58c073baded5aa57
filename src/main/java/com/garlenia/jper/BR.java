/*
 * Integer ids for binding variables; InnerBrLookup in the mapper maps each id back to its name.
 */
package com.garlenia.jper;

public class BR {
  public static final int _all = 0;

  public static final int demoItemViewModel = 1;

  public static final int item = 2;

  public static final int viewModel = 3;
}
