/*
 * Extends CirclePosterModel with chainable setters and getters for each attribute, bound and
 * unbound listener hooks, and value-based equals and hashCode that Epoxy uses to diff models.
 * Every setter calls onMutation before writing a field, so Epoxy can catch a change made after
 * addTo. handlePreBind and handlePostBind repeat that check around each bind. Epoxy calls addTo
 * first, then handlePreBind, the superclass bind and handlePostBind for each bind, and unbind
 * later. reset returns every attribute to null or zero.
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

public class CirclePosterModel_ extends CirclePosterModel
    implements GeneratedModel<CirclePosterModel.CirclePosterHolder> {
  /**
   * Optional hook run in handlePostBind; equals and hashCode count only whether it is set, not
   * which listener it is.
   */
  private OnModelBoundListener<CirclePosterModel_, CirclePosterModel.CirclePosterHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CirclePosterModel_, CirclePosterModel.CirclePosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller's debug checks after the superclass adds it, so
    // later mutations can be reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final CirclePosterModel.CirclePosterHolder object, final int position) {
    // Fails if an attribute changed since addTo, because the diff computed from the old hashCode
    // would no longer match what gets drawn.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only a listener set through the OnModelClickListener overload is wrapped. Binding gives the
    // wrapper the holder and view, so it can pass this model and the position to the callback. A
    // plain View.OnClickListener needs no binding.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
       ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  @Override
  public void handlePostBind(final CirclePosterModel.CirclePosterHolder object, int position) {
    // Runs after the superclass bind, so the listener sees fully bound views; the validation after
    // it catches any attribute that bind or the listener changed.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(CirclePosterModel.CirclePosterHolder object) {
    // The superclass unbind runs first, then the unbind listener if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public CirclePosterModel_ callBacks(AdapterCallbacks callBacks) {
    // Each setter checks for mutation before assigning, so a call made after the model is added to
    // a controller is caught instead of silently breaking the diff.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public CirclePosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public CirclePosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public CirclePosterModel_ clickListener(
      OnModelClickListener<CirclePosterModel_, CirclePosterModel.CirclePosterHolder> clickListener) {
    onMutation();
    // Null clears the listener. Otherwise the typed callback is wrapped into a
    // View.OnClickListener stored in the same field, so the getter returns the wrapper, not the
    // argument.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public CirclePosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // Stored unwrapped, so handlePreBind skips its bind step for this listener.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public CirclePosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  public Card data() {
    return data;
  }

  public CirclePosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public int parentViewType() {
    return parentViewType;
  }

  public CirclePosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  @Override
  public CirclePosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CirclePosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CirclePosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CirclePosterModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public CirclePosterModel_ id(CharSequence id, CharSequence... ids) {
    super.id(id, ids);
    return this;
  }

  @Override
  public CirclePosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CirclePosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CirclePosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CirclePosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CirclePosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CirclePosterModel_ reset() {
    // Clears both listeners and every attribute before the superclass reset, so a reused instance
    // starts with no leftover data.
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
  public CirclePosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public CirclePosterModel_ onBind(
      OnModelBoundListener<CirclePosterModel_, CirclePosterModel.CirclePosterHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public CirclePosterModel_ onUnbind(
      OnModelUnboundListener<CirclePosterModel_, CirclePosterModel.CirclePosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CirclePosterModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CirclePosterModel_ that = (CirclePosterModel_) o;
    // Listeners compare by presence only: two models that both have a listener are equal even when
    // the listeners differ, so swapping one listener for another does not force a rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Card, String and AdapterCallbacks fields use their own equals, with two nulls counted as
    // equal; ints compare directly.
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
    // The click listener, like the bind listeners, counts only by whether it is set.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence-only field adds 1 or 0, matching equals. For example, two models that differ
    // only in which non-null click listener they hold get the same hash.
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

  @Override
  public String toString() {
    // The bind and unbind listeners are left out of the text; the superclass string follows the
    // closing brace.
    return "CirclePosterModel_{"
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
}
