package com.evberen.ott.billing.viewmodels;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.evberen.ott.billing.billingrepo.BillingRepository;
import com.evberen.ott.interfaces.InAppStatusListener;

/** The screens' access to Google Play billing: starts a purchase and settles it once the server has verified it. */
public class BillingViewModel extends AndroidViewModel {

    private final BillingRepository repository;

    public BillingViewModel(@NonNull Application application) {
        super(application);
        repository = BillingRepository.Companion.getInstance(application);
        repository.startDataSourceConnections();
    }

    /** Opens Play's purchase flow for the product; the listener hears the purchase and its end. */
    public void makePurchase(Activity activity, InAppStatusListener listener, String sku, String skuType, int quantity,
                             String subscriptionType, String oldPurchaseToken) {
        repository.launchBillingFlow(activity, listener, sku, skuType, quantity, subscriptionType, oldPurchaseToken);
    }

    /** After the server's answer on a subscription or non-consumable purchase: acknowledges it when success. */
    public void acknowledgeNonConsumablePurchases(boolean success, String skuType) {
        repository.validateAndAcknowledge(success, skuType);
    }

    /** After the server's answer on a consumable purchase: consumes it when success. */
    public void consumePurchases(boolean success) {
        repository.validateAndConsume(success);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.endDataSourceConnections();
    }
}
