/*
 * Builder-style subclass of LoaderModel that sets position, color, callBacks and clickListener by
 * chained calls. It compares and hashes those values for Epoxy's diffing and forwards bind and
 * unbind events to optional listeners. Each setter calls onMutation first, and addTo records the
 * state that the pre- and post-bind checks compare against. reset clears the same fields so the
 * instance can be reused.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Movie;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.evberen.ott.interfaces.AdapterCallbacks;

public class LoaderModel_ extends LoaderModel implements GeneratedModel<LoaderModel.ColorHolder> {
  /**
   * Called after binding; equality looks only at whether it is set.
   */
  private OnModelBoundListener<LoaderModel_, LoaderModel.ColorHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called after the superclass unbind, which clears the card's click listener; equality looks
   * only at whether it is set.
   */
  private OnModelUnboundListener<LoaderModel_, LoaderModel.ColorHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This records the state that both validation calls in the bind hooks compare to.
    addWithDebugValidation(controller);
  }

  public LoaderModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public LoaderModel_ clickListener(
      OnModelClickListener<LoaderModel_, LoaderModel.ColorHolder> clickListener) {
    onMutation();
    // Null removes the listener. A non-null callback is wrapped so a click can report the model,
    // holder and view together.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public LoaderModel_ color(Movie color) {
    onMutation();
    this.color = color;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoaderModel_ that = (LoaderModel_) o;
    // The listeners count only as present or absent, so replacing one with another does not make
    // the models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null)
        != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null)
        != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    // Movie values are compared with their own equals, and two nulls are equal.
    if (color != null ? !color.equals(that.color) : that.color != null) {
      return false;
    }
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    // The click listener is matched by null-ness only, in line with its DoNotHash marking.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step computes 31 * result + value, with listeners adding 1 when set. For example,
    // position 0 adds nothing at its step, while position 1 adds 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + position;
    result = 31 * result + (color != null ? color.hashCode() : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  public LoaderModel_ onBind(
      OnModelBoundListener<LoaderModel_, LoaderModel.ColorHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public LoaderModel_ onUnbind(
      OnModelUnboundListener<LoaderModel_, LoaderModel.ColorHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public LoaderModel_ position(@androidx.annotation.ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "LoaderModel_{"
        + "position=" + position
        + ", color=" + color
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public void handlePostBind(final LoaderModel.ColorHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This runs after the bound listener, so changes that listener makes to the model are caught
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final LoaderModel.ColorHolder object, final int position) {
    // A change made after addTo and before binding is reported here, before the view is touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only the wrapped form needs the holder; a plain listener from the View.OnClickListener
    // overload is skipped.
    if(clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener)clickListener).bind(holder, object);
    }
  }

  @Override
  public LoaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LoaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LoaderModel_ reset() {
    // reset sets position to 0 rather than the field's initial 1. A reset model that is bound
    // again therefore shrinks the card unless position is set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.position = 0;
    color = null;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public LoaderModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The getters return the stored values directly, with no mutation check.
   */
  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public Movie color() {
    return color;
  }

  @androidx.annotation.ColorInt
  public int position() {
    return position;
  }

  @Override
  public LoaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public void unbind(LoaderModel.ColorHolder object) {
    // The superclass detaches the card's click listener first, and then the unbound listener runs.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * The listener is stored unwrapped, so it receives only the clicked View and handlePreBind does
   * not bind it.
   */
  public LoaderModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public LoaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public LoaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoaderModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LoaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoaderModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public LoaderModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }
}
