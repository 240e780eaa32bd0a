/*
 * Maps layout resource ids and view tags to generated binding objects for the single data-bound
 * layout, activity_quotes_category_list. A static SparseIntArray turns the app-wide layout id into
 * a local constant. getDataBinder switches on that constant, checks the root view's tag and builds
 * ActivityQuotesCategoryListBindingImpl. getLayoutId and convertBrIdToString do reverse lookups
 * through two holder classes, which load on first use. collectDependencies returns one further
 * mapper, the library's base adapters mapper.
 */
package com.app.gqoutes;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.app.gqoutes.databinding.ActivityQuotesCategoryListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above 0, because SparseIntArray.get returns 0 for an unknown layout, and the > 0
   * checks read that as no match.
   */
  private static final int LAYOUT_ACTIVITYQUOTESCATEGORYLIST = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.gqoutes.R.layout.activity_quotes_category_list, LAYOUT_ACTIVITYQUOTESCATEGORYLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout other than activity_quotes_category_list yields 0 here and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQUOTESCATEGORYLIST: {
          // The expected tag is the layout name plus a _0 suffix; a root view with any other tag
          // is rejected rather than bound.
          if ("layout/activity_quotes_category_list_0".equals(tag)) {
            return new ActivityQuotesCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quotes_category_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input gives null, and a known layout with an untagged first view throws; every
    // other path also ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same value that means no layout elsewhere.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "quotesCategoriesItem");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_quotes_category_list_0", com.app.gqoutes.R.layout.activity_quotes_category_list);
    }
  }
}
