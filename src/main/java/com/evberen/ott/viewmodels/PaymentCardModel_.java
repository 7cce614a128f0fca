/*
 * Adds chaining setters, getters and Epoxy lifecycle hooks to PaymentCardModel. Each setter calls
 * onMutation before it assigns, so Epoxy can catch changes made after the model is added to a
 * controller; handlePreBind and handlePostBind run a matching state check around each bind. equals
 * and hashCode decide whether Epoxy's diff rebinds a card: value fields are compared in full,
 * while the listeners and the view pool count only by whether they are null. reset returns every
 * field to its default.
 */
package com.evberen.ott.viewmodels;

import android.view.View;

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
import com.evberen.ottsdk.model.Card;

import java.util.List;

public class PaymentCardModel_ extends PaymentCardModel
    implements GeneratedModel<PaymentCardModel.PaymentCardHolder> {
  /**
   * Optional listener run from handlePostBind after each bind.
   */
  private OnModelBoundListener<PaymentCardModel_, PaymentCardHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional listener run from unbind after the card listener is cleared.
   */
  private OnModelUnboundListener<PaymentCardModel_, PaymentCardHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model to the controller first, then runs Epoxy's debug validation against it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public PaymentCardModel_ callBacks(AdapterCallbacks callBacks) {
    // callBacks is compared by equals, so a new callbacks object that is not equal to the old one
    // makes the diff rebind the card.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public PaymentCardModel_ clickListener(
      OnModelClickListener<PaymentCardModel_, PaymentCardHolder> clickListener_) {
    onMutation();
    // null removes card taps entirely, since bind then sets a null listener. A non-null listener
    // is wrapped so that, once handlePreBind binds it, it can report this model and its holder.
    // Either way it replaces the default listener that calls callBacks.onItemClicked.
    if (clickListener_ == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener_);
    }
    return this;
  }

  public PaymentCardModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  public PaymentCardModel_ isSubscribed(boolean isSubscribed) {
    onMutation();
    this.isSubscribed = isSubscribed;
    return this;
  }

  public PaymentCardModel_ itemType(int itemType) {
    onMutation();
    this.itemType = itemType;
    return this;
  }

  public PaymentCardModel_ models(List models) {
    onMutation();
    this.models = models;
    return this;
  }

  public PaymentCardModel_ onBind(OnModelBoundListener<PaymentCardModel_, PaymentCardHolder> listener) {
    onMutation();
    // Only whether a listener is set enters equals, so swapping one listener for another does not
    // by itself make the card rebind.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public PaymentCardModel_ onUnbind(OnModelUnboundListener<PaymentCardModel_, PaymentCardHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public PaymentCardModel_ packSubTitle(String packSubTitle) {
    onMutation();
    this.packSubTitle = packSubTitle;
    return this;
  }

  public PaymentCardModel_ packTitle(String packTitle) {
    onMutation();
    this.packTitle = packTitle;
    return this;
  }

  public PaymentCardModel_ packagePosition(int packagePosition) {
    onMutation();
    this.packagePosition = packagePosition;
    return this;
  }

  public PaymentCardModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public PaymentCardModel_ position(int position) {
    onMutation();
    this.position = position;
    return this;
  }

  public PaymentCardModel_ rawData(List rawData) {
    onMutation();
    this.rawData = rawData;
    return this;
  }

  /**
   * Sets only the pool; models, rawData and itemType keep their values, unlike the four-argument
   * form in PaymentCardModel.
   */
  public PaymentCardModel_ recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentCardModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentCardModel_ that = (PaymentCardModel_) o;
    // Listeners count only by presence: two models holding different non-null listeners still
    // match here.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    // Null-safe comparison: two nulls match, a null and a non-null differ, and otherwise the
    // field's equals decides.
    if (data != null ? !data.equals(that.data) : that.data != null) return false;
    if (parentViewType != that.parentViewType) return false;
    // models and rawData use List.equals, so two different list instances with equal elements in
    // the same order count as equal.
    if (models != null ? !models.equals(that.models) : that.models != null) return false;
    if (rawData != null ? !rawData.equals(that.rawData) : that.rawData != null) return false;
    if (itemType != that.itemType) return false;
    if (packTitle != null ? !packTitle.equals(that.packTitle) : that.packTitle != null) return false;
    if (packSubTitle != null ? !packSubTitle.equals(that.packSubTitle) : that.packSubTitle != null) return false;
    if (position != that.position) return false;
    if (packagePosition != that.packagePosition) return false;
    if (isSubscribed != that.isSubscribed) return false;
    // The pool and the click listener, both kept out of the hash, also count only by presence.
    if ((recycledViewPool == null) != (that.recycledViewPool == null)) return false;
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) return false;
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds one field's share, in the same order that equals checks
    // them, so models that are equal get equal hashes. Presence-only fields add 1 or 0; for
    // example, if the running result is 0 and a bound listener is set, the next step gives 31 * 0
    // + 1 = 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + (models != null ? models.hashCode() : 0);
    result = 31 * result + (rawData != null ? rawData.hashCode() : 0);
    result = 31 * result + itemType;
    result = 31 * result + (packTitle != null ? packTitle.hashCode() : 0);
    result = 31 * result + (packSubTitle != null ? packSubTitle.hashCode() : 0);
    result = 31 * result + position;
    result = 31 * result + packagePosition;
    result = 31 * result + (isSubscribed ? 1 : 0);
    result = 31 * result + (recycledViewPool != null ? 1 : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentCardModel_{"
        + "data=" + data
        + ", parentViewType=" + parentViewType
        + ", models=" + models
        + ", rawData=" + rawData
        + ", itemType=" + itemType
        + ", packTitle=" + packTitle
        + ", packSubTitle=" + packSubTitle
        + ", position=" + position
        + ", packagePosition=" + packagePosition
        + ", isSubscribed=" + isSubscribed
        + ", recycledViewPool=" + recycledViewPool
        + ", callBacks=" + callBacks
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public void handlePostBind(PaymentCardHolder object, int position) {
    // The bound listener runs before the check below, so the check also covers anything the
    // listener changed.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, PaymentCardHolder object, int position) {
    // Runs before bind; after the check, a wrapped click listener is given the holder so that its
    // taps can report this model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  /**
   * This override and the other hide, show, layout, spanSizeOverride and id overrides only forward
   * to EpoxyModel and return this typed as PaymentCardModel_, so calls can be chained.
   */
  @Override
  public PaymentCardModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PaymentCardModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PaymentCardModel_ reset() {
    // clickListener is also cleared, so a reset model loses the default listener that calls
    // callBacks until a new one is set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    parentViewType = 0;
    models = null;
    rawData = null;
    itemType = 0;
    packTitle = null;
    packSubTitle = null;
    position = 0;
    packagePosition = 0;
    isSubscribed = false;
    recycledViewPool = null;
    callBacks = null;
    clickListener = null;
    // super.reset runs only after this class's fields are cleared.
    super.reset();
    return this;
  }

  @Override
  public PaymentCardModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public Card data() {
    return data;
  }

  public boolean isSubscribed() {
    return isSubscribed;
  }

  public int itemType() {
    return itemType;
  }

  public List models() {
    return models;
  }

  public String packSubTitle() {
    return packSubTitle;
  }

  public String packTitle() {
    return packTitle;
  }

  public int packagePosition() {
    return packagePosition;
  }

  public int parentViewType() {
    return parentViewType;
  }

  public int position() {
    return position;
  }

  public List rawData() {
    return rawData;
  }

  public RecyclerView.RecycledViewPool recycledViewPool() {
    return recycledViewPool;
  }

  @Override
  public PaymentCardModel_ show() {
    super.show();
    return this;
  }

  @Override
  public void unbind(PaymentCardHolder object) {
    // The superclass clears the card listener before the unbound listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Stored as given: unlike the OnModelClickListener overload, it is not wrapped, so handlePreBind
   * leaves it alone.
   */
  public PaymentCardModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public PaymentCardModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * The id set here is what Epoxy's diff uses to match old and new models.
   */
  @Override
  public PaymentCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentCardModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentCardModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PaymentCardModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentCardModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public PaymentCardModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
