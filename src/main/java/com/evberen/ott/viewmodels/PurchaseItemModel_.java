/*
 * Adds chained setters and getters, bind and unbind listeners, and value-based `equals` and
 * `hashCode` on top of `PurchaseItemModel`; Epoxy's diffing uses the last two to decide which rows
 * to redraw. Every attribute setter calls `onMutation` before writing, so the base class can catch
 * a change to a model already added to a controller. `handlePreBind` and `handlePostBind` check
 * the state again around binding. Click listeners that take the model type are wrapped so the
 * callback can be given this model and its holder. `reset` returns every attribute to its default.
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
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;

public class PurchaseItemModel_ extends PurchaseItemModel
    implements GeneratedModel<PurchaseItemModel.PinupPosterHolder> {
  /**
   * Optional hook run after each bind; set through `onBind`.
   */
  private OnModelBoundListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional hook run after each unbind; set through `onUnbind`.
   */
  private OnModelUnboundListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Adds the model to the controller first, then runs Epoxy's debug checks so later mutations can
   * be detected.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * `onMutation` runs before the write, so a change to a model already in a controller is caught
   * before any field changes; each setter below follows the same pattern.
   */
  public PurchaseItemModel_ data(PaymentsFragment.PurchaseItem data) {
    onMutation();
    this.data = data;
    return this;
  }

  public PaymentsFragment.PurchaseItem data() {
    return data;
  }

  public PurchaseItemModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public PurchaseItemModel_ isSubscribed(boolean isSubscribed) {
    onMutation();
    this.isSubscribed = isSubscribed;
    return this;
  }

  public boolean isSubscribed() {
    return isSubscribed;
  }

  public PurchaseItemModel_ isPackSubscribed(boolean isPackSubscribed) {
    onMutation();
    this.isPackSubscribed = isPackSubscribed;
    return this;
  }

  public boolean isPackSubscribed() {
    return isPackSubscribed;
  }

  public PurchaseItemModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public int parentViewType() {
    return parentViewType;
  }

  /**
   * The `position` setter and getter carry the annotation of the parent field; the value is used
   * as the index handed to the callback.
   */
  public PurchaseItemModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public PurchaseItemModel_ cardPosition(@ColorInt int cardPosition) {
    onMutation();
    this.cardPosition = cardPosition;
    return this;
  }

  @ColorInt
  public int cardPosition() {
    return cardPosition;
  }

  public PurchaseItemModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  /**
   * The model-aware listener is wrapped so that on a click it receives this model and the bound
   * holder; passing null clears the field.
   */
  public PurchaseItemModel_ clickListener(OnModelClickListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder>(this, clickListener);
    }
    return this;
  }

  /**
   * Stores a plain listener as given; this replaces the default listener set in
   * `PurchaseItemModel`.
   */
  public PurchaseItemModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * The listener set here is called from `handlePostBind`, after the row has been drawn.
   */
  public PurchaseItemModel_ onBind(
      OnModelBoundListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * The listener set here is called from `unbind`, after the parent's unbind has run.
   */
  public PurchaseItemModel_ onUnbind(
      OnModelUnboundListener<PurchaseItemModel_, PurchaseItemModel.PinupPosterHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * The listener runs before the check, so a listener that changes this model causes the "changed
   * during the bind call" error.
   */
  @Override
  public void handlePostBind(PurchaseItemModel.PinupPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks state first, then binds a wrapped click listener to the holder so it can supply this
   * model and holder at click time.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, PurchaseItemModel.PinupPosterHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  /**
   * Each `id` overload only narrows the return type so calls can keep chaining.
   */
  @Override
  public PurchaseItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PurchaseItemModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * Returns this type so `layout` can be chained with the setters.
   */
  @Override
  public PurchaseItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PurchaseItemModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears listeners and sets every attribute to its Java default before the base reset; `data`
   * becomes null, so it must be set again before the model is bound.
   */
  @Override
  public PurchaseItemModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    isSelected = false;
    isSubscribed = false;
    isPackSubscribed = false;
    parentViewType = 0;
    position = 0;
    cardPosition = 0;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(PurchaseItemModel.PinupPosterHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public PurchaseItemModel_ show() {
    super.show();
    return this;
  }

  public PurchaseItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Narrows the return type of the base span-size setter for chaining.
   */
  public PurchaseItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Prints each attribute, then the base class's string.
   */
  @Override
  public String toString() {
    return "PurchaseItemModel_{" +
        "data=" + data +
        ", isSelected=" + isSelected +
        ", isSubscribed=" + isSubscribed +
        ", isPackSubscribed=" + isPackSubscribed +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", cardPosition=" + cardPosition +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  /**
   * Checks the base class's own state first, then each attribute in turn. Listeners count only as
   * present or absent, so two models that differ only in which non-null click listener they hold
   * are equal and Epoxy does not redraw the row. `data` and `callBacks` use their own `equals`.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PurchaseItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PurchaseItemModel_ that = (PurchaseItemModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (isSelected != that.isSelected) {
      return false;
    }
    if (isSubscribed != that.isSubscribed) {
      return false;
    }
    if (isPackSubscribed != that.isPackSubscribed) {
      return false;
    }
    if (parentViewType != that.parentViewType) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if (cardPosition != that.cardPosition) {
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

  /**
   * Mirrors `equals`: each listener adds 1 or 0 instead of its own hash. For example, after the
   * base hash h, a bound listener gives `31*h + 1`, and a missing one gives `31*h`.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (isSubscribed ? 1 : 0);
    result = 31 * result + (isPackSubscribed ? 1 : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + cardPosition;
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }
}
