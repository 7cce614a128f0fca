/*
 * Adds chainable setters, listener hooks, equality and bind-time checks to InfoPosterModel so that
 * Epoxy can diff and bind an info poster item. Every setter calls onMutation before it writes a
 * field, which lets Epoxy refuse changes once the model has been added to a controller. addTo
 * records the model's state. handlePreBind and handlePostBind then compare the current state
 * against that record around each bind. Bind and unbind listeners, and any model-aware click
 * listener, are stored here and invoked during the bind cycle. equals and hashCode decide when
 * Epoxy treats two models as unchanged and skips a rebind.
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

/**
 * Generated file. Do not modify! 
 */
public class InfoPosterModel_ extends InfoPosterModel
    implements GeneratedModel<InfoPosterModel.InfoPosterHolder> {
  /**
   * Invoked after each bind with this model, the holder and the adapter position; null means no
   * callback is made.
   */
  private OnModelBoundListener<InfoPosterModel_, InfoPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Invoked on each unbind after the parent's unbind has run; null means no callback is made.
   */
  private OnModelUnboundListener<InfoPosterModel_, InfoPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hash at the time it is added, which the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  /**
   * Hide this model from the UI.
   */
  public InfoPosterModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Make this model visible on the UI. See {@link #hide()} for details.
   */
  public InfoPosterModel_ show() {
    super.show();
    return this;
  }

  /**
   * Show or hide this model on the UI. See {@link #hide()} for details.
   */
  public InfoPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final InfoPosterHolder infoPosterHolder, final int position) {
    // Throws if the model's hash differs from the one recorded when it was added, which catches
    // setter calls made after adding. When the click listener is the wrapped kind, binding it to
    // this holder lets it report this model and the clicked position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
        ((WrappedEpoxyModelClickListener) clickListener).bind(epoxyHolder,infoPosterHolder);
    }
  }

  @Override
  public void handlePostBind(final InfoPosterHolder object, int position) {
    // The bound listener runs before the state check, so a listener that alters the model is
    // caught by the "during the bind call" check below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(InfoPosterHolder object) {
    // The parent's unbind runs first; the listener is optional and is skipped when null.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Add a modification to be executed when the model is bound to a view.
   *
   * <p>
   * Note that the listener will override any other listener that was already set.
   */
  public InfoPosterModel_ onBind(
      OnModelBoundListener<InfoPosterModel_, InfoPosterHolder> listener) {
    // Passing null removes the callback; onMutation runs before the write like every setter here.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Add a modification to be executed when the model is unbound from a view.
   *
   * <p>
   * Note that the listener will override any other listener that was already set.
   */
  public InfoPosterModel_ onUnbind(
      OnModelUnboundListener<InfoPosterModel_, InfoPosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Override the default layout to use for this model.
   *
   * @param res The layout to use for this model.
   */
  public InfoPosterModel_ layout(@LayoutRes int res) {
    super.layout(res);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Because of this instanceof test, a plain InfoPosterModel never equals this subclass, even
    // when all of its fields match.
    if (!(o instanceof InfoPosterModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InfoPosterModel_ that = (InfoPosterModel_) o;
    // Listeners are compared only by whether they are set, not by identity. Rebuilding a model
    // with a fresh listener object therefore does not count as a change and does not force a
    // rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // data, carouselTitle and callBacks are compared with their own equals; carouselPosition and
    // position are compared as ints.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (carouselPosition != that.carouselPosition) {
      return false;
    }
    if (carouselTitle != null ? !carouselTitle.equals(that.carouselTitle) : that.carouselTitle != null) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    // Same nullness-only rule as the bind listeners, so a new click listener instance does not
    // count as a change.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: listeners add 1 or 0, and objects add their own hash or 0. Each term is
    // multiplied by 31 once for every later term, so position is scaled by 961. Two models that
    // differ only in position, 3 versus 4, differ in hash by 961, and int overflow wraps silently.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + position;
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound listeners are left out; the parent's string is appended after the
    // closing brace.
    return "InfoPosterModel_{"
        + "data=" + data
        + ", carouselPosition=" + carouselPosition
        + ", carouselTitle=" + carouselTitle
        + ", position=" + position
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public InfoPosterModel_ reset() {
    // Clears every attribute held here back to null or zero before the parent's reset, so a reused
    // model carries no value from earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    carouselPosition = 0;
    carouselTitle = null;
    position = 0;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  /**
   * Like every setter below, calls onMutation before the write and returns this so calls can be
   * chained.
   */
  public InfoPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public InfoPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public InfoPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public Card data() {
    return data;
  }

  public InfoPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public InfoPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public InfoPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * Wraps the callback together with this model so that clicks deliver the model, the holder and
   * the position. Null clears any listener, including one set through the View.OnClickListener
   * overload, because both overloads write the same field.
   */
  public InfoPosterModel_ clickListener(
      OnModelClickListener<InfoPosterModel_, InfoPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  /**
   * Set a SpanSizeOverrideCallback to override the span size for this model within a grid layout.
   */
  public InfoPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The id overloads forward to the parent and only narrow the return type so calls can be
   * chained.
   */
  public InfoPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  public InfoPosterModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  public InfoPosterModel_ id(long id, long id2) {
    super.id(id, id2);
    return this;
  }

  public InfoPosterModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  public InfoPosterModel_ id(@Nullable CharSequence id, long id2) {
    super.id(id, id2);
    return this;
  }

  public InfoPosterModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }
}
