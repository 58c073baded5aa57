/*
 * Integer ids for bindable variables; the mapper's name table repeats these values.
 */
package com.tencent.liteav.demo.livepusher;

public class BR {
  public static final int _all = 0;

  public static final int demoItemViewModel = 1;

  public static final int item = 2;

  public static final int viewModel = 3;
}
