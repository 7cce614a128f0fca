/*
 * Hosts a horizontal or vertical list of Epoxy models, or a plain list adapter. The layout manager
 * held in the field is only attached to the view by setModels or setnewAdatper, so the constructor
 * and the no-argument setLayoutManager just choose which one the next attach uses. The Epoxy
 * controller is created on the first setModels call and reused after that until clearModels drops
 * it, and refreshViews reattaches its adapter.
 */
package com.evberen.ott.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.SimpleEpoxyController;
import com.evberen.ott.adapters.ListRecyclerViewAdapter;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.List;

public class Carousel extends RecyclerView {

    private static final int SPAN_COUNT = 2;
    private LayoutManager layoutManager;
    private SimpleEpoxyController controller;
    private Context context;



    public Carousel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        // Horizontal by default; setModels replaces it with a grid unless it is called with
        // ROW_ITEM.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
    }
    public void clearModels() {
        // Cancelling before dropping the reference stops a queued build from still running against
        // the old adapter; passing true to swapAdapter recycles the views it had bound, and the
        // next setModels call builds a new controller.
        controller.cancelPendingModelBuild();
        controller = null;
        swapAdapter(null, true);
    }

    public void refreshViews(){

        // Passing false keeps the existing child views instead of recycling them while the same
        // adapter is reattached.
        if(controller!=null)
        swapAdapter(controller.getAdapter(),false);
    }

    public void setInitialPrefetchItemCount(int prefetchItemCount) {
        // Also applies to the grid manager, since GridLayoutManager extends LinearLayoutManager.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(prefetchItemCount);
        }
    }

    public  void setLayoutManager(){
        layoutManager = new LinearLayoutManager(context, VERTICAL, false);

    }

    public void setModels(List<? extends EpoxyModel<?>> models, int from) {
        // The from argument only matters on this first call; later calls reuse the controller and
        // its layout.
        if (controller == null) {
            if (from == NavigationConstants.ROW_ITEM) {
                setLayoutManager(layoutManager);
                controller = new SimpleEpoxyController();
                controller.setSpanCount(SPAN_COUNT);
                setAdapter(controller.getAdapter());

            }else {
                layoutManager = new GridLayoutManager(context, 1);
                setLayoutManager(layoutManager);
                controller = new SimpleEpoxyController();
                setAdapter(controller.getAdapter());

            }

        }
        // Models whose id repeats an earlier one are dropped from the list.
        controller.setFilterDuplicates(true);
        controller.setModels(models);

    }

    public void setnewAdatper(int type, AdapterCallbacks adapterCallbacks){
        List<ContentLanguage> contentLanguage = OttSDK.getInstance()
                .getApplicationManager()
                .getContentLanguages();
        // Uses its own adapter rather than the Epoxy controller, so any controller built earlier
        // is left as it is.
        ListRecyclerViewAdapter adapterProfile = new ListRecyclerViewAdapter(context, ScreenType.PAYMENTS, contentLanguage, type);
        adapterProfile.setAdapterCallbacks(adapterCallbacks);
        setLayoutManager(layoutManager);
        setAdapter(adapterProfile);
        adapterProfile.notifyDataSetChanged();

    }

}
