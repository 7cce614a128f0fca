/*
 * Wraps RelativeVideoPosterModel with chainable setters, getters and bind hooks for use in an
 * Epoxy controller. Each setter calls onMutation before writing, so a change made after the model
 * was added to a controller can be detected. Around binding, handlePreBind checks the state and
 * attaches a wrapped click listener to its holder, handlePostBind runs the optional bound listener
 * and checks again, and unbind runs the optional unbound listener. equals and hashCode compare
 * data attributes by value but listeners only by whether they are set.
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

public class RelativeVideoPosterModel_ extends RelativeVideoPosterModel
    implements GeneratedModel<RelativeVideoPosterModel.RelativeVideoPosterHolder> {
  /**
   * Optional callback called from handlePostBind after each bind; equals and hashCode only see
   * whether it is set.
   */
  private OnModelBoundListener<RelativeVideoPosterModel_, RelativeVideoPosterModel.RelativeVideoPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback called from unbind after the superclass has unbound the holder.
   */
  private OnModelUnboundListener<RelativeVideoPosterModel_, RelativeVideoPosterModel.RelativeVideoPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  public RelativeVideoPosterModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model with the controller's debug checks, which onMutation and
    // validateStateHasNotChangedSinceAdded then use to spot later changes.
    addWithDebugValidation(controller);
  }

  public RelativeVideoPosterModel_ data(Card data) {
    // onMutation must run before the field is written so that a change to a model already added is
    // caught rather than silently applied.
    onMutation();
    this.data = data;
    return this;
  }

  public RelativeVideoPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public RelativeVideoPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  public RelativeVideoPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public RelativeVideoPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public RelativeVideoPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public RelativeVideoPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * A null listener clears the click handler. Otherwise the listener is wrapped so that it is
   * called with this model and its holder, and handlePreBind later gives the wrapper that holder.
   */
  public RelativeVideoPosterModel_ clickListener(
      OnModelClickListener<RelativeVideoPosterModel_, RelativeVideoPosterModel.RelativeVideoPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public RelativeVideoPosterModel_ onBind(
      OnModelBoundListener<RelativeVideoPosterModel_, RelativeVideoPosterModel.RelativeVideoPosterHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public RelativeVideoPosterModel_ onUnbind(
      OnModelUnboundListener<RelativeVideoPosterModel_, RelativeVideoPosterModel.RelativeVideoPosterHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Nulls both listeners and returns each attribute set here to its Java default, then lets the
   * superclass reset its own state.
   */
  @Override
  public RelativeVideoPosterModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    parentViewType = 0;
    position = 0;
    carouselPosition = 0;
    carouselTitle = null;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final RelativeVideoPosterModel.RelativeVideoPosterHolder object, final int position) {
    // The position is only used in the error report if the model changed between being added and
    // being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only the wrapper needs to know the holder. A plain View.OnClickListener set through the
    // other overload is left as it is.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {((WrappedEpoxyModelClickListener) clickListener).bind(epoxyHolder, object);}
  }

  @Override
  public void handlePostBind(final RelativeVideoPosterModel.RelativeVideoPosterHolder object,
      int position) {
    // The bound listener runs after the bind is done. The check that follows it catches changes
    // made by the bind or by this listener.
    if (this.onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(RelativeVideoPosterModel.RelativeVideoPosterHolder object) {
    // The superclass unbinds first, so the unbound listener sees a holder that is already
    // released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RelativeVideoPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(CharSequence key, CharSequence... extraKeys) {
    super.id(key, extraKeys);
    return this;
  }

  @Override
  public RelativeVideoPosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public String toString() {
    // The superclass string, which carries the base model state, is appended after this model's
    // attributes.
    return "RelativeVideoPosterModel_{"
        + "data=" + data
        + ", parentViewType=" + parentViewType
        + ", position=" + position
        + ", carouselPosition=" + carouselPosition
        + ", carouselTitle=" + carouselTitle
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    // The checks go from cheapest to most specific: identity, then type, then superclass state,
    // then each attribute in turn.
    if (o == this) {
      return true;
    }
    if (!(o instanceof RelativeVideoPosterModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RelativeVideoPosterModel_ that = (RelativeVideoPosterModel_) o;
    // A listener changes equality only by being set or unset. Two different listener instances
    // still count as equal.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    // This is a null-safe comparison. Two null Cards are equal, and a null Card never equals a
    // non-null one.
    if ((data != null ? !data.equals(that.data) : that.data != null)) {
      return false;
    }
    if ((parentViewType != that.parentViewType)) {
      return false;
    }
    if ((position != that.position)) {
      return false;
    }
    if ((carouselPosition != that.carouselPosition)) {
      return false;
    }
    if ((carouselTitle != null ? !carouselTitle.equals(that.carouselTitle) : that.carouselTitle != null)) {
      return false;
    }
    if ((callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null)) {
      return false;
    }
    // Listeners are compared only by presence, not identity
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // This mirrors equals. Each listener adds 1 if set or 0 if not, so models that differ only in
    // which listener instance they hold get the same hash. For example, with a superclass hash h
    // and only the bound listener set, the value after the two listener steps is 31*(31*h+1)+0.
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

  /**
   * The getters return the current field values and have no side effects, so they can be read at
   * any time.
   */
  public Card data() {
    return data;
  }

  public int parentViewType() {
    return parentViewType;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }
}
