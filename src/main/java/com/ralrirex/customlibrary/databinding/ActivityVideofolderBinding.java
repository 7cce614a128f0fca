package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

public abstract class ActivityVideofolderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView1;

  protected ActivityVideofolderBinding(final Object bindingComponent, final View root, final int localFieldCount,
      final androidx.recyclerview.widget.RecyclerView recyclerView1) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView1 = recyclerView1;
  }

  @NonNull
  public static ActivityVideofolderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideofolderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    return (ActivityVideofolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_videofolder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideofolderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideofolderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return (ActivityVideofolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_videofolder, null, false, component);
  }

  public static ActivityVideofolderBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideofolderBinding bind(@NonNull final View view, @Nullable final Object component) {
    return (ActivityVideofolderBinding) ViewDataBinding.bind(component, view, R.layout.activity_videofolder);
  }
}
