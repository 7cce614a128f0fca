package com.ralrirex.customlibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.databinding.ActivityMyUploadBindingImpl;
import com.ralrirex.customlibrary.databinding.ActivityMyUploadedVideoBindingImpl;
import com.ralrirex.customlibrary.databinding.ActivityVideofolderBindingImpl;
import com.ralrirex.customlibrary.databinding.FragmentMyUploadedVideosBindingImpl;
import com.ralrirex.customlibrary.databinding.NoConnectionBindingImpl;
import com.ralrirex.customlibrary.databinding.UgcViewingActivityBindingImpl;
import com.ralrirex.customlibrary.databinding.UgcViewingItemBindingImpl;
import com.ralrirex.customlibrary.databinding.UploadedItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMYUPLOAD = 1;

  private static final int LAYOUT_ACTIVITYMYUPLOADEDVIDEO = 2;

  private static final int LAYOUT_ACTIVITYVIDEOFOLDER = 3;

  private static final int LAYOUT_FRAGMENTMYUPLOADEDVIDEOS = 4;

  private static final int LAYOUT_NOCONNECTION = 5;

  private static final int LAYOUT_UGCVIEWINGACTIVITY = 6;

  private static final int LAYOUT_UGCVIEWINGITEM = 7;

  private static final int LAYOUT_UPLOADEDITEM = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_upload, LAYOUT_ACTIVITYMYUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_uploaded_video, LAYOUT_ACTIVITYMYUPLOADEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videofolder, LAYOUT_ACTIVITYVIDEOFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_uploaded_videos, LAYOUT_FRAGMENTMYUPLOADEDVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_connection, LAYOUT_NOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ugc_viewing_activity, LAYOUT_UGCVIEWINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ugc_viewing_item, LAYOUT_UGCVIEWINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uploaded_item, LAYOUT_UPLOADEDITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYUPLOAD: {
          if ("layout/activity_my_upload_0".equals(tag)) {
            return new ActivityMyUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYUPLOADEDVIDEO: {
          if ("layout/activity_my_uploaded_video_0".equals(tag)) {
            return new ActivityMyUploadedVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_uploaded_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOFOLDER: {
          if ("layout/activity_videofolder_0".equals(tag)) {
            return new ActivityVideofolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videofolder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYUPLOADEDVIDEOS: {
          if ("layout/fragment_my_uploaded_videos_0".equals(tag)) {
            return new FragmentMyUploadedVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_uploaded_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_NOCONNECTION: {
          if ("layout/no_connection_0".equals(tag)) {
            return new NoConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_UGCVIEWINGACTIVITY: {
          if ("layout/ugc_viewing_activity_0".equals(tag)) {
            return new UgcViewingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ugc_viewing_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UGCVIEWINGITEM: {
          if ("layout/ugc_viewing_item_0".equals(tag)) {
            return new UgcViewingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ugc_viewing_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADEDITEM: {
          if ("layout/uploaded_item_0".equals(tag)) {
            return new UploadedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for uploaded_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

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

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_my_upload_0", com.ralrirex.customlibrary.R.layout.activity_my_upload);
      sKeys.put("layout/activity_my_uploaded_video_0", com.ralrirex.customlibrary.R.layout.activity_my_uploaded_video);
      sKeys.put("layout/activity_videofolder_0", com.ralrirex.customlibrary.R.layout.activity_videofolder);
      sKeys.put("layout/fragment_my_uploaded_videos_0", com.ralrirex.customlibrary.R.layout.fragment_my_uploaded_videos);
      sKeys.put("layout/no_connection_0", com.ralrirex.customlibrary.R.layout.no_connection);
      sKeys.put("layout/ugc_viewing_activity_0", com.ralrirex.customlibrary.R.layout.ugc_viewing_activity);
      sKeys.put("layout/ugc_viewing_item_0", com.ralrirex.customlibrary.R.layout.ugc_viewing_item);
      sKeys.put("layout/uploaded_item_0", com.ralrirex.customlibrary.R.layout.uploaded_item);
    }
  }
}
