/*
 * Epoxy-generated subclass that adds fluent setters and getters, bind and unbind listener hooks,
 * and value-based equals and hashCode to the poster model. Each setter calls onMutation before it
 * writes, so Epoxy can detect a change made after the model was added to a controller.
 * handlePreBind and handlePostBind run around bind: they check that state is unchanged and give
 * wrapped click listeners the bound holder. Epoxy uses equals and hashCode to diff models and
 * decide which rows need rebinding.
 */
package com.evberen.ott.viewmodels;

import android.view.View;

import androidx.annotation.ColorInt;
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
import com.evberen.ottsdk.model.Card;

public class OverlayPosterModel_ extends OverlayPosterModel
    implements GeneratedModel<OverlayPosterModel.OverlayPosterHolder> {
  private OnModelBoundListener<OverlayPosterModel_, OverlayPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OverlayPosterModel_, OverlayPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Debug validation records the model's state when it is added, so a later
    // validateStateHasNotChangedSinceAdded can spot changes made after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public OverlayPosterModel_ callBacks(AdapterCallbacks callBacks) {
    // onMutation runs before the field is written, so a change made after the model was added to a
    // controller is reported by Epoxy.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public OverlayPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public OverlayPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public OverlayPosterModel_ clickListener(
      OnModelClickListener<OverlayPosterModel_, OverlayPosterHolder> clickListener) {
    onMutation();
    // Passing null clears the listener; otherwise the wrapper passes this model and its holder to
    // the callback, which relies on the bind call in handlePreBind.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public OverlayPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OverlayPosterModel_)) return false;
    if (!super.equals(o)) return false;
    OverlayPosterModel_ that = (OverlayPosterModel_) o;
    // Bound and unbound listeners are compared only by presence, so replacing one listener with
    // another does not make models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Card equality decides whether a content change causes a rebind.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (parentViewType != that.parentViewType) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if (carouselPosition != that.carouselPosition) {
      return false;
    }
    if (carouselTitle != null ? !carouselTitle.equals(that.carouselTitle) : that.carouselTitle != null) {
      return false;
    }
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    // Only the listener's nullness is compared, to match the DoNotHash option on clickListener.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash mirrors equals with a 31-multiplier chain; listeners add only 1 or 0, so two models
    // that differ only in listener instances hash alike.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  public OverlayPosterModel_ onBind(
      OnModelBoundListener<OverlayPosterModel_, OverlayPosterHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public OverlayPosterModel_ onUnbind(
      OnModelUnboundListener<OverlayPosterModel_, OverlayPosterHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public OverlayPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public OverlayPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "OverlayPosterModel_{" +
        "data=" + data +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", carouselPosition=" + carouselPosition +
        ", carouselTitle=" + carouselTitle +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(OverlayPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener runs first; if it or bind changed any attribute, validation fails with
    // this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, OverlayPosterHolder object, int position) {
    // Validation runs before bind, then a wrapped click listener is given the view holder so it
    // can report the bound model and position on click.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) this.clickListener).bind(holder, object);
    }
  }

  @Override
  public OverlayPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public OverlayPosterModel_ layout(@LayoutRes int res) {
    super.layout(res);
    return this;
  }

  @Override
  public OverlayPosterModel_ reset() {
    // Every attribute returns to its Java default (null or 0) before the base model resets its own
    // state, so the model can be reused from a clean start.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.data = null;
    this.parentViewType = 0;
    this.position = 0;
    this.carouselPosition = 0;
    this.carouselTitle = null;
    this.callBacks = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public OverlayPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOffsetCallback) {
    super.spanSizeOverride(spanSizeOffsetCallback);
    return this;
  }

  public AdapterCallbacks callBacks() {
    return this.callBacks;
  }

  public int carouselPosition() {
    return this.carouselPosition;
  }

  public String carouselTitle() {
    return this.carouselTitle;
  }

  public Card data() {
    return this.data;
  }

  public int parentViewType() {
    return this.parentViewType;
  }

  @ColorInt
  public int position() {
    return this.position;
  }

  @Override
  public OverlayPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public void unbind(OverlayPosterHolder object) {
    // The base unbind detaches the view listeners first, then the optional unbound listener is
    // told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * A plain View.OnClickListener is stored unwrapped, so handlePreBind skips its bind step.
   */
  public OverlayPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public OverlayPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public OverlayPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OverlayPosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OverlayPosterModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public OverlayPosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OverlayPosterModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public OverlayPosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
