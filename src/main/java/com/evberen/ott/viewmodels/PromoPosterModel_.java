/*
 * Extends PromoPosterModel with chainable setters and getters for each attribute, bind and unbind
 * listener hooks, and the equality and hashing Epoxy uses to diff models. Every setter calls
 * onMutation before it writes, so Epoxy can detect changes made after the model was added to a
 * controller. handlePreBind and handlePostBind each check that the model's state has not changed
 * since it was added. equals and hashCode compare attribute values, but for listeners they check
 * only whether one is present.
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

public class PromoPosterModel_ extends PromoPosterModel implements GeneratedModel<PromoPosterModel.PromoPosterHolder> {
  /**
   * Invoked from handlePostBind after the base bind has finished.
   */
  private OnModelBoundListener<PromoPosterModel_, PromoPosterModel.PromoPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind after the base unbind has cleared the card listener.
   */
  private OnModelUnboundListener<PromoPosterModel_, PromoPosterModel.PromoPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at add time, which the validateStateHasNotChangedSinceAdded checks compare
    // against later.
    addWithDebugValidation(controller);
  }

  public PromoPosterModel_ targetPath(String targetPath) {
    // onMutation runs before the field changes, so a change made after the model was added is
    // caught with the old state still in place.
    onMutation();
    this.targetPath = targetPath;
    return this;
  }

  public String targetPath() {
    return this.targetPath;
  }

  public PromoPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public int carouselPosition() {
    return this.carouselPosition;
  }

  public PromoPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public String carouselTitle() {
    return this.carouselTitle;
  }

  public PromoPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  public Card data() {
    return this.data;
  }

  public PromoPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public int parentViewType() {
    return this.parentViewType;
  }

  public PromoPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return this.position;
  }

  public PromoPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return this.callBacks;
  }

  /**
   * The model-aware listener is wrapped so it can be given the bound holder in handlePreBind.
   * Passing null removes the card's click listener entirely.
   */
  public PromoPosterModel_ clickListener(OnModelClickListener<PromoPosterModel_, PromoPosterModel.PromoPosterHolder> listener) {
    onMutation();
    if (listener == null) {
      clickListener = null;
    } else {
      clickListener = new WrappedEpoxyModelClickListener<>(this, listener);
    }
    return this;
  }

  /**
   * A listener set here replaces the default one from PromoPosterModel, including its
   * recommendation and analytics steps.
   */
  public PromoPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  public PromoPosterModel_ onBind(OnModelBoundListener<PromoPosterModel_, PromoPosterModel.PromoPosterHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public PromoPosterModel_ onUnbind(OnModelUnboundListener<PromoPosterModel_, PromoPosterModel.PromoPosterHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void handlePostBind(final PromoPosterModel.PromoPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final PromoPosterModel.PromoPosterHolder object, final int position) {
    // State is checked before binding. A wrapped listener is then given this holder, so its clicks
    // report this model and holder.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  @Override
  public PromoPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PromoPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PromoPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PromoPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PromoPosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PromoPosterModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PromoPosterModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PromoPosterModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PromoPosterModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PromoPosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PromoPosterModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(PromoPosterModel.PromoPosterHolder holder) {
    // The base unbind clears the card listener before the user hook is notified.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public PromoPosterModel_ reset() {
    // Listeners and attributes return to their defaults before the base reset, so a reset model
    // matches a newly created one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.targetPath = null;
    this.carouselPosition = 0;
    this.carouselTitle = null;
    this.data = null;
    this.parentViewType = 0;
    this.position = 0;
    this.callBacks = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    // Lists every attribute and then appends the base model's own description.
    return "PromoPosterModel_{"
        + "targetPath=" + targetPath
        + ", carouselPosition=" + carouselPosition
        + ", carouselTitle=" + carouselTitle
        + ", data=" + data
        + ", parentViewType=" + parentViewType
        + ", position=" + position
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PromoPosterModel_)) {
      return false;
    }
    // The base equals compares Epoxy's own model state, such as id and layout, before the
    // attribute checks.
    if (!super.equals(o)) return false;
    PromoPosterModel_ that = (PromoPosterModel_) o;
    // Only the presence of a bind listener matters here, so two models with different bound
    // listeners still compare equal.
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
    // This comparison depends on Card.equals; if Card does not override it, equality falls back to
    // object identity.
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
    // This presence-only test matches the DoNotHash option on clickListener in PromoPosterModel.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field is folded in with the usual multiply-by-31 step. Listeners add 1 or 0 by
    // presence, which keeps hashCode consistent with equals.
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
}
