/*
 * Extends IconPosterModel with chainable setters and getters for each attribute, with bind and
 * unbind hooks, and with the value-based equals and hashCode that Epoxy uses to diff models. Every
 * setter calls onMutation before it assigns, so Epoxy can catch changes made after the model was
 * added to a controller. Around each bind, handlePreBind and handlePostBind check that the model's
 * state has not changed since it was added or during binding. They also attach the holder to a
 * wrapped click listener and notify the onBind hook. reset returns every attribute and hook to its
 * default so the object can be reused.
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

public class IconPosterModel_ extends IconPosterModel implements GeneratedModel<IconPosterModel.IconPosterHolder> {
  /**
   * Optional hook called from handlePostBind after each bind; only whether it is set, not which
   * listener it is, affects equals and hashCode.
   */
  private OnModelBoundListener<IconPosterModel_, IconPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional hook called from unbind after the base class has cleared the click listener; it
   * compares by presence only, like the bound hook.
   */
  private OnModelUnboundListener<IconPosterModel_, IconPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  public IconPosterModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public IconPosterModel_ data(Card data) {
    // onMutation comes before the assignment so Epoxy can reject a change to a model already added
    // to a controller before the field changes.
    onMutation();
    this.data = data;
    return this;
  }

  public Card data() {
    return data;
  }

  public IconPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public int parentViewType() {
    return parentViewType;
  }

  public IconPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public IconPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public int carouselPosition() {
    return carouselPosition;
  }

  public IconPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public String carouselTitle() {
    return carouselTitle;
  }

  public IconPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  /**
   * A null argument clears clickListener, which also drops the default listener from the base
   * class. Otherwise the callback is wrapped so it can receive this model and its bound holder,
   * which handlePreBind supplies.
   */
  public IconPosterModel_ clickListener(OnModelClickListener<IconPosterModel_, IconPosterHolder> clickListener_) {
    onMutation();
    if (clickListener_ == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener_);
    }
    return this;
  }

  /**
   * Replaces the default listener as given, without wrapping, so handlePreBind leaves it alone.
   */
  public IconPosterModel_ clickListener(android.view.View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public android.view.View.OnClickListener clickListener() {
    return clickListener;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final IconPosterHolder object,
      final int position) {
    // Compares the model's current state with the state recorded when it was added, and fails with
    // this message if an attribute changed in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only a wrapped listener needs the holder; a plain OnClickListener is left as it is.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  @Override
  public void handlePostBind(final IconPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the onBind hook runs, so a change made inside that hook is caught as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(IconPosterHolder holder) {
    // The base unbind clears the card's click listener before the unbind hook receives the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Overrides only to narrow the return type for chaining; the id, show, hide and spanSizeOverride
   * overrides below do the same.
   */
  @Override
  public IconPosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public IconPosterModel_ onBind(
      OnModelBoundListener<IconPosterModel_, IconPosterHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public IconPosterModel_ onUnbind(
      OnModelUnboundListener<IconPosterModel_, IconPosterHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public IconPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IconPosterModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public IconPosterModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public IconPosterModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public IconPosterModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public IconPosterModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public IconPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public IconPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public IconPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public IconPosterModel_ reset() {
    // Clears both hooks and every attribute, clickListener included, so a reset model binds with
    // no click listener until one is set again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    parentViewType = 0;
    position = 0;
    carouselPosition = 0;
    carouselTitle = null;
    callBacks = null;
    clickListener = null;
    // Base state is reset last, after this class's own fields.
    super.reset();
    return this;
  }

  @Override
  public IconPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public String toString() {
    // Lists every attribute followed by the base model's own string.
    return "IconPosterModel_{"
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
    if (o == this) {
      return true;
    }
    if (!(o instanceof IconPosterModel_)) {
      return false;
    }
    // Base state must match before any field of this class is compared.
    if (!super.equals(o)) {
      return false;
    }
    IconPosterModel_ that = (IconPosterModel_) o;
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
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each field is folded in as result = 31 * result + value, and presence-only
    // fields add 1 or 0. For example, from a base of 0 with both hooks set, the first two steps
    // give 1 and then 32.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }
}
