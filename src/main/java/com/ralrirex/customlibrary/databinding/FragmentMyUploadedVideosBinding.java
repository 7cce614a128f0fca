package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

public abstract class FragmentMyUploadedVideosBinding extends ViewDataBinding {
  @NonNull
  public final com.ralrirex.customlibrary.databinding.NoConnectionBinding connection;

  @NonNull
  public final android.widget.ImageView emptyImg;

  @NonNull
  public final android.widget.ImageView ifpImage;

  @NonNull
  public final android.widget.LinearLayout noConnectionLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.ralrirex.customlibrary.utils.CustomSwipeToRefresh swipeContainer;

  protected FragmentMyUploadedVideosBinding(final Object bindingComponent, final View root, final int localFieldCount,
      final com.ralrirex.customlibrary.databinding.NoConnectionBinding connection,
      final android.widget.ImageView emptyImg,
      final android.widget.ImageView ifpImage,
      final android.widget.LinearLayout noConnectionLayout,
      final androidx.recyclerview.widget.RecyclerView recyclerView,
      final com.ralrirex.customlibrary.utils.CustomSwipeToRefresh swipeContainer) {
    super(bindingComponent, root, localFieldCount);
    this.connection = connection;
    this.emptyImg = emptyImg;
    this.ifpImage = ifpImage;
    this.noConnectionLayout = noConnectionLayout;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static FragmentMyUploadedVideosBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyUploadedVideosBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    return (FragmentMyUploadedVideosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_uploaded_videos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyUploadedVideosBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyUploadedVideosBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return (FragmentMyUploadedVideosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_uploaded_videos, null, false, component);
  }

  public static FragmentMyUploadedVideosBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyUploadedVideosBinding bind(@NonNull final View view, @Nullable final Object component) {
    return (FragmentMyUploadedVideosBinding) ViewDataBinding.bind(component, view, R.layout.fragment_my_uploaded_videos);
  }
}
