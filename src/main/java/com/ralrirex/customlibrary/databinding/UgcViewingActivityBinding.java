package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

public abstract class UgcViewingActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected UgcViewingActivityBinding(final Object bindingComponent, final View root, final int localFieldCount,
      final android.widget.ImageView backButton,
      final android.widget.ProgressBar progressBar,
      final androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static UgcViewingActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UgcViewingActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    return (UgcViewingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ugc_viewing_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UgcViewingActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UgcViewingActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return (UgcViewingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ugc_viewing_activity, null, false, component);
  }

  public static UgcViewingActivityBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UgcViewingActivityBinding bind(@NonNull final View view, @Nullable final Object component) {
    return (UgcViewingActivityBinding) ViewDataBinding.bind(component, view, R.layout.ugc_viewing_activity);
  }
}
