/*
 * Builds on IconPosterCircleModel for the Epoxy library with chainable setters, getters, bound and
 * unbound listeners, and state checks. Each setter calls onMutation() before writing its
 * attribute, and addTo records the model's hash so handlePreBind and handlePostBind can report
 * changes made after adding. The click listener can be replaced either with a plain
 * View.OnClickListener or with an OnModelClickListener, which is wrapped so the callback receives
 * this model and its holder. equals and hashCode cover every attribute, but listeners only as
 * present or absent, so Epoxy rebinds only when data, numbers, titles or callbacks differ.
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

public class IconPosterCircleModel_ extends IconPosterCircleModel
    implements GeneratedModel<IconPosterCircleModel.IconPosterHolder> {
  private OnModelBoundListener<IconPosterCircleModel_, IconPosterCircleModel.IconPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<IconPosterCircleModel_, IconPosterCircleModel.IconPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The base class adds the model first; addWithDebugValidation then stores its hash for the
    // pre-bind and post-bind checks.
    addWithDebugValidation(controller);
  }

  public IconPosterCircleModel_ callBacks(AdapterCallbacks callBacks) {
    // onMutation lets Epoxy reject writes to a model that is already added, before the field
    // changes.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public IconPosterCircleModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public IconPosterCircleModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  /**
   * Replaces the default click listener from the base class. A non-null OnModelClickListener is
   * wrapped so that a click can pass along this model and the holder that handlePreBind gives the
   * wrapper.
   */
  public IconPosterCircleModel_ clickListener(
      OnModelClickListener<IconPosterCircleModel_, IconPosterCircleModel.IconPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      // Passing null leaves no click listener at all, so bind sets a null listener on the card
      // view.
      this.clickListener = null;
    }
    else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public IconPosterCircleModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Used by Epoxy's diff to decide whether a view must be rebound; the checks are kept in the same
   * order as hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IconPosterCircleModel_)) return false;
    if (!super.equals(o)) return false;
    IconPosterCircleModel_ that = (IconPosterCircleModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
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
    // As with the bound and unbound listeners, only whether a click listener is present matters,
    // so replacing one listener with another does not count as a change.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each step computes 31 * result + term, starting from the base hash. For example, with only the
   * two ints parentViewType 2 and position 5 differing from a second model, their terms change the
   * result at their own steps, while a listener can only add 1 or 0.
   */
  @Override
  public int hashCode() {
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

  public IconPosterCircleModel_ onBind(
      OnModelBoundListener<IconPosterCircleModel_, IconPosterCircleModel.IconPosterHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public IconPosterCircleModel_ onUnbind(
      OnModelUnboundListener<IconPosterCircleModel_, IconPosterCircleModel.IconPosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The value reaches a holder only through createNewHolder, so setting it has no effect on a
   * holder Epoxy already built.
   */
  public IconPosterCircleModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public IconPosterCircleModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "IconPosterCircleModel_{"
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
  public void handlePostBind(IconPosterCircleModel.IconPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, IconPosterCircleModel.IconPosterHolder object,
      int position) {
    // The hash check comes first; the wrapped listener is then given the holder so that a later
    // click can report the right model and view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // A plain View.OnClickListener set through the other setter, or the base default, is not
    // wrapped and so gets no holder here.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener)
          .bind(holder, object);
    }
  }

  @Override
  public IconPosterCircleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public IconPosterCircleModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public IconPosterCircleModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    parentViewType = 0;
    position = 0;
    carouselPosition = 0;
    carouselTitle = null;
    callBacks = null;
    // This also drops the base class's default analytics listener, so after reset a click does
    // nothing until a listener is set again.
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public IconPosterCircleModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public Card data() {
    return data;
  }

  public int parentViewType() {
    return parentViewType;
  }

  public @ColorInt
  int position() {
    return position;
  }

  @Override
  public IconPosterCircleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public void unbind(IconPosterCircleModel.IconPosterHolder object) {
    // The base unbind removes the card view's click listener before the unbound listener runs.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Stores the listener as given, with no wrapping, so it never receives the model or holder.
   */
  public IconPosterCircleModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public IconPosterCircleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public IconPosterCircleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IconPosterCircleModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public IconPosterCircleModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public IconPosterCircleModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public IconPosterCircleModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public IconPosterCircleModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
