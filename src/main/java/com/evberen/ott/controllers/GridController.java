package com.evberen.ott.controllers;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.ModelUtils;
import com.evberen.ott.viewmodels.LoaderModel;

import java.util.List;

/**
 * Grid controller to load grid/poster list screens
 */
public class GridController extends Typed3EpoxyController<List, Integer, Boolean> {
    private AdapterCallbacks mAdapterCallbacks;
    public LoaderModel loaderModel;
    private String targetPath;

    /**
     * constructor to initialise
     *
     * @param adapterCallbacks adapter callback
     */
    public GridController(AdapterCallbacks adapterCallbacks) {
        mAdapterCallbacks = adapterCallbacks;
    }

    /**
     * constructor to initialise
     *
     * @param adapterCallbacks adapter callback
     * @param targetPath target path to build the ui for the cards
     */
    public GridController(AdapterCallbacks adapterCallbacks, String targetPath) {
        mAdapterCallbacks = adapterCallbacks;
        this.targetPath = targetPath;
    }

    @Override
    protected void buildModels(List list, Integer type, Boolean ismore) {
        if (targetPath != null) {
            add(ModelUtils.getInstance().getViewModels(list, type, targetPath, mAdapterCallbacks, 0, ""));
        } else {
            add(ModelUtils.getInstance().getViewModels(list, type, mAdapterCallbacks, 0, ""));
        }

        if (ismore) {
            loaderModel = new LoaderModel();
            loaderModel.id(-921);
            add(loaderModel);
        }
    }

    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {

    }
}
