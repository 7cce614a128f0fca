package com.ralrirex.customlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrirex.customlibrary.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityMyUploadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView change;

  @NonNull
  public final NoConnectionBinding connection;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final AppCompatTextView descErrorText;

  @NonNull
  public final View descSeperator;

  @NonNull
  public final TextInputLayout description;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final FrameLayout frameImgThumbUgc;

  @NonNull
  public final AppCompatTextView genre;

  @NonNull
  public final AppCompatTextView genreErrorText;

  @NonNull
  public final View genreSeperator;

  @NonNull
  public final ImageView genreinfo;

  @NonNull
  public final ImageView imgThumbUgc;

  @NonNull
  public final ImageView imgbutton;

  @NonNull
  public final ImageView infothumb;

  @NonNull
  public final LinearLayout noConnectionLayout;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final View profileSeperator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final AppCompatTextView textDescriptionCharacters;

  @NonNull
  public final AppCompatTextView textTitleCharacters;

  @NonNull
  public final TextInputLayout title;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final AppCompatTextView txtThumbnail;

  @NonNull
  public final ImageView webseriesimage;

  protected ActivityMyUploadBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final AppCompatTextView change, final NoConnectionBinding connection,
      final AppCompatButton continueButton, final AppCompatTextView descErrorText, final View descSeperator,
      final TextInputLayout description, final TextInputEditText descriptionEditText,
      final AppCompatTextView errorText, final FrameLayout frameImgThumbUgc,
      final AppCompatTextView genre, final AppCompatTextView genreErrorText, final View genreSeperator,
      final ImageView genreinfo, final ImageView imgThumbUgc, final ImageView imgbutton,
      final ImageView infothumb, final LinearLayout noConnectionLayout,
      final RelativeLayout playerLayout, final View profileSeperator, final ProgressBar progressBar,
      final ScrollView scrollview, final AppCompatTextView textDescriptionCharacters,
      final AppCompatTextView textTitleCharacters, final TextInputLayout title,
      final EditText titleEditText, final AppCompatTextView txtThumbnail, final ImageView webseriesimage) {
    super(bindingComponent, root, localFieldCount);
    this.change = change;
    this.connection = connection;
    this.continueButton = continueButton;
    this.descErrorText = descErrorText;
    this.descSeperator = descSeperator;
    this.description = description;
    this.descriptionEditText = descriptionEditText;
    this.errorText = errorText;
    this.frameImgThumbUgc = frameImgThumbUgc;
    this.genre = genre;
    this.genreErrorText = genreErrorText;
    this.genreSeperator = genreSeperator;
    this.genreinfo = genreinfo;
    this.imgThumbUgc = imgThumbUgc;
    this.imgbutton = imgbutton;
    this.infothumb = infothumb;
    this.noConnectionLayout = noConnectionLayout;
    this.playerLayout = playerLayout;
    this.profileSeperator = profileSeperator;
    this.progressBar = progressBar;
    this.scrollview = scrollview;
    this.textDescriptionCharacters = textDescriptionCharacters;
    this.textTitleCharacters = textTitleCharacters;
    this.title = title;
    this.titleEditText = titleEditText;
    this.txtThumbnail = txtThumbnail;
    this.webseriesimage = webseriesimage;
  }

  @NonNull
  public static ActivityMyUploadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUploadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return (ActivityMyUploadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyUploadBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyUploadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return (ActivityMyUploadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_upload, null, false, component);
  }

  public static ActivityMyUploadBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyUploadBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (ActivityMyUploadBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_upload);
  }
}
