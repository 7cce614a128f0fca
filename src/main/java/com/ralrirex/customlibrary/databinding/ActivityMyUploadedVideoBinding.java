package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.utils.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMyUploadedVideoBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  protected ActivityMyUploadedVideoBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final FloatingActionButton fab, final CustomViewPager pager,
      final TabLayout tabLayout) {
    super(bindingComponent, root, localFieldCount);
    this.fab = fab;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityMyUploadedVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUploadedVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return (ActivityMyUploadedVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_uploaded_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyUploadedVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUploadedVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return (ActivityMyUploadedVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_uploaded_video, null, false, component);
  }

  public static ActivityMyUploadedVideoBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyUploadedVideoBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (ActivityMyUploadedVideoBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_uploaded_video);
  }
}
