package com.evberen.ott.controllers;

import com.airbnb.epoxy.Typed3EpoxyController;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.ModelUtils;
import com.evberen.ott.viewmodels.LoaderModel;
import com.evberen.ottsdk.model.Card;

import java.util.List;

/**
 * List controller to load card list screens
 */
public class ListController extends Typed3EpoxyController<List, Integer, Boolean> {
    private AdapterCallbacks mAdapterCallbacks;
    public LoaderModel loaderModel;
    private String targetPath;

    /**
     * constructor to initialise
     *
     * @param callbacks adapter callback
     * @param path target path to build the ui for the cards
     */
    public ListController(AdapterCallbacks callbacks, String path) {
        mAdapterCallbacks = callbacks;
        targetPath = path;
    }

    @Override
    protected void buildModels(List list, Integer listType, Boolean isMore) {
        if (list != null && list.size() > 0 && list.get(0) instanceof Card) {
            add(ModelUtils.getInstance().getViewModels(list, listType, targetPath, mAdapterCallbacks, 0, ""));
        }

        if (isMore) {
            loaderModel = new LoaderModel();
            loaderModel.id(-920);
            add(loaderModel);
        }
    }

    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {

    }
}
