/*
 * Connects this module's data-binding layouts to their generated binding classes. A static
 * SparseIntArray turns each R.layout resource id into a local code from 1 to 26. getDataBinder
 * switches on that code, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, through a HashMap, and convertBrIdToString turns a binding variable id into its
 * name. collectDependencies hands the framework the mappers of the libraries and modules this one
 * builds on.
 */
package com.garlenia.jper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.databinding.ActivityAllLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ActivityCurrentLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ActivityLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ActivityLivePermissionBindingImpl;
import com.garlenia.jper.databinding.ActivityLivePermissionInfoBindingImpl;
import com.garlenia.jper.databinding.ActivityNewLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ActivityOtherUserinfoBindingImpl;
import com.garlenia.jper.databinding.ActivitySystemRepairBindingImpl;
import com.garlenia.jper.databinding.ActivityTaskDetailBindingImpl;
import com.garlenia.jper.databinding.ActivityVideoGalleryBindingImpl;
import com.garlenia.jper.databinding.FragmentLivePlaybackBindingImpl;
import com.garlenia.jper.databinding.FragmentPhotoGalleryBindingImpl;
import com.garlenia.jper.databinding.FragmentTaskImgAndTxtBindingImpl;
import com.garlenia.jper.databinding.FragmentTaskVideosBindingImpl;
import com.garlenia.jper.databinding.ItemCurrentLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ItemImgAndTxtPhotoBindingImpl;
import com.garlenia.jper.databinding.ItemLiveAppointmentBindingImpl;
import com.garlenia.jper.databinding.ItemLiveCardBindingImpl;
import com.garlenia.jper.databinding.ItemLivePermissionImageBindingImpl;
import com.garlenia.jper.databinding.ItemLivePermissionInfoImageBindingImpl;
import com.garlenia.jper.databinding.ItemLivePlaybackBindingImpl;
import com.garlenia.jper.databinding.ItemPhotoGalleryCoverBindingImpl;
import com.garlenia.jper.databinding.ItemPictureWithNumberBindingImpl;
import com.garlenia.jper.databinding.ItemTaskChildBindingImpl;
import com.garlenia.jper.databinding.ItemTaskDetailImgAndTxtBindingImpl;
import com.garlenia.jper.databinding.ItemTaskDetailVideosBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <br>描述：
 * <p>在xml中使用data标记时 系统会自动为我们生成xml对应的DataBinderMapperImpl类
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes for each layout start at 1 so that 0 can mean "unknown". SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as a layout this mapper does not
   * handle.
   */
  private static final int LAYOUT_ACTIVITYALLLIVEAPPOINTMENT = 1;

  private static final int LAYOUT_ACTIVITYCURRENTLIVEAPPOINTMENT = 2;

  private static final int LAYOUT_ACTIVITYLIVEAPPOINTMENT = 3;

  private static final int LAYOUT_ACTIVITYLIVEPERMISSION = 4;

  private static final int LAYOUT_ACTIVITYLIVEPERMISSIONINFO = 5;

  private static final int LAYOUT_ACTIVITYNEWLIVEAPPOINTMENT = 6;

  private static final int LAYOUT_ACTIVITYOTHERUSERINFO = 7;

  private static final int LAYOUT_ACTIVITYSYSTEMREPAIR = 8;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 9;

  private static final int LAYOUT_ACTIVITYVIDEOGALLERY = 10;

  private static final int LAYOUT_FRAGMENTLIVEPLAYBACK = 11;

  private static final int LAYOUT_FRAGMENTPHOTOGALLERY = 12;

  private static final int LAYOUT_FRAGMENTTASKIMGANDTXT = 13;

  private static final int LAYOUT_FRAGMENTTASKVIDEOS = 14;

  private static final int LAYOUT_ITEMCURRENTLIVEAPPOINTMENT = 15;

  private static final int LAYOUT_ITEMIMGANDTXTPHOTO = 16;

  private static final int LAYOUT_ITEMLIVEAPPOINTMENT = 17;

  private static final int LAYOUT_ITEMLIVECARD = 18;

  private static final int LAYOUT_ITEMLIVEPERMISSIONIMAGE = 19;

  private static final int LAYOUT_ITEMLIVEPERMISSIONINFOIMAGE = 20;

  private static final int LAYOUT_ITEMLIVEPLAYBACK = 21;

  private static final int LAYOUT_ITEMPHOTOGALLERYCOVER = 22;

  private static final int LAYOUT_ITEMPICTUREWITHNUMBER = 23;

  private static final int LAYOUT_ITEMTASKCHILD = 24;

  private static final int LAYOUT_ITEMTASKDETAILIMGANDTXT = 25;

  private static final int LAYOUT_ITEMTASKDETAILVIDEOS = 26;

  /**
   * Maps R.layout resource ids to the local codes above, with capacity 26 (one slot per layout).
   * It is filled once in the static block below and only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each put pairs a layout resource id with its local code. A layout added here also needs a
    // case in getDataBinder; without one, its code matches no case and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_live_appointment, LAYOUT_ACTIVITYALLLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_current_live_appointment, LAYOUT_ACTIVITYCURRENTLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_appointment, LAYOUT_ACTIVITYLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_permission, LAYOUT_ACTIVITYLIVEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_permission_info, LAYOUT_ACTIVITYLIVEPERMISSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_live_appointment, LAYOUT_ACTIVITYNEWLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_userinfo, LAYOUT_ACTIVITYOTHERUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_repair, LAYOUT_ACTIVITYSYSTEMREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_gallery, LAYOUT_ACTIVITYVIDEOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_playback, LAYOUT_FRAGMENTLIVEPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_gallery, LAYOUT_FRAGMENTPHOTOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_img_and_txt, LAYOUT_FRAGMENTTASKIMGANDTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_videos, LAYOUT_FRAGMENTTASKVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_current_live_appointment, LAYOUT_ITEMCURRENTLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_img_and_txt_photo, LAYOUT_ITEMIMGANDTXTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_appointment, LAYOUT_ITEMLIVEAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_card, LAYOUT_ITEMLIVECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_permission_image, LAYOUT_ITEMLIVEPERMISSIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_permission_info_image, LAYOUT_ITEMLIVEPERMISSIONINFOIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_playback, LAYOUT_ITEMLIVEPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_gallery_cover, LAYOUT_ITEMPHOTOGALLERYCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture_with_number, LAYOUT_ITEMPICTUREWITHNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_child, LAYOUT_ITEMTASKCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_detail_img_and_txt, LAYOUT_ITEMTASKDETAILIMGANDTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_detail_videos, LAYOUT_ITEMTASKDETAILVIDEOS);
  }

  /**
   * Builds the binding for one inflated root view. It returns null when the layout id is not in
   * this module's table. For a known layout, the view must carry the exact tag string for that
   * layout, or the method throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 here, which skips the whole block and ends at return null. For
    // example, R.layout.item_live_card gives 18 and reaches the LAYOUT_ITEMLIVECARD case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout with no tag is treated as an error
      // rather than as a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, not the IllegalArgumentException thrown for a wrong
        // tag, so callers catching only IllegalArgumentException will not catch it.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its literal tag string, including the _0 suffix, with the view's tag.
      // Calling equals on the literal gives false for a tag of any other type instead of failing
      // on a cast. A mismatch throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLLIVEAPPOINTMENT: {
          // For example, a view from activity_all_live_appointment tagged
          // layout/activity_all_live_appointment_0 yields an
          // ActivityAllLiveAppointmentBindingImpl. The same view with any other tag throws on the
          // line below.
          if ("layout/activity_all_live_appointment_0".equals(tag)) {
            return new ActivityAllLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCURRENTLIVEAPPOINTMENT: {
          if ("layout/activity_current_live_appointment_0".equals(tag)) {
            return new ActivityCurrentLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_current_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEAPPOINTMENT: {
          if ("layout/activity_live_appointment_0".equals(tag)) {
            return new ActivityLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPERMISSION: {
          if ("layout/activity_live_permission_0".equals(tag)) {
            return new ActivityLivePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPERMISSIONINFO: {
          if ("layout/activity_live_permission_info_0".equals(tag)) {
            return new ActivityLivePermissionInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_permission_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLIVEAPPOINTMENT: {
          if ("layout/activity_new_live_appointment_0".equals(tag)) {
            return new ActivityNewLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERUSERINFO: {
          if ("layout/activity_other_userinfo_0".equals(tag)) {
            return new ActivityOtherUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMREPAIR: {
          if ("layout/activity_system_repair_0".equals(tag)) {
            return new ActivitySystemRepairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if ("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOGALLERY: {
          if ("layout/activity_video_gallery_0".equals(tag)) {
            return new ActivityVideoGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEPLAYBACK: {
          if ("layout/fragment_live_playback_0".equals(tag)) {
            return new FragmentLivePlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOGALLERY: {
          if ("layout/fragment_photo_gallery_0".equals(tag)) {
            return new FragmentPhotoGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKIMGANDTXT: {
          if ("layout/fragment_task_img_and_txt_0".equals(tag)) {
            return new FragmentTaskImgAndTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_img_and_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKVIDEOS: {
          if ("layout/fragment_task_videos_0".equals(tag)) {
            return new FragmentTaskVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_videos is invalid. Received: " + tag);
        }
        // Item layouts, codes 15 to 26, follow the same pattern. Their tag strings must match the
        // keys in InnerLayoutIdLookup exactly, because getLayoutId maps those same strings back to
        // resource ids.
        case  LAYOUT_ITEMCURRENTLIVEAPPOINTMENT: {
          if ("layout/item_current_live_appointment_0".equals(tag)) {
            return new ItemCurrentLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_current_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMGANDTXTPHOTO: {
          if ("layout/item_img_and_txt_photo_0".equals(tag)) {
            return new ItemImgAndTxtPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_img_and_txt_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEAPPOINTMENT: {
          if ("layout/item_live_appointment_0".equals(tag)) {
            return new ItemLiveAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECARD: {
          if ("layout/item_live_card_0".equals(tag)) {
            return new ItemLiveCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEPERMISSIONIMAGE: {
          if ("layout/item_live_permission_image_0".equals(tag)) {
            return new ItemLivePermissionImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_permission_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEPERMISSIONINFOIMAGE: {
          if ("layout/item_live_permission_info_image_0".equals(tag)) {
            return new ItemLivePermissionInfoImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_permission_info_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEPLAYBACK: {
          if ("layout/item_live_playback_0".equals(tag)) {
            return new ItemLivePlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOGALLERYCOVER: {
          if ("layout/item_photo_gallery_cover_0".equals(tag)) {
            return new ItemPhotoGalleryCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_gallery_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICTUREWITHNUMBER: {
          if ("layout/item_picture_with_number_0".equals(tag)) {
            return new ItemPictureWithNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_picture_with_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCHILD: {
          if ("layout/item_task_child_0".equals(tag)) {
            return new ItemTaskChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKDETAILIMGANDTXT: {
          if ("layout/item_task_detail_img_and_txt_0".equals(tag)) {
            return new ItemTaskDetailImgAndTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_detail_img_and_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKDETAILVIDEOS: {
          if ("layout/item_task_detail_videos_0".equals(tag)) {
            return new ItemTaskDetailVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_detail_videos is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, or when a code from
    // that table has no case in the switch.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array gives null at once;
   * otherwise only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No local code has a multi-root case here, so even a known layout with a tagged first view
    // ends at return null. The lookup's only effect is to require a tag on views[0] for known
    // layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here with null.
    return null;
  }

  /**
   * Turns a root view's tag string back into its layout resource id. A null tag and a string
   * absent from the table both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, the tag layout/item_task_child_0 returns R.layout.item_task_child. The same
    // name with a _1 suffix has no entry and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, so the null check must come before unboxing;
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id from InnerBrLookup. Any id other than 0 to 3 gives
   * null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Gives the data binding framework the mappers generated for the other modules and libraries, so
   * their layouts and variables can be resolved as well. Each call builds new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 7 matches the seven mappers added below; adding another only makes the list
    // grow past it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.garlenia.base.DataBinderMapperImpl());
    result.add(new com.tencent.liteav.demo.livepusher.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for variable names. The JVM initializes the nested class and fills its table on
   * the first access to sKeys, which in this file happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // These ids and names mirror the constants in BR; changing one side without the other makes
      // convertBrIdToString return the wrong name for an id.
      sKeys.put(0, "_all");
      sKeys.put(1, "demoItemViewModel");
      sKeys.put(2, "item");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table, used only by getLayoutId and likewise initialized on first
   * access. It covers the same 26 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings
   * that getDataBinder expects.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Keys must equal the tag literals in getDataBinder's cases character for character. A typo
      // in either place breaks only that one layout.
      sKeys.put("layout/activity_all_live_appointment_0", R.layout.activity_all_live_appointment);
      sKeys.put("layout/activity_current_live_appointment_0", R.layout.activity_current_live_appointment);
      sKeys.put("layout/activity_live_appointment_0", R.layout.activity_live_appointment);
      sKeys.put("layout/activity_live_permission_0", R.layout.activity_live_permission);
      sKeys.put("layout/activity_live_permission_info_0", R.layout.activity_live_permission_info);
      sKeys.put("layout/activity_new_live_appointment_0", R.layout.activity_new_live_appointment);
      sKeys.put("layout/activity_other_userinfo_0", R.layout.activity_other_userinfo);
      sKeys.put("layout/activity_system_repair_0", R.layout.activity_system_repair);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/activity_video_gallery_0", R.layout.activity_video_gallery);
      sKeys.put("layout/fragment_live_playback_0", R.layout.fragment_live_playback);
      sKeys.put("layout/fragment_photo_gallery_0", R.layout.fragment_photo_gallery);
      sKeys.put("layout/fragment_task_img_and_txt_0", R.layout.fragment_task_img_and_txt);
      sKeys.put("layout/fragment_task_videos_0", R.layout.fragment_task_videos);
      sKeys.put("layout/item_current_live_appointment_0", R.layout.item_current_live_appointment);
      sKeys.put("layout/item_img_and_txt_photo_0", R.layout.item_img_and_txt_photo);
      sKeys.put("layout/item_live_appointment_0", R.layout.item_live_appointment);
      sKeys.put("layout/item_live_card_0", R.layout.item_live_card);
      sKeys.put("layout/item_live_permission_image_0", R.layout.item_live_permission_image);
      sKeys.put("layout/item_live_permission_info_image_0", R.layout.item_live_permission_info_image);
      sKeys.put("layout/item_live_playback_0", R.layout.item_live_playback);
      sKeys.put("layout/item_photo_gallery_cover_0", R.layout.item_photo_gallery_cover);
      sKeys.put("layout/item_picture_with_number_0", R.layout.item_picture_with_number);
      sKeys.put("layout/item_task_child_0", R.layout.item_task_child);
      sKeys.put("layout/item_task_detail_img_and_txt_0", R.layout.item_task_detail_img_and_txt);
      sKeys.put("layout/item_task_detail_videos_0", R.layout.item_task_detail_videos);
    }
  }
}
