/*
 * Numeric ids for bindable properties: zero for all, one for quotesCategoriesItem.
 */
package com.app.gqoutes;

public class BR {
  public static final int _all = 0;

  public static final int quotesCategoriesItem = 1;
}
