/*
 * Extends BandPosterModel with chainable setters, getters, equality and hashing for diffing, bind
 * and unbind listener hooks, and checks that the model is not changed after use. Each setter calls
 * onMutation before it assigns, which lets the base class detect changes made after the model was
 * added to a controller. Expected order: configure with the setters, call addTo, then
 * handlePreBind, bind and handlePostBind run for each display, and unbind notifies the unbound
 * listener. equals and hashCode cover the same fields, with the listeners compared only by whether
 * they are set.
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

public class BandPosterModel_ extends BandPosterModel
        implements GeneratedModel<BandPosterModel.BandPosterHolder> {
    /**
     * Optional hooks run after bind and after unbind; equality considers only whether each one is
     * set.
     */
    private OnModelBoundListener<BandPosterModel_, BandPosterModel.BandPosterHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<BandPosterModel_, BandPosterModel.BandPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model and then runs debug validation against the controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public BandPosterModel_ callBacks(AdapterCallbacks callBacks) {
        // onMutation must come before the assignment, so a change after the model is added is
        // caught instead of slipping past diffing.
        onMutation();
        this.callBacks = callBacks;
        return this;
    }

    public BandPosterModel_ carouselPosition(int carouselPosition) {
        onMutation();
        this.carouselPosition = carouselPosition;
        return this;
    }

    public BandPosterModel_ carouselTitle(String carouselTitle) {
        onMutation();
        this.carouselTitle = carouselTitle;
        return this;
    }

    /**
     * Replaces the default listener from BandPosterModel with a wrapper that reports this model to
     * the given listener. Passing null removes click handling completely, and bind then sets a
     * null listener on the card.
     */
    public BandPosterModel_ clickListener(
            OnModelClickListener<BandPosterModel_, BandPosterModel.BandPosterHolder> listener) {
        onMutation();
        if (listener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(this, listener);
        }
        return this;
    }

    public BandPosterModel_ data(Card data) {
        onMutation();
        this.data = data;
        return this;
    }

    /**
     * Used by diffing to decide whether a rebind is needed. super.equals covers the base model
     * state, and the remaining checks compare every attribute. The card is compared with
     * Card.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BandPosterModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BandPosterModel_ that = (BandPosterModel_) o;
        // Listeners are compared only by presence, so two models that differ only in which
        // listener instance they hold count as equal and cause no rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null)
                != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null)
                != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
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
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field, so equal models hash the same. Each step computes 31 *
        // result + field; for example, a result of 10 followed by parentViewType 2 gives 312.
        int result = super.hashCode();
        // Listeners add 1 if set and 0 if not, matching the presence-only check in equals.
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

    public BandPosterModel_ onBind(
            OnModelBoundListener<BandPosterModel_, BandPosterModel.BandPosterHolder> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    public BandPosterModel_ onUnbind(
            OnModelUnboundListener<BandPosterModel_, BandPosterModel.BandPosterHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    public BandPosterModel_ parentViewType(int parentViewType) {
        onMutation();
        this.parentViewType = parentViewType;
        return this;
    }

    public BandPosterModel_ position(@ColorInt int position) {
        onMutation();
        this.position = position;
        return this;
    }

    @Override
    public String toString() {
        return "BandPosterModel_{"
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

    /**
     * Runs after bind: the bound listener fires first, and then validation fails if the model
     * changed during the bind.
     */
    @Override
    public void handlePostBind(final BandPosterModel.BandPosterHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder,
                              final BandPosterModel.BandPosterHolder object, final int position) {
        // Fails if any attribute changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller "
                + "and being bound.", position);
        // A wrapped listener is tied to this holder so it can report the model and its current
        // position when clicked. A plain View.OnClickListener needs no such setup.
        if (clickListener != null
                && clickListener instanceof WrappedEpoxyModelClickListener) {
            ((WrappedEpoxyModelClickListener) clickListener).bind(holder, object);
        }
    }

    @Override
    public BandPosterModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public BandPosterModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public BandPosterModel_ reset() {
        // Returns every attribute to its default. This also nulls the listener BandPosterModel
        // creates by default, so after reset the card has no click handling until clickListener is
        // set again.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.data = null;
        this.parentViewType = 0;
        this.position = 0;
        this.carouselPosition = 0;
        this.carouselTitle = null;
        this.callBacks = null;
        this.clickListener = null;
        super.reset();
        return this;
    }

    @Override
    public BandPosterModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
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

    @ColorInt
    public int position() {
        return position;
    }

    @Override
    public BandPosterModel_ show() {
        super.show();
        return this;
    }

    @Override
    public void unbind(BandPosterModel.BandPosterHolder object) {
        // The base unbind removes the card's click listener first, and then the unbound hook is
        // told.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    /**
     * Replaces the listener directly with no wrapping, so no model or position is bound in
     * handlePreBind.
     */
    public BandPosterModel_ clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public BandPosterModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * Returns whichever listener is in place, which may be the default one, a wrapper, or null.
     */
    public View.OnClickListener clickListener() {
        return clickListener;
    }

    /**
     * The id and visibility overrides below change only the return type, so calls can be chained.
     */
    @Override
    public BandPosterModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BandPosterModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public BandPosterModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public BandPosterModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public BandPosterModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public BandPosterModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
