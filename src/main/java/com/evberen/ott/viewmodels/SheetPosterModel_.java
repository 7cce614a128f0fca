/*
 * Extends SheetPosterModel with chained setters and getters for each attribute, optional listeners
 * fired around binding, and value-based equals and hashCode that Epoxy uses to diff models. Every
 * setter calls onMutation before writing its field, and addTo registers the model for debug
 * validation. handlePreBind and handlePostBind then check that nothing changed between being added
 * and being bound, or during bind. Listener fields are compared only by whether they are set, so
 * swapping one listener for another does not make two models unequal. reset returns every
 * attribute to its default before delegating to the parent.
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

public class SheetPosterModel_ extends SheetPosterModel
    implements GeneratedModel<SheetPosterModel.SheetPosterHolder> {
  /**
   * Set through onBind and fired from handlePostBind; null means no listener.
   */
  private OnModelBoundListener<SheetPosterModel_, SheetPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Set through onUnbind and fired from unbind after the parent has unbound the holder.
   */
  private OnModelUnboundListener<SheetPosterModel_, SheetPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  public SheetPosterModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent has added the model, so Epoxy can later detect a change made to an
    // already-added model.
    addWithDebugValidation(controller);
  }

  @Override
  public SheetPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SheetPosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SheetPosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SheetPosterModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SheetPosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SheetPosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SheetPosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SheetPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public SheetPosterModel_ carouselPosition(int carouselPosition) {
    // onMutation comes before the write so Epoxy can flag a change made after the model was added
    // to a controller; every setter below follows the same order.
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public SheetPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public SheetPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  public Card data() {
    return data;
  }

  public SheetPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public int parentViewType() {
    return parentViewType;
  }

  public SheetPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public SheetPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public SheetPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public SheetPosterModel_ targetPath(String targetPath) {
    onMutation();
    this.targetPath = targetPath;
    return this;
  }

  public String targetPath() {
    return targetPath;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, SheetPosterHolder object,
      final int position) {
    // Raises the given message if the model's state differs from what was recorded when it was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    // A listener set through the OnModelClickListener overload is wrapped, and it must be bound to
    // this holder so that a click can pass the model and holder to the callback.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(viewHolder, object);
    }
  }

  @Override
  public SheetPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SheetPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SheetPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void handlePostBind(SheetPosterHolder object, int position) {
    // The listener runs before validation, so a change it makes to the model is caught by the
    // check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Shares the clickListener field with the View.OnClickListener setter, so whichever is called
   * last wins; null clears the field instead of wrapping.
   */
  public SheetPosterModel_ clickListener(
      OnModelClickListener<SheetPosterModel_, SheetPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public SheetPosterModel_ onBind(
      OnModelBoundListener<SheetPosterModel_, SheetPosterHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public SheetPosterModel_ onUnbind(
      OnModelUnboundListener<SheetPosterModel_, SheetPosterHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void unbind(SheetPosterHolder holder) {
    // The parent unbinds first, so the listener sees a holder that is already released.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public String toString() {
    // The bound and unbound listeners are left out of the text, and the parent's text is appended
    // after the closing brace.
    return "SheetPosterModel_{" +
        "targetPath=" + targetPath +
        ", carouselPosition=" + carouselPosition +
        ", carouselTitle=" + carouselTitle +
        ", data=" + data +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  /**
   * Listeners count only by whether they are set, while other fields count by value. Two models
   * with the same card and positions but different click listener instances are equal, so Epoxy
   * treats them as unchanged and does not rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SheetPosterModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SheetPosterModel_ that = (SheetPosterModel_) o;
    // An XOR of the two null checks: this fails only when exactly one side has a bound listener.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (targetPath != null ? !targetPath.equals(that.targetPath) : that.targetPath != null) {
      return false;
    }
    if (carouselPosition != that.carouselPosition) {
      return false;
    }
    if (carouselTitle != null ? !carouselTitle.equals(that.carouselTitle) : that.carouselTitle != null) {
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
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field for field, so equal models always share a hash. Each listener adds 1 or
    // 0; with only the bound listener set, that step is result = 31 * result + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (targetPath != null ? targetPath.hashCode() : 0);
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public SheetPosterModel_ reset() {
    // Fields are cleared before super.reset, and the model itself is returned for chaining.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    targetPath = null;
    carouselPosition = 0;
    carouselTitle = null;
    data = null;
    parentViewType = 0;
    position = 0;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }
}
