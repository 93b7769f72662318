/*
 * Turns layout resource ids into binding objects for ten layouts and answers the reverse lookups
 * the data binding library asks of a mapper. A layout id is first mapped to a local number from 1
 * to 10. The view's tag is then checked against the string expected for that layout, and the
 * matching binding class is built. Tag strings map back to layout ids, and bindable variable ids
 * map back to the names BR assigns. All tables are static and filled once in static initializers,
 * so instances share no state of their own.
 */
package com.talvirio.liferider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.databinding.ActivityCommonMsgListBindingImpl;
import com.talvirio.liferider.databinding.ActivityErrandsOrderDetailBindingImpl;
import com.talvirio.liferider.databinding.ActivityPlatformAnnounceDetailBindingImpl;
import com.talvirio.liferider.databinding.ActivityPlatformAnnounceDetailSkeletonBindingImpl;
import com.talvirio.liferider.databinding.DialogBottomListImpBindingImpl;
import com.talvirio.liferider.databinding.DialogBottomListItemImpBindingImpl;
import com.talvirio.liferider.databinding.DialogCommonAlertBindingImpl;
import com.talvirio.liferider.databinding.ItemHomeListErrandBuyBindingImpl;
import com.talvirio.liferider.databinding.ItemHomeListErrandDeliveryBindingImpl;
import com.talvirio.liferider.databinding.ItemPlatformAnnounceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats only values above 0 as a known layout.
   */
  private static final int LAYOUT_ACTIVITYCOMMONMSGLIST = 1;

  private static final int LAYOUT_ACTIVITYERRANDSORDERDETAIL = 2;

  private static final int LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAILSKELETON = 4;

  private static final int LAYOUT_DIALOGBOTTOMLISTIMP = 5;

  private static final int LAYOUT_DIALOGBOTTOMLISTITEMIMP = 6;

  private static final int LAYOUT_DIALOGCOMMONALERT = 7;

  private static final int LAYOUT_ITEMHOMELISTERRANDBUY = 8;

  private static final int LAYOUT_ITEMHOMELISTERRANDDELIVERY = 9;

  private static final int LAYOUT_ITEMPLATFORMANNOUNCE = 10;

  /**
   * Maps each R.layout id to its local number; the switch in getDataBinder is keyed on these local
   * numbers, not on resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_msg_list, LAYOUT_ACTIVITYCOMMONMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_errands_order_detail, LAYOUT_ACTIVITYERRANDSORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_platform_announce_detail, LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_platform_announce_detail_skeleton, LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAILSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_list_imp, LAYOUT_DIALOGBOTTOMLISTIMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_list_item_imp, LAYOUT_DIALOGBOTTOMLISTITEMIMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_alert, LAYOUT_DIALOGCOMMONALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_list_errand_buy, LAYOUT_ITEMHOMELISTERRANDBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_list_errand_delivery, LAYOUT_ITEMHOMELISTERRANDDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_platform_announce, LAYOUT_ITEMPLATFORMANNOUNCE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this yields 0, so the method falls through to return null
    // without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException, before any
      // case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string layout/<name>_0. For example,
      // R.layout.dialog_common_alert gives local number 7, and a tag of
      // layout/dialog_common_alert_0 builds DialogCommonAlertBindingImpl. Any other tag throws
      // IllegalArgumentException quoting the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONMSGLIST: {
          if ("layout/activity_common_msg_list_0".equals(tag)) {
            return new ActivityCommonMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERRANDSORDERDETAIL: {
          if ("layout/activity_errands_order_detail_0".equals(tag)) {
            return new ActivityErrandsOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_errands_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAIL: {
          if ("layout/activity_platform_announce_detail_0".equals(tag)) {
            return new ActivityPlatformAnnounceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_platform_announce_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLATFORMANNOUNCEDETAILSKELETON: {
          if ("layout/activity_platform_announce_detail_skeleton_0".equals(tag)) {
            return new ActivityPlatformAnnounceDetailSkeletonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_platform_announce_detail_skeleton is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMLISTIMP: {
          if ("layout/dialog_bottom_list_imp_0".equals(tag)) {
            return new DialogBottomListImpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_list_imp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOTTOMLISTITEMIMP: {
          if ("layout/dialog_bottom_list_item_imp_0".equals(tag)) {
            return new DialogBottomListItemImpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_list_item_imp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONALERT: {
          if ("layout/dialog_common_alert_0".equals(tag)) {
            return new DialogCommonAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMELISTERRANDBUY: {
          if ("layout/item_home_list_errand_buy_0".equals(tag)) {
            return new ItemHomeListErrandBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_list_errand_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMELISTERRANDDELIVERY: {
          if ("layout/item_home_list_errand_delivery_0".equals(tag)) {
            return new ItemHomeListErrandDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_list_errand_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLATFORMANNOUNCE: {
          if ("layout/item_platform_announce_0".equals(tag)) {
            return new ItemPlatformAnnounceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_platform_announce is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown, since every known id either returns a binding or
    // throws.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views; a null or empty array gives null
   * at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and required to be non-null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No local number has a case here, so a known layout id with a tagged first view also ends
      // in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check above: turns a tag such as layout/item_platform_announce_0 into
   * R.layout.item_platform_announce, or into 0 for a null or unlisted tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a bindable variable id, so 5 gives isBuy; an id outside 0 to 11 gives
   * null, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list holding the base adapters mapper from the data binding library
   * as this mapper's only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the name table is built on the first call to convertBrIdToString rather than
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 12 matches the twelve BR ids, 0 to 11.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Keys and names mirror the constants in BR one for one; adding a variable to BR without an
      // entry here makes its id convert to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "btnNegativeClick");
      sKeys.put(3, "data");
      sKeys.put(4, "detail");
      sKeys.put(5, "isBuy");
      sKeys.put(6, "item");
      sKeys.put(7, "negative_text");
      sKeys.put(8, "onConfirmClick");
      sKeys.put(9, "onContractClick");
      sKeys.put(10, "onDetailClick");
      sKeys.put(11, "onRecordClick");
    }
  }

  /**
   * Built lazily on the first getLayoutId call, like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // These strings are the same ones getDataBinder requires as view tags, so a tag resolved
      // here passes that check for its layout.
      sKeys.put("layout/activity_common_msg_list_0", R.layout.activity_common_msg_list);
      sKeys.put("layout/activity_errands_order_detail_0", R.layout.activity_errands_order_detail);
      sKeys.put("layout/activity_platform_announce_detail_0", R.layout.activity_platform_announce_detail);
      sKeys.put("layout/activity_platform_announce_detail_skeleton_0", R.layout.activity_platform_announce_detail_skeleton);
      sKeys.put("layout/dialog_bottom_list_imp_0", R.layout.dialog_bottom_list_imp);
      sKeys.put("layout/dialog_bottom_list_item_imp_0", R.layout.dialog_bottom_list_item_imp);
      sKeys.put("layout/dialog_common_alert_0", R.layout.dialog_common_alert);
      sKeys.put("layout/item_home_list_errand_buy_0", R.layout.item_home_list_errand_buy);
      sKeys.put("layout/item_home_list_errand_delivery_0", R.layout.item_home_list_errand_delivery);
      sKeys.put("layout/item_platform_announce_0", R.layout.item_platform_announce);
    }
  }
}
