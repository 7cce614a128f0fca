package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;

public abstract class NoConnectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView retryTxt;

  protected NoConnectionBinding(final Object bindingComponent, final View root, final int localFieldCount,
      final android.widget.ImageView closeButton,
      final androidx.appcompat.widget.AppCompatTextView retryTxt) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.retryTxt = retryTxt;
  }

  @NonNull
  public static NoConnectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoConnectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    return (NoConnectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.no_connection, root, attachToRoot, component);
  }

  @NonNull
  public static NoConnectionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NoConnectionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return (NoConnectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.no_connection, null, false, component);
  }

  public static NoConnectionBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoConnectionBinding bind(@NonNull final View view, @Nullable final Object component) {
    return (NoConnectionBinding) ViewDataBinding.bind(component, view, R.layout.no_connection);
  }
}
