/*
 * Epoxy model subclass for a square poster card that adds chainable setters, listener hooks and
 * value-based equality on top of SquarePosterModel. Each setter calls onMutation() before writing
 * a field, so Epoxy can catch changes to a model that is already in a controller. equals and
 * hashCode drive Epoxy's diffing: data, view type, positions, title and callbacks are compared by
 * value, while the bind, unbind and click listeners count only as present or absent. During
 * binding, handlePreBind checks the model is unchanged and attaches a wrapped click listener, then
 * handlePostBind runs the bound hook and checks again; unbind runs the unbound hook after the
 * parent's cleanup.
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

public class SquarePosterModel_ extends SquarePosterModel
    implements GeneratedModel<SquarePosterModel.SquarePosterHolder> {
  /**
   * Optional hook run from handlePostBind after each bind; null means none. Only its presence, not
   * its identity, affects equals and hashCode.
   */
  private OnModelBoundListener<SquarePosterModel_, SquarePosterModel.SquarePosterHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional hook run at the end of unbind; like the bound hook, only null versus non-null counts
   * in equality.
   */
  private OnModelUnboundListener<SquarePosterModel_, SquarePosterModel.SquarePosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  public SquarePosterModel_() {
    super();
  }

  /**
   * The parent adds the model first, then Epoxy's debug validation registers the add, which the
   * later validateStateHasNotChangedSinceAdded checks rely on.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * onMutation() runs before the write so a change after the model was added can be reported, then
   * the instance is returned for further chaining. The other simple setters below follow the same
   * pattern.
   */
  public SquarePosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public SquarePosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public SquarePosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  /**
   * A null listener clears the field; otherwise the model-aware listener is wrapped in a
   * View.OnClickListener that holds this model, so the single field serves both overloads.
   * handlePreBind later binds the wrapper to the holder.
   */
  public SquarePosterModel_ clickListener(
      OnModelClickListener<SquarePosterModel_, SquarePosterModel.SquarePosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);;
    }
    return this;
  }

  public SquarePosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Value equality used by Epoxy's diffing: two distinct instances with the same fields count as
   * equal, and super.equals covers the parent's state first.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SquarePosterModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SquarePosterModel_ that = (SquarePosterModel_) o;
    // Listeners are compared only by being set or not, so two models with different non-null bound
    // hooks still count as equal and a rebuilt hook alone does not mark the model as changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: equal when both are null, otherwise delegated to Card.equals.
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
    // The click listener, wrapped or plain, also counts only by presence.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same fields as equals with the 31-multiplier scheme so equal models hash alike;
   * each listener adds 1 if set and 0 if not. For example, from a running result of 0, a value of
   * 2 then a value of 5 give 31*0+2 = 2 and then 31*2+5 = 67.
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

  /**
   * Sets the hook run after each bind; passing null removes it. Setting or clearing it changes
   * equals and hashCode.
   */
  public SquarePosterModel_ onBind(
      OnModelBoundListener<SquarePosterModel_, SquarePosterModel.SquarePosterHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  public SquarePosterModel_ onUnbind(
      OnModelUnboundListener<SquarePosterModel_, SquarePosterModel.SquarePosterHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  public SquarePosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public SquarePosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  /**
   * Lists the field values, then appends the parent's description after the closing brace.
   */
  @Override
  public String toString() {
    return "SquarePosterModel_{" +
        "data=" + data +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", carouselPosition=" + carouselPosition +
        ", carouselTitle=" + carouselTitle +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  /**
   * The bound hook sees the holder and adapter position first, then the model is checked again so
   * a change made during the bind or inside the hook is reported with this message.
   */
  @Override
  public void handlePostBind(SquarePosterModel.SquarePosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * First confirms nothing changed between adding and binding, then gives a wrapped click listener
   * the view holder and holder so a click can report this model and its adapter position.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, SquarePosterModel.SquarePosterHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // A plain View.OnClickListener set through the other overload skips this step and is used as
    // is.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  /**
   * The overrides of hide, layout, spanSizeOverride, show and id below only delegate to the parent
   * and narrow the return type so chains keep this class.
   */
  @Override
  public SquarePosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SquarePosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Returns every field set here to null or 0 before the parent resets its own state, so a reused
   * instance carries no listeners, data or positions from earlier use.
   */
  @Override
  public SquarePosterModel_ reset() {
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
  public SquarePosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Plain getters returning the current field values; unlike the setters they do not call
   * onMutation().
   */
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

  @ColorInt
  public int position() {
    return position;
  }

  @Override
  public SquarePosterModel_ show() {
    super.show();
    return this;
  }

  /**
   * The parent's unbind runs first, so the unbound hook sees the holder after the parent's
   * cleanup.
   */
  @Override
  public void unbind(SquarePosterModel.SquarePosterHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Stores a plain View.OnClickListener without wrapping; handlePreBind then has nothing to attach
   * to the holder.
   */
  public SquarePosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public SquarePosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * Each id overload passes its key parts to the parent, which derives the id Epoxy uses to match
   * items between builds.
   */
  @Override
  public SquarePosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SquarePosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SquarePosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SquarePosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SquarePosterModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SquarePosterModel_ id(CharSequence key1, long value) {
    super.id(key1, value);
    return this;
  }
}
