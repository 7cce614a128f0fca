/*
 * Adds chained setters and getters for the fields of RowModel, along with the Epoxy bind lifecycle
 * and value equality. Each setter calls onMutation before it assigns a field, so the base model
 * can catch changes made after the model was added to a controller. At bind time, handlePreBind
 * checks that the state is unchanged and attaches any wrapped click listener to the holder.
 * handlePostBind then runs the optional bound listener and checks the state again. equals and
 * hashCode compare data fields by value, but they compare listeners and the view pool only by
 * whether they are null.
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

/**
 * Generated file. Do not modify! 
 */
public class RowModel_ extends RowModel implements GeneratedModel<RowModel.ColorHolder> {
  /**
   * Optional hook run from handlePostBind. Like the unbound hook below, it is cleared by reset and
   * affects equality only by being null or non-null.
   */
  private OnModelBoundListener<RowModel_, ColorHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RowModel_, ColorHolder> onModelUnboundListener_epoxyGeneratedModel;

  public RowModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base class adds the model to the controller first, and only then is the debug validation
    // step run on that same controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Each id overload passes its arguments to the base class and returns this as RowModel_, so a
   * chain of calls keeps access to the setters below.
   */
  @Override
  public RowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RowModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RowModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RowModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RowModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RowModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  public RowModel_ onBind(OnModelBoundListener<RowModel_, ColorHolder> listener) {
    // Runs before the assignment so that a change to an already-added model is noticed before the
    // field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public RowModel_ onUnbind(OnModelUnboundListener<RowModel_, ColorHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public RowModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return this.callBacks;
  }

  public RowModel_ selectedPosition(int selectedPosition) {
    onMutation();
    this.selectedPosition = selectedPosition;
    return this;
  }

  public int selectedPosition() {
    return this.selectedPosition;
  }

  /**
   * Stores the list reference as given, and equals then compares lists with List.equals. A null
   * list and an empty list therefore count as different.
   */
  public RowModel_ models(List models) {
    onMutation();
    this.models = models;
    return this;
  }

  public List models() {
    return this.models;
  }

  public RowModel_ rawData(List rawData) {
    onMutation();
    this.rawData = rawData;
    return this;
  }

  public List rawData() {
    return this.rawData;
  }

  public RowModel_ itemType(int itemType) {
    onMutation();
    this.itemType = itemType;
    return this;
  }

  public int itemType() {
    return this.itemType;
  }

  public RowModel_ headerItem(HeaderItemWithControls headerItem) {
    onMutation();
    this.headerItem = headerItem;
    return this;
  }

  public HeaderItemWithControls headerItem() {
    return this.headerItem;
  }

  public RowModel_ numItemsExpectedOnDisplay(int numItemsExpectedOnDisplay) {
    onMutation();
    this.numItemsExpectedOnDisplay = numItemsExpectedOnDisplay;
    return this;
  }

  public int numItemsExpectedOnDisplay() {
    return this.numItemsExpectedOnDisplay;
  }

  public RowModel_ recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  public RecyclerView.RecycledViewPool recycledViewPool() {
    return this.recycledViewPool;
  }

  /**
   * Whatever int is passed is stored and compared by value in equals and hashCode.
   */
  public RowModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return this.position;
  }

  /**
   * You may want to use {@link OnModelClickListener} to get a reference to the generated model
   * in the click listener.
   */
  public RowModel_ clickListener(OnModelClickListener<RowModel_, ColorHolder> clickListener) {
    onMutation();
    // Passing null removes any earlier listener, whether it was wrapped or plain.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      // The wrapper carries this model so the callback can receive it. handlePreBind binds the
      // wrapper to the view holder before each bind.
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  public RowModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // A plain listener is stored as given. handlePreBind leaves it alone because it is not a
    // WrappedEpoxyModelClickListener.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public RowModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RowModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RowModel_ reset() {
    // Clears every field this class adds back to null or zero before the base class resets its own
    // state.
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

  @Override
  public void handlePostBind(final ColorHolder object, int position) {
    // The listener runs after the base bind has finished and receives this model, the holder and
    // the adapter position.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This check runs after the listener, so if the listener changes the model during the bind,
    // the check catches it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ColorHolder object) {
    // The base unbind runs before the listener, so the listener sees the holder after the model's
    // own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ColorHolder object,
      final int position) {
    // Checks that nothing changed between being added and being bound, before the click listener
    // is connected to this holder.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Bind internal click listeners.
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);

    }
  }

  @Override
  public String toString() {
    // Lists the data fields but leaves out the bound and unbound listeners, then appends the base
    // class description.
    return "RowModel_{"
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
  public int hashCode() {
    // Each step multiplies the running result by 31 and adds one field. Listeners and the view
    // pool add only 1 or 0. For example, two models that differ only in which non-null
    // clickListener they hold get the same hash.
    int result = super.hashCode();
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
  public boolean equals(Object o) {
    if (o == this) return true;
    // Rejects any object that is not a RowModel_, including a plain RowModel.
    if (!(o instanceof RowModel_)) return false;
    if (!super.equals(o)) return false;
    RowModel_ that = (RowModel_) o;
    // Listeners are compared only on whether they are null. Two different non-null listeners
    // therefore do not make models unequal, which matches how hashCode treats them.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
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
    // The view pool, like the click listener checked below, is compared only on whether it is
    // null, not on which instance it is.
    if ((recycledViewPool == null) != (that.recycledViewPool == null)) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // Reached only when every field check above has passed.
    return true;
  }
}
