/*
 * The Epoxy model that controllers actually build. It adds chained setters that call onMutation
 * before changing a field, plain getters, and equals and hashCode over every attribute, which
 * Epoxy uses to diff one list against the next. Listeners count only by whether they are set.
 * handlePreBind and handlePostBind check that the model was not changed after being added, and
 * bind the wrapped click listener or run the onBind listener. reset returns every attribute to its
 * default.
 */
package com.evberen.ott.viewmodels;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ottsdk.model.Card;

public class SearchPosterModel_
        extends SearchPosterModel
        implements GeneratedModel<SearchPosterModel.PinupPosterHolder> {
    /**
     * Optional hooks set through onBind and onUnbind; equality and hashing see only whether each
     * is set.
     */
    private OnModelBoundListener<SearchPosterModel_, PinupPosterHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SearchPosterModel_, PinupPosterHolder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state on adding it, which the later validate calls compare against.
        addWithDebugValidation(controller);
    }

    public SearchPosterModel_ callBacks(AdapterCallbacks callBacks) {
        // onMutation rejects changes once the model has been added to a controller, so every
        // setter calls it before assigning.
        onMutation();
        this.callBacks = callBacks;
        return this;
    }

    public SearchPosterModel_ carouselPosition(int carouselPosition) {
        onMutation();
        this.carouselPosition = carouselPosition;
        return this;
    }

    public SearchPosterModel_ carouselTitle(String carouselTitle) {
        onMutation();
        this.carouselTitle = carouselTitle;
        return this;
    }

    /**
     * Replaces the default listener built in SearchPosterModel, so its MyRecoManager, analytics
     * and callBacks steps no longer run for this model. Null clears it; otherwise the wrapper
     * passes this model and the holder to the given listener.
     */
    public SearchPosterModel_ clickListener(
            OnModelClickListener<SearchPosterModel_, PinupPosterHolder> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(this, clickListener);
        }
        return this;
    }

    public SearchPosterModel_ data(Card data) {
        onMutation();
        this.data = data;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // The checks run in order: identity, type, the superclass's fields such as the id,
        // listener presence, then each attribute.
        if (o == this) return true;
        if (!(o instanceof SearchPosterModel_)) return false;
        if (!super.equals(o)) return false;
        SearchPosterModel_ that = (SearchPosterModel_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null)
                != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null)
                != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // Card and callBacks compare by their own equals; strings compare by value, and null
        // equals only null.
        if (data != null ? !data.equals(that.data) : that.data != null) {
            return false;
        }
        if (parentViewType != that.parentViewType) {
            return false;
        }
        if (position != that.position) {
            return false;
        }
        if (targetPath != null ? !targetPath.equals(that.targetPath) : that.targetPath != null) {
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
        // A different listener instance still counts as equal; only its presence matters.
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: listeners add 1 or 0, so the hash changes only when one is added or
        // removed.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + parentViewType;
        result = 31 * result + position;
        result = 31 * result + (targetPath != null ? targetPath.hashCode() : 0);
        result = 31 * result + carouselPosition;
        result = 31 * result + (carouselTitle != null ? carouselTitle.hashCode() : 0);
        result = 31 * result + (callBacks != null ? callBacks.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    public SearchPosterModel_ onBind(
            OnModelBoundListener<SearchPosterModel_, PinupPosterHolder> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    public SearchPosterModel_ onUnbind(
            OnModelUnboundListener<SearchPosterModel_, PinupPosterHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    public SearchPosterModel_ parentViewType(int parentViewType) {
        onMutation();
        this.parentViewType = parentViewType;
        return this;
    }

    public SearchPosterModel_ position(@ColorInt int position) {
        onMutation();
        this.position = position;
        return this;
    }

    public SearchPosterModel_ targetPath(String targetPath) {
        onMutation();
        this.targetPath = targetPath;
        return this;
    }

    @Override
    public String toString() {
        return "SearchPosterModel_{"
                + "data=" + data
                + ", parentViewType=" + parentViewType
                + ", position=" + position
                + ", targetPath=" + targetPath
                + ", carouselPosition=" + carouselPosition
                + ", carouselTitle=" + carouselTitle
                + ", callBacks=" + callBacks
                + ", clickListener=" + clickListener
                + "}"
                + super.toString();
    }

    /**
     * Runs after bind: the onBind listener first, then a check that binding did not change the
     * model. The position argument is the adapter position, not the position attribute.
     */
    @Override
    public void handlePostBind(final PinupPosterHolder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(
            final EpoxyViewHolder holder, final PinupPosterHolder object, final int position) {
        // Fails if an attribute was changed between adding the model and binding it.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
        // Only a wrapped listener needs the holder, so that it can report this model and holder
        // when clicked.
        if (clickListener instanceof WrappedEpoxyModelClickListener) {
            ((WrappedEpoxyModelClickListener) clickListener)
                    .bind(holder, object);
        }
    }

    @Override
    public SearchPosterModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public SearchPosterModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SearchPosterModel_ reset() {
        // targetOpened and selectionSent are not attributes and are not cleared here.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        this.data = null;
        this.parentViewType = 0;
        this.position = 0;
        this.targetPath = null;
        this.carouselPosition = 0;
        this.carouselTitle = null;
        this.callBacks = null;
        this.clickListener = null;
        super.reset();
        return this;
    }

    @Override
    public SearchPosterModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public AdapterCallbacks callBacks() {
        return this.callBacks;
    }

    public int carouselPosition() {
        return this.carouselPosition;
    }

    public String carouselTitle() {
        return this.carouselTitle;
    }

    public Card data() {
        return data;
    }

    public int parentViewType() {
        return this.parentViewType;
    }

    @ColorInt
    public int position() {
        return this.position;
    }

    @Override
    public SearchPosterModel_ show() {
        super.show();
        return this;
    }

    public String targetPath() {
        return this.targetPath;
    }

    @Override
    public void unbind(PinupPosterHolder object) {
        // The superclass's unbind runs first and detaches the card click, then the onUnbind
        // listener is told.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    public SearchPosterModel_ clickListener(View.OnClickListener clickListener) {
        // Stores a plain listener as is, with no wrapping.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public SearchPosterModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public View.OnClickListener clickListener() {
        return this.clickListener;
    }

    @Override
    public SearchPosterModel_ id(long id) {
        // Each id overload delegates to EpoxyModel and returns this so calls can be chained.
        super.id(id);
        return this;
    }

    @Override
    public SearchPosterModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SearchPosterModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SearchPosterModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SearchPosterModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public SearchPosterModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
