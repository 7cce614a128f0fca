/*
 * Defines a chainable list-row model that Epoxy uses to build, compare and bind one poster item.
 * Each setter calls onMutation, assigns one field and returns this, so a controller can configure
 * the model in one chained expression. equals and hashCode cover every attribute so Epoxy's
 * diffing can tell when the row must be rebound, though listeners count only by whether they are
 * set. addTo records the model's state, and handlePreBind and handlePostBind check that state has
 * not changed before and during binding. The bound and unbound listeners run around bind and
 * unbind, and reset returns every field to its default.
 */
package com.evberen.ott.viewmodels;

import android.view.View;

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

/**
 * Generated file. Do not modify! Edit RollerPosterModel
 * and re-run the generator.
 */
public class RollerPosterModel_ extends RollerPosterModel
    implements GeneratedModel<RollerPosterModel.RollerPosterHolder> {
  /**
   * Optional hook run in handlePostBind with this model, the holder and the adapter position.
   */
  private OnModelBoundListener<RollerPosterModel_, RollerPosterModel.RollerPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional hook run in unbind, after the superclass has unbound the holder.
   */
  private OnModelUnboundListener<RollerPosterModel_, RollerPosterModel.RollerPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's current state with the controller so the later
    // validateStateHasNotChangedSinceAdded calls have something to compare against.
    addWithDebugValidation(controller);
  }

  public RollerPosterModel_ callBacks(AdapterCallbacks callBacks) {
    // onMutation comes before the assignment so Epoxy can reject a change made after the model was
    // added to a controller, before any field is touched.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public RollerPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public RollerPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public RollerPosterModel_ clickListener(OnModelClickListener<RollerPosterModel_, RollerPosterModel.RollerPosterHolder> clickListener) {
    onMutation();
    // Passing null clears the listener. Otherwise the wrapper is stored so that a click reports
    // this model, its holder and position, and handlePreBind must attach it to the holder first.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);;
    }
    return this;
  }

  public RollerPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RollerPosterModel_)) return false;
    if (!super.equals(o)) return false;
    RollerPosterModel_ that = (RollerPosterModel_) o;
    // Listeners are compared only by whether each is set. Replacing one non-null listener with
    // another therefore leaves two models equal, and no rebind follows.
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
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 if set and 0 if not, and object fields add 0 when null,
    // so equal models always hash alike.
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

  public RollerPosterModel_ onBind(OnModelBoundListener<RollerPosterModel_, RollerPosterModel.RollerPosterHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public RollerPosterModel_ onUnbind(OnModelUnboundListener<RollerPosterModel_, RollerPosterModel.RollerPosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public RollerPosterModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public RollerPosterModel_ position(int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "RollerPosterModel_{" +
        "data=" + data +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", carouselPosition=" + carouselPosition +
        ", carouselTitle=" + carouselTitle +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(RollerPosterModel.RollerPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes an attribute here is caught by the
    // check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final RollerPosterModel.RollerPosterHolder object, final int position) {
    // Validation runs before the click wrapper is bound, so a model changed since addTo fails
    // before the holder is wired.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Only wrapped listeners need the holder. A plain View.OnClickListener stored through the
    // other clickListener overload is used as it is.
    if (this.clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) this.clickListener).bind(holder, object);
    }
  }

  @Override
  public RollerPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RollerPosterModel_ id(long arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public RollerPosterModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RollerPosterModel_ id(CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public RollerPosterModel_ id(CharSequence arg0, CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RollerPosterModel_ id(CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public RollerPosterModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public RollerPosterModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public RollerPosterModel_ reset() {
    // Fields are cleared before super.reset so this subclass's attributes return to defaults
    // alongside the base model's state.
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
  public RollerPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RollerPosterModel_ show(boolean arg0) {
    super.show(arg0);
    return this;
  }

  @Override
  public RollerPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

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

  public int position() {
    return position;
  }

  @Override
  public void unbind(RollerPosterModel.RollerPosterHolder object) {
    // The superclass unbinds first, so the unbound listener sees a holder that has already been
    // released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public RollerPosterModel_ clickListener(
      View.OnClickListener clickListener) {
    // Unlike the model-click overload, this stores the listener as given, with no wrapper.
    // handlePreBind then skips binding it to the holder.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }
}
