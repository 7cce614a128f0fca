/*
 * Extends the poster model with chained setters and getters for each attribute, bind and unbind
 * listeners, and the equality and hash checks that Epoxy uses to tell when a model has changed.
 * Every setter calls onMutation before writing, so the base model can reject changes once the
 * model has been added to a controller. addTo takes a snapshot of the state, and the pre-bind and
 * post-bind hooks compare the current state against it. equals, hashCode and toString cover the
 * same attributes, but listeners are compared only by whether they are null.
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

public class NetworkPosterModel_ extends NetworkPosterModel
    implements GeneratedModel<NetworkPosterModel.NetworkPosterHolder> {
  /**
   * Optional hooks called after a bind and after an unbind; reset clears both.
   */
  private OnModelBoundListener<NetworkPosterModel_, NetworkPosterModel.NetworkPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NetworkPosterModel_, NetworkPosterModel.NetworkPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state when the model is added, so the later validate calls have something to
    // compare against.
    addWithDebugValidation(controller);
  }

  /**
   * Each setter follows the same order: onMutation first, then the write, then return this so
   * calls can be chained.
   */
  public NetworkPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  public Card data() {
    return this.data;
  }

  public NetworkPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @ColorInt
  public int position() {
    return this.position;
  }

  public NetworkPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public int carouselPosition() {
    return this.carouselPosition;
  }

  public NetworkPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public String carouselTitle() {
    return this.carouselTitle;
  }

  public NetworkPosterModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public AdapterCallbacks callBacks() {
    return this.callBacks;
  }

  /**
   * Wraps the listener so that a click reports this model, its holder, the clicked view and the
   * position; null removes it. Either setter replaces the parent's default listener, so the stored
   * positions, the analytics event and onItemClicked no longer happen on a tile click.
   */
  public NetworkPosterModel_ clickListener(
      OnModelClickListener<NetworkPosterModel_, NetworkPosterModel.NetworkPosterHolder> listener) {
    onMutation();
    if (listener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, listener);
    }
    return this;
  }

  public NetworkPosterModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder,
      NetworkPosterModel.NetworkPosterHolder object, int position) {
    // Fails if any attribute changed after addTo; a wrapped click listener is then given the
    // holder so it can find the adapter position at click time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  @Override
  public void handlePostBind(NetworkPosterModel.NetworkPosterHolder object, int position) {
    // The bound listener runs before the check, so a listener that changes an attribute makes the
    // check fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NetworkPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public NetworkPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NetworkPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NetworkPosterModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public NetworkPosterModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public NetworkPosterModel_ reset() {
    // Returns every attribute to its default before the base reset. After this, clickListener is
    // null, so bind sets no click handler on the tile.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.data = null;
    this.position = 0;
    this.carouselPosition = 0;
    this.carouselTitle = null;
    this.callBacks = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(NetworkPosterModel.NetworkPosterHolder holder) {
    // The parent's unbind clears the tile listener first; the unbind hook then sees the holder
    // already released.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public NetworkPosterModel_ onBind(
      OnModelBoundListener<NetworkPosterModel_, NetworkPosterModel.NetworkPosterHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public NetworkPosterModel_ onUnbind(
      OnModelUnboundListener<NetworkPosterModel_, NetworkPosterModel.NetworkPosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public String toString() {
    return "NetworkPosterModel_{"
        + "data=" + data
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
    if (this == o) return true;
    if (!(o instanceof NetworkPosterModel_)) return false;
    if (!super.equals(o)) return false;
    NetworkPosterModel_ that = (NetworkPosterModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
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
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + position;
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public NetworkPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NetworkPosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NetworkPosterModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NetworkPosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NetworkPosterModel_ id(Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public NetworkPosterModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }
}
