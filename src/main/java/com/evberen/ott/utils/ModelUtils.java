package com.evberen.ott.utils;

import com.airbnb.epoxy.EpoxyModel;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.viewmodels.BandPosterModel_;
import com.evberen.ott.viewmodels.ButtonPosterModel_;
import com.evberen.ott.viewmodels.CirclePosterModel_;
import com.evberen.ott.viewmodels.ContentPosterModel_;
import com.evberen.ott.viewmodels.IconPosterCircleModel_;
import com.evberen.ott.viewmodels.IconPosterModel_;
import com.evberen.ott.viewmodels.InfoPosterModel_;
import com.evberen.ott.viewmodels.ListPosterModel_;
import com.evberen.ott.viewmodels.NetworkPosterModel_;
import com.evberen.ott.viewmodels.OverlayPosterModel_;
import com.evberen.ott.viewmodels.PinupPosterModel_;
import com.evberen.ott.viewmodels.PromoPosterModel_;
import com.evberen.ott.viewmodels.RelativeVideoPosterModel_;
import com.evberen.ott.viewmodels.RollerPosterModel_;
import com.evberen.ott.viewmodels.SearchPosterModel_;
import com.evberen.ott.viewmodels.SheetPosterModel_;
import com.evberen.ott.viewmodels.SquarePosterModel_;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the cards of a row, grid or list into their Epoxy poster models: the card's cardType names the poster
 * ("band_poster" → BandPosterModel …; sheet posters otherwise), and the suggestions under the player
 * (RELATIVE_ITEM) all use the relative-video poster.
 */
public class ModelUtils {

    private static ModelUtils instance;

    public static synchronized ModelUtils getInstance() {
        if (instance == null) {
            instance = new ModelUtils();
        }
        return instance;
    }

    public List<EpoxyModel<?>> getViewModels(List list, int itemType, AdapterCallbacks callbacks, int carouselPosition, String carouselTitle) {
        return getViewModels(list, itemType, "", callbacks, carouselPosition, carouselTitle);
    }

    public List<EpoxyModel<?>> getViewModels(List list, int itemType, String targetPath, AdapterCallbacks callbacks,
                                             int carouselPosition, String carouselTitle) {
        List<EpoxyModel<?>> models = new ArrayList<>();
        if (list == null) {
            return models;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Card) {
                models.add(getViewModel((Card) list.get(i), itemType, targetPath, callbacks, carouselPosition, carouselTitle, i));
            }
        }
        return models;
    }

    private static EpoxyModel<?> getViewModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        if (itemType == NavigationConstants.RELATIVE_ITEM) {
            return buildRelativeVideoPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
        }
        String cardType = card.getCardType() != null ? card.getCardType().trim().toLowerCase() : "";
        switch (cardType) {
            case "band_poster":
                return buildBandPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "button_poster":
                return buildButtonPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "circle_poster":
                return buildCirclePosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "content_poster":
                return buildContentPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "icon_poster_circle":
                return buildIconPosterCircleModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "icon_poster":
                return buildIconPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "info_poster":
                return buildInfoPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "list_poster":
                return buildListPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "network_poster":
                return buildNetworkPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "overlay_poster":
                return buildOverlayPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "pinup_poster":
                return buildPinupPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "promo_poster":
                return buildPromoPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "relative_video_poster":
                return buildRelativeVideoPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "roller_poster":
                return buildRollerPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "search_poster":
                return buildSearchPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            case "square_poster":
                return buildSquarePosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
            default:
                return buildSheetPosterModel(card, itemType, targetPath, callbacks, carouselPosition, carouselTitle, index);
        }
    }

    private static EpoxyModel<?> buildBandPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        BandPosterModel_ model = new BandPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildButtonPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        ButtonPosterModel_ model = new ButtonPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildCirclePosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        CirclePosterModel_ model = new CirclePosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildContentPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        ContentPosterModel_ model = new ContentPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildIconPosterCircleModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        IconPosterCircleModel_ model = new IconPosterCircleModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildIconPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        IconPosterModel_ model = new IconPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildInfoPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        InfoPosterModel_ model = new InfoPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildListPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        ListPosterModel_ model = new ListPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.targetPath(targetPath);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildNetworkPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        NetworkPosterModel_ model = new NetworkPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildOverlayPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        OverlayPosterModel_ model = new OverlayPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildPinupPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        PinupPosterModel_ model = new PinupPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildPromoPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        PromoPosterModel_ model = new PromoPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.targetPath(targetPath);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildRelativeVideoPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        RelativeVideoPosterModel_ model = new RelativeVideoPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildRollerPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        RollerPosterModel_ model = new RollerPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildSearchPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        SearchPosterModel_ model = new SearchPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.targetPath(targetPath);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildSheetPosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        SheetPosterModel_ model = new SheetPosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.targetPath(targetPath);
        model.position(index);
        return model;
    }

    private static EpoxyModel<?> buildSquarePosterModel(Card card, int itemType, String targetPath, AdapterCallbacks callbacks,
                                              int carouselPosition, String carouselTitle, int index) {
        SquarePosterModel_ model = new SquarePosterModel_();
        model.id(carouselPosition, index);
        model.data(card);
        model.parentViewType(itemType);
        model.carouselPosition(carouselPosition);
        model.carouselTitle(carouselTitle);
        model.callBacks(callbacks);
        model.position(index);
        return model;
    }
}
