/*
 * Integer ids for the bindable variable names, numbered from 0 with _all first; InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers back to these names.
 */
package com.talvirio.liferider;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int btnNegativeClick = 2;

  public static final int data = 3;

  public static final int detail = 4;

  public static final int isBuy = 5;

  public static final int item = 6;

  public static final int negative_text = 7;

  public static final int onConfirmClick = 8;

  public static final int onContractClick = 9;

  public static final int onDetailClick = 10;

  public static final int onRecordClick = 11;
}
