/*
 * Adds chainable setters and getters over ContentPaneModel for Epoxy controllers: each setter
 * calls onMutation before storing a value and returns the model, so calls can be chained before
 * addTo registers it with a controller. equals and hashCode compare data attributes by value, but
 * compare listeners and the view pool only by whether they are null, which is what Epoxy's diffing
 * sees. During binding, handlePreBind and handlePostBind check that the model was not altered
 * after it was added, attach wrapped click listeners to the holder and run the optional bound
 * listener. unbind forwards to the optional unbound listener, and reset clears the attributes for
 * reuse.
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
import com.evberen.ottsdk.model.Content;

import java.util.List;

/**
 * Generated file. Do not modify! 
 */
public class ContentPaneModel_ extends ContentPaneModel
    implements GeneratedModel<ContentPaneModel.ColorHolder> {
  /**
   * Optional callback run after binding; null means none. Only whether it is set takes part in
   * equals and hashCode, never which instance it is.
   */
  private OnModelBoundListener<ContentPaneModel_, ContentPaneModel.ColorHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run from unbind after the base class unbinds; null means none, and like the
   * bound listener it counts only by presence.
   */
  private OnModelUnboundListener<ContentPaneModel_, ContentPaneModel.ColorHolder> onModelUnboundListener_epoxyGeneratedModel;

  public ContentPaneModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo places the model in the controller; addWithDebugValidation then does the Epoxy
    // bookkeeping that the later validateStateHasNotChangedSinceAdded checks rely on.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ContentPaneModel_ position(@ColorInt int position) {
    // onMutation runs before the write so Epoxy can reject changes made after the model was added
    // to a controller; every setter below follows the same pattern.
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return position;
  }

  public ContentPaneModel_ clickListener(
      @Nullable OnModelClickListener<ContentPaneModel_, ContentPaneModel.ColorHolder> clickListener) {
    onMutation();
    // A null listener clears the field. Otherwise the model-aware listener is wrapped so it can be
    // stored as a View.OnClickListener, and handlePreBind later gives it the bound holder so it
    // can report this model.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
    }
    return this;
  }

  /**
   * Stores a plain listener as is; handlePreBind binds a holder only to wrapped listeners, so this
   * one gets none.
   */
  public ContentPaneModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  public ContentPaneModel_ data(List<Content.DataRow> data) {
    onMutation();
    this.data = data;
    return this;
  }

  public List<Content.DataRow> data() {
    return data;
  }

  public ContentPaneModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public ContentPaneModel_ selectedPosition(int selectedPosition) {
    onMutation();
    this.selectedPosition = selectedPosition;
    return this;
  }

  public int selectedPosition() {
    return selectedPosition;
  }

  public ContentPaneModel_ models(List models) {
    onMutation();
    this.models = models;
    return this;
  }

  public List models() {
    return models;
  }

  public ContentPaneModel_ rawData(List rawData) {
    onMutation();
    this.rawData = rawData;
    return this;
  }

  public List rawData() {
    return rawData;
  }

  public ContentPaneModel_ itemType(int itemType) {
    onMutation();
    this.itemType = itemType;
    return this;
  }

  public int itemType() {
    return itemType;
  }

  public ContentPaneModel_ headerItem(HeaderItemWithControls headerItem) {
    onMutation();
    this.headerItem = headerItem;
    return this;
  }

  public HeaderItemWithControls headerItem() {
    return headerItem;
  }

  /**
   * This property represents the number of items expected to be shown together in a single Row with maximum width of Screen/TV
   * @param numItemsExpectedOnDisplay
   */
  public ContentPaneModel_ numItemsExpectedOnDisplay(int numItemsExpectedOnDisplay) {
    onMutation();
    this.numItemsExpectedOnDisplay = numItemsExpectedOnDisplay;
    return this;
  }

  public int numItemsExpectedOnDisplay() {
    return numItemsExpectedOnDisplay;
  }

  public ContentPaneModel_ recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  public RecyclerView.RecycledViewPool recycledViewPool() {
    return recycledViewPool;
  }

  /**
   * The id, show, hide, layout and spanSizeOverride overrides only forward to the base class and
   * narrow the return type, so chaining keeps this class's setters in reach.
   */
  @Override
  public ContentPaneModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContentPaneModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ContentPaneModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ContentPaneModel_ id(CharSequence key1) {
    super.id(key1);
    return this;
  }

  @Override
  public ContentPaneModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ContentPaneModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public ContentPaneModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ContentPaneModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ContentPaneModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Swapping one non-null listener for another leaves equals unchanged, so that swap alone does
   * not make Epoxy treat the model as changed.
   */
  public ContentPaneModel_ onBind(
      OnModelBoundListener<ContentPaneModel_, ContentPaneModel.ColorHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  public ContentPaneModel_ onUnbind(
      OnModelUnboundListener<ContentPaneModel_, ContentPaneModel.ColorHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Listeners and the view pool are compared only as null or non-null, while the data lists,
    // callbacks, header and ints are compared by value; two models with different click listener
    // instances can therefore be equal.
    if (o == this) return true;
    if (!(o instanceof ContentPaneModel_)) {
      return false;
    }
    // The base class compares its own state first, so models that differ there are unequal before
    // any attribute here is checked.
    if (!super.equals(o)) {
      return false;
    }
    ContentPaneModel_ that = (ContentPaneModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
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
    // Follows equals field for field so equal models hash alike: presence-only fields add 1 or 0,
    // and each step multiplies the running total by 31, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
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
  public String toString() {
    // The bound and unbound listeners are left out, and the base class's text is appended after
    // the closing brace.
    return "ContentPaneModel_{"
        + "data=" + data
        + ", callBacks=" + callBacks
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
  public void handlePostBind(ContentPaneModel.ColorHolder object, int position) {
    // The listener runs after the base bind, so it sees a fully bound holder; the check after it
    // catches a listener or bind that changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ContentPaneModel.ColorHolder object, int position) {
    // Validation comes first so a model changed after being added fails before any view work. Only
    // wrapped listeners need the holder, so they can later report this model when clicked.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  @Override
  public void unbind(ContentPaneModel.ColorHolder object) {
    // The base unbind runs first, so the optional listener sees the holder after the base cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ContentPaneModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ContentPaneModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ContentPaneModel_ reset() {
    // Each attribute here goes back to null or zero before the base reset, so a reused instance
    // keeps no data or listeners from earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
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
