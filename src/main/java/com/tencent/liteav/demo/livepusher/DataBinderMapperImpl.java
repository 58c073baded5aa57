/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for this
 * module's eight layouts. It also lets the data binding runtime map tags and variable ids back to
 * layout ids and names. A layout id is first narrowed to a private number through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag string is then checked before the binding
 * class is built. The two nested tables answer the reverse questions: tag string to layout id, and
 * variable id to variable name. collectDependencies hands back the mappers of the libraries whose
 * layouts are bound alongside these.
 */
package com.tencent.liteav.demo.livepusher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.databinding.ActivityLiveGoodsStoreBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.ActivityLiveSettingsBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.FragmentAddGoodsBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.FragmentSelectGoodsBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.ItemAddGoodsBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.ItemSelectGoods1BindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.ItemSelectGoodsBindingImpl;
import com.tencent.liteav.demo.livepusher.databinding.ItemWatermarkBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYLIVEGOODSSTORE = 1;

  private static final int LAYOUT_ACTIVITYLIVESETTINGS = 2;

  private static final int LAYOUT_FRAGMENTADDGOODS = 3;

  private static final int LAYOUT_FRAGMENTSELECTGOODS = 4;

  private static final int LAYOUT_ITEMADDGOODS = 5;

  private static final int LAYOUT_ITEMSELECTGOODS = 6;

  private static final int LAYOUT_ITEMSELECTGOODS1 = 7;

  private static final int LAYOUT_ITEMWATERMARK = 8;

  /**
   * Sized for the eight layouts below; adding a layout needs a new constant, an entry here, a
   * switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_goods_store, LAYOUT_ACTIVITYLIVEGOODSSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_settings, LAYOUT_ACTIVITYLIVESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_goods, LAYOUT_FRAGMENTADDGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_goods, LAYOUT_FRAGMENTSELECTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_goods, LAYOUT_ITEMADDGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_goods, LAYOUT_ITEMSELECTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_goods1, LAYOUT_ITEMSELECTGOODS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_watermark, LAYOUT_ITEMWATERMARK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0, skip the switch and reach the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag of the form "layout/<name>_0". For example,
      // R.layout.item_watermark maps to 8, and only the tag "layout/item_watermark_0" yields an
      // ItemWatermarkBindingImpl; any other tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // Checked before the switch, so a view without a tag fails with this message rather than
        // with the per-layout IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVEGOODSSTORE: {
          if("layout/activity_live_goods_store_0".equals(tag)) {
            return new ActivityLiveGoodsStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_goods_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVESETTINGS: {
          if("layout/activity_live_settings_0".equals(tag)) {
            return new ActivityLiveSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDGOODS: {
          if("layout/fragment_add_goods_0".equals(tag)) {
            return new FragmentAddGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTGOODS: {
          if("layout/fragment_select_goods_0".equals(tag)) {
            return new FragmentSelectGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDGOODS: {
          if("layout/item_add_goods_0".equals(tag)) {
            return new ItemAddGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTGOODS: {
          if("layout/item_select_goods_0".equals(tag)) {
            return new ItemSelectGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTGOODS1: {
          if("layout/item_select_goods1_0".equals(tag)) {
            return new ItemSelectGoods1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_goods1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWATERMARK: {
          if("layout/item_watermark_0".equals(tag)) {
            return new ItemWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_watermark is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: it returns null on every path. Null or empty arrays return null before any
   * lookup; for a known layout the first view must still carry a tag, or this throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Reverse of the switch tags: a null or unrecognised tag yields 0 rather than throwing, e.g.
   * "layout/fragment_add_goods_0" gives R.layout.fragment_add_goods.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks a variable id up in InnerBrLookup; an id outside 0..3 gives null, since SparseArray.get
   * returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the mappers of the base-adapter, com.garlenia.base and binding-collection-adapter
   * libraries so their layouts and variable ids are resolved too; the capacity 5 matches the five
   * entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlenia.base.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for the ids in BR; each key and name must stay equal to the matching BR constant,
   * or convertBrIdToString reports the wrong name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "demoItemViewModel");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Tag string to layout id table; its keys must match the tag strings tested in getDataBinder,
   * since getLayoutId answers only for these eight.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_live_goods_store_0", R.layout.activity_live_goods_store);
      sKeys.put("layout/activity_live_settings_0", R.layout.activity_live_settings);
      sKeys.put("layout/fragment_add_goods_0", R.layout.fragment_add_goods);
      sKeys.put("layout/fragment_select_goods_0", R.layout.fragment_select_goods);
      sKeys.put("layout/item_add_goods_0", R.layout.item_add_goods);
      sKeys.put("layout/item_select_goods_0", R.layout.item_select_goods);
      sKeys.put("layout/item_select_goods1_0", R.layout.item_select_goods1);
      sKeys.put("layout/item_watermark_0", R.layout.item_watermark);
    }
  }
}
