/*
 * Epoxy model subclass for TestModel that adds chainable setters, optional bind and unbind hooks
 * and field-wise equality. Setters call onMutation() before each write and return this; equals and
 * hashCode compare data, parentViewType, position and callBacks by value but the click listener
 * and hooks only by whether they are set. handlePreBind validates the model and attaches a wrapped
 * click listener, the parent's bind runs, and handlePostBind calls the bound hook and validates
 * again; unbind clears the card's listener through the parent before calling the unbound hook.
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
import com.evberen.ott.models.MockTestList;

public class TestModel_ extends TestModel implements GeneratedModel<TestModel.PinupPosterHolder> {
  /**
   * Hook called with this model, its holder and adapter position after every bind; null when not
   * set.
   */
  private OnModelBoundListener<TestModel_, TestModel.PinupPosterHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Hook called after the parent's unbind has removed the card's click listener.
   */
  private OnModelUnboundListener<TestModel_, TestModel.PinupPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

  public TestModel_() {
    super();
  }

  /**
   * The parent adds the model first; the debug validation step afterwards lets later checks detect
   * a mutation made after adding.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Each setter calls onMutation() first, so writing a field after the model is in a controller
   * can be flagged, and returns this for chaining.
   */
  public TestModel_ callBacks(AdapterCallbacks callBacks) {
    onMutation();
    this.callBacks = callBacks;
    return this;
  }

  /**
   * Replaces TestModel's default listener, which forwards to callBacks, with one that passes this
   * model, the holder, the view and the adapter position to the given listener; null leaves the
   * card with no listener at bind.
   */
  public TestModel_ clickListener(
      OnModelClickListener<TestModel_, TestModel.PinupPosterHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);;
    }
    return this;
  }

  public TestModel_ data(MockTestList data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * Equal only to another TestModel_ with the same parent state and fields; Epoxy's diffing uses
   * this to decide whether an item needs rebinding.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TestModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TestModel_ that = (TestModel_) o;
    // Only the presence of each hook matters, so replacing one non-null hook with another does not
    // make models differ.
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
    if (callBacks != null ? !callBacks.equals(that.callBacks) : that.callBacks != null) {
      return false;
    }
    // The click listener is marked DoNotHash in TestModel, so here it counts only as present or
    // absent.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals field for field so equal models hash alike. Example: with a running result of
   * 10 before callBacks and callBacks null, the step gives 31*10+0 = 310, and a set click listener
   * then gives 31*310+1 = 9611.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    result = 31 * result + parentViewType;
    result = 31 * result + position;
    result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Registers or, with null, removes the post-bind hook; unlike the click listener it is stored
   * unwrapped.
   */
  public TestModel_ onBind(
      OnModelBoundListener<TestModel_, TestModel.PinupPosterHolder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  public TestModel_ onUnbind(
      OnModelUnboundListener<TestModel_, TestModel.PinupPosterHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  public TestModel_ parentViewType(int parentViewType) {
    onMutation();
    this.parentViewType = parentViewType;
    return this;
  }

  public TestModel_ position(@ColorInt int position) {
    onMutation();
    this.position = position;
    return this;
  }

  @Override
  public String toString() {
    return "TestModel_{" +
        "data=" + data +
        ", parentViewType=" + parentViewType +
        ", position=" + position +
        ", callBacks=" + callBacks +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  /**
   * The hook runs before the state check, so a hook that calls a setter on this model is caught by
   * the check that follows.
   */
  @Override
  public void handlePostBind(TestModel.PinupPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * The first check runs before any view is touched; a plain View.OnClickListener, including
   * TestModel's default, is not wrapped and needs no holder.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, TestModel.PinupPosterHolder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    if (clickListener instanceof WrappedEpoxyModelClickListener) {
      ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
    }
  }

  /**
   * hide, layout, spanSizeOverride, show and the id overloads only call the parent and return this
   * as TestModel_ so chains stay typed.
   */
  @Override
  public TestModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TestModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Clears every field this class and TestModel expose, including the default click listener, so
   * the card gets no listener at bind until one is set again; the parent then resets the rest.
   */
  @Override
  public TestModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    data = null;
    parentViewType = 0;
    position = 0;
    callBacks = null;
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public TestModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Read-only accessors; reading does not trigger onMutation().
   */
  public AdapterCallbacks callBacks() {
    return callBacks;
  }

  public MockTestList data() {
    return data;
  }

  public int parentViewType() {
    return parentViewType;
  }

  @ColorInt
  public int position() {
    return position;
  }

  @Override
  public TestModel_ show() {
    super.show();
    return this;
  }

  /**
   * The parent's unbind runs first, detaching the click listener from the card before the hook is
   * called.
   */
  @Override
  public void unbind(TestModel.PinupPosterHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * Stores the listener as given; because it is not a WrappedEpoxyModelClickListener,
   * handlePreBind will not bind it to a holder.
   */
  public TestModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public TestModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * Passes through to the parent's id handling, which sets the id Epoxy uses to match this item
   * across builds.
   */
  @Override
  public TestModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TestModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TestModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TestModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TestModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TestModel_ id(CharSequence key1, long value) {
    super.id(key1, value);
    return this;
  }
}
