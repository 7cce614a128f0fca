/*
 * A subclass of SelectedPacksCardModel that adds chainable setters, getters, equality and
 * bind/unbind hooks for use with an Epoxy controller. Each setter calls onMutation before it
 * writes, so Epoxy can detect a change made after the model was added. handlePreBind and
 * handlePostBind then check that the state has not changed since then. equals and hashCode drive
 * diffing: data, rawData and callBacks compare by equals, primitives by value, and listeners and
 * the pool only by whether they are null. reset returns every attribute to its default.
 */
package com.evberen.ott.viewmodels;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

public class SelectedPacksCardModel_ extends SelectedPacksCardModel
    implements GeneratedModel<SelectedPacksCardModel.selectedPacksHolder> {
  /**
   * Optional hook that handlePostBind runs after each bind. Only whether it is set counts in
   * equals.
   */
  private OnModelBoundListener<SelectedPacksCardModel_, SelectedPacksCardModel.selectedPacksHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<SelectedPacksCardModel_, SelectedPacksCardModel.selectedPacksHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Registers the model with the controller, then records it for the validation that the pre- and
   * post-bind checks rely on.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Every setter here follows the same pattern: onMutation first, then the write, then return this
   * so calls can be chained.
   */
  public SelectedPacksCardModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public SelectedPacksCardModel_ cardPosition(@ColorInt int cardPosition) {
    onMutation();
    this.cardPosition = cardPosition;
    return this;
  }

  /**
   * Wraps the listener so it receives this model and its holder instead of a bare View. Passing
   * null clears any click listener.
   */
  public SelectedPacksCardModel_ clickListener(
      OnModelClickListener<SelectedPacksCardModel_, SelectedPacksCardModel.selectedPacksHolder> clickListener_) {
    onMutation();
    if (clickListener_ == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener_);
    }
    return this;
  }

  public SelectedPacksCardModel_ data(PaymentsFragment.PurchaseItem data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * super.equals checks the base model's own state first. Only then are this class's attributes
   * compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SelectedPacksCardModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectedPacksCardModel_ that = (SelectedPacksCardModel_) o;
    // Listeners compare only by null-ness, so swapping one non-null listener for another does not
    // count as a change and does not cause a rebind.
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
    if (parentViewType != that.parentViewType) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    // Uses List.equals, so two different list objects with equal elements in the same order count
    // as equal.
    if (rawData != null ? !rawData.equals(that.rawData) : that.rawData != null) {
      return false;
    }
    if (itemType != that.itemType) {
      return false;
    }
    if (cardPosition != that.cardPosition) {
      return false;
    }
    // Matches hash = false on the pool: only whether it is present matters.
    if ((recycledViewPool == null) != (that.recycledViewPool == null)) {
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
   * Mirrors equals, so equal models hash the same. Starting from super.hashCode(), each field is
   * folded in as 31 * result + value. A set bound listener adds 1, so a base of 7 becomes 218.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + (rawData != null ? rawData.hashCode() : 0);
    result = 31 * result + itemType;
    result = 31 * result + cardPosition;
    result = 31 * result + (recycledViewPool != null ? 1 : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  public SelectedPacksCardModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public SelectedPacksCardModel_ itemType(int itemType) {
    onMutation();
    this.itemType = itemType;
    return this;
  }

  public SelectedPacksCardModel_ onBind(
      OnModelBoundListener<SelectedPacksCardModel_, SelectedPacksCardModel.selectedPacksHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  public SelectedPacksCardModel_ onUnbind(
      OnModelUnboundListener<SelectedPacksCardModel_, SelectedPacksCardModel.selectedPacksHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  public SelectedPacksCardModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  /**
   * This is the index that bind and the cancel tap use to read rawData.
   */
  public SelectedPacksCardModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  public SelectedPacksCardModel_ rawData(List rawData) {
    onMutation();
    this.rawData = rawData;
    return this;
  }

  public SelectedPacksCardModel_ recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  /**
   * Lists every attribute except the two bind hooks, then appends the base model's string.
   */
  @Override
  public String toString() {
    return "SelectedPacksCardModel_{"
        + "data=" + data
        + ", isSelected=" + isSelected
        + ", parentViewType=" + parentViewType
        + ", position=" + position
        + ", rawData=" + rawData
        + ", itemType=" + itemType
        + ", cardPosition=" + cardPosition
        + ", recycledViewPool=" + recycledViewPool
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  /**
   * Runs the bound hook with the adapter position, then fails if the hook or bind changed the
   * model.
   */
  @Override
  public void handlePostBind(selectedPacksHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Checks the state before binding, then hands the holder to a wrapped listener so its click can
   * report this model.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, selectedPacksHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only a listener set through the OnModelClickListener overload is a wrapper. A plain
    // View.OnClickListener is left untouched.
    if (clickListener != null
      && clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) this.clickListener).bind(holder, object);
    }
  }

  @Override
  public SelectedPacksCardModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SelectedPacksCardModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Clears every attribute, including the click listener assigned when the model was constructed,
   * then resets the base model.
   */
  @Override
  public SelectedPacksCardModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.data = null;
    this.isSelected = false;
    this.parentViewType = 0;
    this.position = 0;
    this.rawData = null;
    this.itemType = 0;
    this.cardPosition = 0;
    this.recycledViewPool = null;
    this.callBacks = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Each override in this group calls super and returns this, so a chain keeps the subclass type.
   */
  @Override
  public SelectedPacksCardModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  public AdapterCallbacks callBacks() {
    return this.callBacks;
  }

  public @ColorInt
  int cardPosition() {
    return this.cardPosition;
  }

  public PaymentsFragment.PurchaseItem data() {
    return this.data;
  }

  public boolean isSelected() {
    return this.isSelected;
  }

  public int itemType() {
    return this.itemType;
  }

  public int parentViewType() {
    return this.parentViewType;
  }

  public @ColorInt
  int position() {
    return this.position;
  }

  public List rawData() {
    return this.rawData;
  }

  public RecyclerView.RecycledViewPool recycledViewPool() {
    return this.recycledViewPool;
  }

  @Override
  public SelectedPacksCardModel_ show() {
    super.show();
    return this;
  }

  /**
   * The parent unbind does nothing, so the only work here is the optional unbound hook.
   */
  @Override
  public void unbind(selectedPacksHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Stores the listener as given, without wrapping it, so handlePreBind does not bind it to a
   * holder.
   */
  public SelectedPacksCardModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public SelectedPacksCardModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  /**
   * Each id overload sets the base model's id and returns this for chaining.
   */
  @Override
  public SelectedPacksCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SelectedPacksCardModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectedPacksCardModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectedPacksCardModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectedPacksCardModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SelectedPacksCardModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
