/*
 * Extends BannerRowModel with Epoxy's builder surface. Each setter calls onMutation, stores the
 * value and returns this so calls can chain, while the id, show, hide, layout and spanSizeOverride
 * overrides only narrow the return type. A controller adds the model through addTo, and the pre-
 * and post-bind hooks check that its state has not changed since then. The hooks also run the
 * optional bound listener, and unbind runs the unbound listener. equals and hashCode decide
 * whether Epoxy treats two builds of the row as the same, so any attribute that should force a
 * rebind must take part in both.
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
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.widget.HeaderItemWithControls;

import java.util.List;

public class BannerRowModel_ extends BannerRowModel implements GeneratedModel<BannerRowModel.ColorHolder> {
  /**
   * Optional callback run after each bind. It is set through onBind and cleared by reset, and only
   * whether it is null counts in equals and hashCode.
   */
  private OnModelBoundListener<BannerRowModel_, BannerRowModel.ColorHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<BannerRowModel_, BannerRowModel.ColorHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and records the controller and the model's current state, which the
    // validateStateHasNotChangedSinceAdded calls during binding compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public BannerRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BannerRowModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BannerRowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BannerRowModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public BannerRowModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public BannerRowModel_ id(Number... _epoxyIds) {
    super.id(_epoxyIds);
    return this;
  }

  public BannerRowModel_ onBind(
      OnModelBoundListener<BannerRowModel_, BannerRowModel.ColorHolder> listener) {
    // onMutation comes before the assignment in every setter, so Epoxy can detect an edit made
    // after the model was added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public BannerRowModel_ onUnbind(
      OnModelUnboundListener<BannerRowModel_, BannerRowModel.ColorHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BannerRowModel_ show() {
    super.show();
    return this;
  }

  @Override
  public BannerRowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BannerRowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BannerRowModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final BannerRowModel.ColorHolder object, final int position) {
    // The state check runs before the click wrapper is bound, and its message identifies a change
    // made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only listeners set through the OnModelClickListener overload are wrapped and need the holder
    // and bound object. A plain View.OnClickListener set through the other overload is skipped
    // here.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(viewHolder, object);
    }
  }

  @Override
  public void handlePostBind(final BannerRowModel.ColorHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the second state check, so a listener that changes the model
      // during bind is caught by that check.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public BannerRowModel_ clickListener(OnModelClickListener<BannerRowModel_, BannerRowModel.ColorHolder> clickListener) {
    onMutation();
    // A null argument clears the listener. Otherwise the callback is wrapped together with this
    // model so it can receive the model and holder on click.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public BannerRowModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // Stored as is with no wrapper, so handlePreBind has nothing to bind for it.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public BannerRowModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public BannerRowModel_ selectedPosition(int selectedPosition) {
    onMutation();
    this.selectedPosition = selectedPosition;
    return this;
  }

  public int selectedPosition() {
    return selectedPosition;
  }

  public BannerRowModel_ models(List models) {
    onMutation();
    this.models = models;
    return this;
  }

  public List models() {
    return models;
  }

  public BannerRowModel_ rawData(List rawData) {
    onMutation();
    this.rawData = rawData;
    return this;
  }

  public List rawData() {
    return rawData;
  }

  public BannerRowModel_ itemType(int itemType) {
    onMutation();
    this.itemType = itemType;
    return this;
  }

  public int itemType() {
    return itemType;
  }

  public BannerRowModel_ headerItem(HeaderItemWithControls headerItem) {
    onMutation();
    this.headerItem = headerItem;
    return this;
  }

  public HeaderItemWithControls headerItem() {
    return headerItem;
  }

  public BannerRowModel_ numItemsExpectedOnDisplay(int numItemsExpectedOnDisplay) {
    onMutation();
    this.numItemsExpectedOnDisplay = numItemsExpectedOnDisplay;
    return this;
  }

  public int numItemsExpectedOnDisplay() {
    return numItemsExpectedOnDisplay;
  }

  public BannerRowModel_ recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  public RecyclerView.RecycledViewPool recycledViewPool() {
    return recycledViewPool;
  }

  public BannerRowModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  @Override
  public void unbind(BannerRowModel.ColorHolder object) {
    // Base unbind runs first, then the optional unbound listener sees the already unbound holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public BannerRowModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public String toString() {
    // Lists this class's attributes, then appends the superclass description after the closing
    // brace.
    return "BannerRowModel_{"
        + "callBacks=" + callBacks
        + ", selectedPosition=" + selectedPosition
        + ", models=" + models
        + ", rawData=" + rawData
        + ", itemType=" + itemType
        + ", headerItem=" + headerItem
        + ", numItemsExpectedOnDisplay=" + numItemsExpectedOnDisplay
        + ", recycledViewPool=" + recycledViewPool
        + ", position=" + position
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof BannerRowModel_)) {
      return false;
    }
    // The base model's own state must match before any attribute here is compared.
    if (!super.equals(o)) {
      return false;
    }
    BannerRowModel_ that = (BannerRowModel_) o;
    // Both listeners, recycledViewPool and clickListener are compared only by whether they are
    // null. A model rebuilt with a new listener or pool instance therefore still equals the old
    // one, and Epoxy does not rebind for that alone.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // callBacks, models, rawData and headerItem are compared with equals, and two nulls count as
    // equal.
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    if (selectedPosition != that.selectedPosition) {
      return false;
    }
    if (models != null ? !models.equals(that.models) : that.models != null) {
      return false;
    }
    if (rawData != null ? !rawData.equals(that.rawData) : that.rawData != null) {
      return false;
    }
    if (itemType != that.itemType) {
      return false;
    }
    if (headerItem != null ? !headerItem.equals(that.headerItem) : that.headerItem != null) {
      return false;
    }
    if (numItemsExpectedOnDisplay != that.numItemsExpectedOnDisplay) {
      return false;
    }
    if ((recycledViewPool == null) != (that.recycledViewPool == null)) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so the two stay consistent, with the null-only fields contributing just 1 or
    // 0. For example, two models that differ only in their clickListener instance both add 1 at
    // the last step and hash the same.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + selectedPosition;
    result = 31 * result + (models != null ? models.hashCode() : 0);
    result = 31 * result + (rawData != null ? rawData.hashCode() : 0);
    result = 31 * result + itemType;
    result = 31 * result + (headerItem != null ? headerItem.hashCode() : 0);
    result = 31 * result + numItemsExpectedOnDisplay;
    result = 31 * result + (recycledViewPool != null ? 1 : 0);
    result = 31 * result + position;
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public BannerRowModel_ reset() {
    // References go back to null and ints to 0 before super.reset clears the base state, leaving
    // the model as if newly built.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    callBacks = null;
    selectedPosition = 0;
    models = null;
    rawData = null;
    itemType = 0;
    headerItem = null;
    numItemsExpectedOnDisplay = 0;
    recycledViewPool = null;
    position = 0;
    clickListener = null;
    super.reset();
    return this;
  }
}
