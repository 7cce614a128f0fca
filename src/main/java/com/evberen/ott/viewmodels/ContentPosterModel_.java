/*
 * Describes one poster item of a carousel list for the Epoxy library, on top of
 * ContentPosterModel. Each chainable setter calls onMutation() and then writes one inherited
 * attribute: card data, carousel position and title, item position, callbacks or fragment. addTo
 * records the model's state when it joins a controller. handlePreBind and handlePostBind later
 * check that this state has not changed, with the optional bound listener called in between.
 * equals and hashCode compare the same attributes in the same order, so Epoxy's diff rebinds a
 * view only when one of them differs.
 */
package com.evberen.ott.viewmodels;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ottsdk.model.Card;

public class ContentPosterModel_ extends ContentPosterModel
    implements GeneratedModel<ContentPosterModel.ContentPosterHolder> {
  /**
   * Listeners take part in equals and hashCode only as present or absent, so swapping one listener
   * for another never makes Epoxy rebind the view.
   */
  private OnModelBoundListener<ContentPosterModel_, ContentPosterModel.ContentPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ContentPosterModel_, ContentPosterModel.ContentPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class adds the model first; addWithDebugValidation then records its hash so that
    // later changes can be caught.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  public ContentPosterModel_ callBacks(AdapterCallbacks callBacks) {
    // onMutation comes before each write so that Epoxy can reject a change to a model already
    // added to a controller, rather than let the view drift from the model.
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  public ContentPosterModel_ carouselPosition(int carouselPosition) {
    onMutation();
    this.carouselPosition = carouselPosition;
    return this;
  }

  public ContentPosterModel_ carouselTitle(String carouselTitle) {
    onMutation();
    this.carouselTitle = carouselTitle;
    return this;
  }

  public ContentPosterModel_ data(Card data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Epoxy's diff uses this to decide whether a view needs rebinding; data, title and callbacks are
   * compared with equals, the two ints by value.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ContentPosterModel_)) return false;
    if (!super.equals(o)) return false;
    ContentPosterModel_ that = (ContentPosterModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    if (carouselPosition != that.carouselPosition) {
      return false;
    }
    if (carouselTitle != null ? !carouselTitle.equals(that.carouselTitle) : that.carouselTitle != null) {
      return false;
    }
    if (position != that.position) {
      return false;
    }
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    // Only whether a fragment is set counts, so a model holding a different fragment instance
    // still compares equal.
    if ((fragment == null) != (that.fragment == null)) {
      return false;
    }
    return true;
  }

  public ContentPosterModel_ fragment(Fragment fragment) {
    onMutation();
    this.fragment = fragment;
    return this;
  }

  /**
   * Must match equals term for term, in the same order: starting from the base hash h, each step
   * computes 31 * result + term. Bound and unbound listeners and the fragment add just 1 or 0, so
   * two models that differ only in their fragment instance hash alike.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + carouselPosition;
    result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
    result = 31 * result + position;
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (fragment != null ? 1 : 0);
    return result;
  }

  public ContentPosterModel_ onBind(
      OnModelBoundListener<ContentPosterModel_, ContentPosterModel.ContentPosterHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ContentPosterModel_ onUnbind(
      OnModelUnboundListener<ContentPosterModel_, ContentPosterModel.ContentPosterHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ContentPosterModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "ContentPosterModel_{"
        + "data=" + data
        + ", carouselPosition=" + carouselPosition
        + ", carouselTitle=" + carouselTitle
        + ", position=" + position
        + ", callBacks=" + callBacks
        + ", fragment=" + fragment
        + "}"
        + super.toString();
  }

  /**
   * Runs after the view is bound: the optional listener sees the bound holder first, then the hash
   * check catches any change the bind or the listener made.
   */
  @Override
  public void handlePostBind(ContentPosterModel.ContentPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ContentPosterModel.ContentPosterHolder object,
      int position) {
    // Compares the current hash with the one stored in addTo, so a setter called after adding and
    // before binding is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ContentPosterModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ContentPosterModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Sets every attribute and both listeners back to null or 0 before the base reset clears its own
   * state, so the model can be filled again from scratch.
   */
  @Override
  public ContentPosterModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    carouselPosition = 0;
    carouselTitle = null;
    position = 0;
    callBacks = null;
    fragment = null;
    super.reset();
    return this;
  }

  @Override
  public ContentPosterModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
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

  public Fragment fragment() {
    return fragment;
  }

  public @ColorInt
  int position() {
    return position;
  }

  @Override
  public ContentPosterModel_ show() {
    super.show();
    return this;
  }

  @Override
  public void unbind(ContentPosterModel.ContentPosterHolder object) {
    // The base unbind runs first and the unbound listener afterwards, so the listener sees the
    // holder after the model has let go of it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ContentPosterModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ContentPosterModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContentPosterModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ContentPosterModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ContentPosterModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ContentPosterModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ContentPosterModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
