/*
 * Wraps the Play Billing client in a single shared repository that loads product IDs from app
 * config, connects to Play, launches purchase and subscription-upgrade flows, and follows
 * purchases through verification to acknowledgement or consumption. startDataSourceConnections
 * must run first, because it builds the client and starts the connection that
 * onBillingSetupFinished answers. Purchases reach processPurchase either from onPurchasesUpdated
 * after a flow or from queryPurchasesAsync, and processPurchase hands them to the
 * InAppStatusListener for verification. The listener's result comes back through
 * validateAndAcknowledge or validateAndConsume, which act on the purchase and paymentState that
 * processPurchase stored in shared fields.
 */
package com.evberen.ott.billing.billingrepo

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.evberen.ott.enums.InAppType
import com.evberen.ott.interfaces.InAppStatusListener
import com.evberen.ott.utils.ApiUtils
import com.evberen.ott.utils.CustomLog
import com.evberen.ottsdk.OttSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Repository module for handling in-app billing operations.
 *
 * The repository is a singleton object, hence why the constructor is private
 * and the only way to access the class is through [getInstance].
 */
class BillingRepository private constructor(private val application: Application): PurchasesUpdatedListener, BillingClientStateListener {

    private val logTag = "BillingRepository"
    /**
     * Assigned only in instantiateAndConnectToPlayBillingService, so any method that touches the
     * client before startDataSourceConnections throws Kotlin's uninitialized-property exception.
     */
    private lateinit var playStoreBillingClient : BillingClient
    /**
     * Set by launchBillingFlow, to INAPP for consumable or non-consumable and to SUBS otherwise.
     * queryPurchasesAsync reads it to choose which purchase type to query.
     */
    var skuType = BillingClient.SkuType.SUBS
    /**
     * Holds the InAppType value from the last launchBillingFlow call. onBillingSetupFinished uses
     * it to pick which AppSku list to query.
     */
    var inAppType = InAppType.SUBSCRIPTION.value
    /**
     * The three comma-separated ID strings stay null unless the config gives a non-blank value in
     * startDataSourceConnections. An earlier value is kept when a later config is blank.
     */
    var subsSkus : String? = null
    var consumableSkus : String? = null
    var nonConsumableSkus : String? = null
    /**
     * Set to true when a purchase is handed to the listener for verification, and cleared by
     * processPurchase on entry and by both validate methods.
     */
    internal var isVerificationInProcess : Boolean = false
    internal var statusListener : InAppStatusListener? = null
    /**
     * Stays -1 until processPurchase stores a state. It holds the purchase state from
     * onPurchasesUpdated, or 2 from processPurchases. The validate methods call onPaymentFinished
     * only when it equals 1.
     */
    internal var paymentState : Int = -1
    /**
     * The purchase most recently sent to verifyPayment. validateAndAcknowledge and
     * validateAndConsume act only on this one purchase.
     */
    internal var mIapPurchase : Purchase? = null
    /**
     * Overwritten with the token of each purchase that processPurchases picks or that is
     * acknowledged here, so it ends up holding the latest one.
     */
    private var oldPurchaseToken: String?= null

    companion object {
        private const val LOG_TAG = "BillingRepository"

        @Volatile
        private var INSTANCE: BillingRepository? = null

        /**
         * Double-checked locking: the fast path skips the lock once INSTANCE is set, and the
         * second check inside synchronized stops two threads from each building one. The
         * Application from the first call is kept, and later arguments are ignored.
         */
        fun getInstance(application: Application): BillingRepository =
                INSTANCE ?: synchronized(this) {
                    INSTANCE
                            ?: BillingRepository(application).also { INSTANCE = it }
                }
    }

    /**
     * Acknowledges every purchase in the list. Play refunds purchases that are never acknowledged.
     * A null list returns at once. Each acknowledge call is asynchronous, and its lambda only logs
     * the result, so callers get no success signal.
     */
    private fun acknowledgeNonConsumablePurchasesAsync(nonConsumables: List<Purchase>?) {
        nonConsumables?: return
        CustomLog.e(logTag,"acknowledgeNonConsumablePurchasesAsync  Called ")
        var developerMustDecodeDevPayload = ""
        if (OttSDK.getInstance() != null && OttSDK.getInstance().preferenceManager.loggedUser != null) {
            val user = OttSDK.getInstance().preferenceManager.loggedUser!!
            developerMustDecodeDevPayload = "" + user.userId!!
            if (user.email != null && user.email.trim { it <= ' ' }.length > 3) {
                developerMustDecodeDevPayload =
                    developerMustDecodeDevPayload + "," + user.email
            }
        }
        CustomLog.e(logTag,"developer payload  "+developerMustDecodeDevPayload)
        // One acknowledge request per purchase. Requests run in parallel, and their callbacks can
        // arrive in any order.
        for (purchase in nonConsumables) {
            oldPurchaseToken = purchase.getPurchaseToken()
            CustomLog.d("SSA>>>","ackNonConsAsync oldPurchaseToken  " + oldPurchaseToken)
            playStoreBillingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
            ) {
                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                    CustomLog.e(logTag,"acknowledgeNonConsumablePurchasesAsync  success ")
                } else {
                    CustomLog.d(
                        LOG_TAG,
                        "acknowledgeNonConsumablePurchasesAsync response is ${it.debugMessage}"
                    )
                }
            }
        }
    }

    /**
     * Closes the Play connection. Any later billing call needs startDataSourceConnections or
     * connectToPlayBillingService to connect again.
     */
    fun endDataSourceConnections() {
        playStoreBillingClient.endConnection()
        CustomLog.d(logTag, "startDataSourceConnections")
        Log.d("DEBUG","endDataSourceConnections")
    }

    /**
     * Process-wide product ID lists. startDataSourceConnections replaces them,
     * onBillingSetupFinished reads them to build queries, and the validate methods read them to
     * decide which purchases to acknowledge or consume.
     */
    private object AppSku{

        var SUBS_SKU = ArrayList<String>()
        var CONSUMABLE_SKUS = ArrayList<String>()
        var NON_CONSUMABLE_SKUS = ArrayList<String>()

    }

    /**
     * Returns true when a new connection attempt was started and false when the client was already
     * ready. The outcome arrives later in onBillingSetupFinished, or in
     * onBillingServiceDisconnected if the connection drops.
     */
    private fun connectToPlayBillingService(): Boolean {
        CustomLog.d(logTag, "connectToPlayBillingService")
        Log.d("DEBUG","connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Queries the product details for one ID, then starts the Play purchase screen for the first
     * result. When subscription_type is the text "true", it starts a subscription replacement
     * instead. The result of the purchase arrives through onPurchasesUpdated, not from this
     * method.
     */
    fun launchBillingFlow(activity: Activity, listener : InAppStatusListener, sku: String, skuType : String, quantity:Int,
    subscription_type:String, oldPurchaseToken:String) {
        Log.d("DEBUG","launchBillingFlow sku + "+sku)
        // Stored before the query so that later callbacks and queryPurchasesAsync work with the
        // product type of this flow.
        this.inAppType = skuType
        if (skuType == InAppType.CONSUMABLE.value || skuType == InAppType.NONCONSUMABLE.value) {
            this.skuType = BillingClient.SkuType.INAPP

        } else {
            this.skuType = BillingClient.SkuType.SUBS
        }

        // The listener is kept in a field because verification and finish callbacks fire later,
        // from processPurchase and the validate methods.
        statusListener = listener

        val skuDetailsParamsList = ArrayList<String>()
        skuDetailsParamsList.add(sku)
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku) // Product ID is the same as SKU
            .setProductType(this.skuType)
            .build()

        val productList = listOf(product)
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        CustomLog.e(logTag, "selected SKU is :: $sku")
        // The details query is asynchronous, so the billing flow is launched from inside its
        // callback. An OK result with an empty list launches nothing and reports nothing to the
        // listener.
        playStoreBillingClient.queryProductDetailsAsync(queryProductDetailsParams){ billingResult, queryProductDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (queryProductDetailsList.size > 0) {
                    Log.d("DEBUG","launchBillingFlow sku "+queryProductDetailsList)
                    // Takes the token of the first subscription offer of the first product. Play
                    // requires an offer token to buy a subscription.
                    var offerToken =  queryProductDetailsList[0].subscriptionOfferDetails?.get(0)?.offerToken
                    Log.d("DEBUG","subscription_type "+subscription_type)
                    // The parameter oldPurchaseToken, not the field of the same name, names the
                    // subscription being replaced. WITH_TIME_PRORATION carries the remaining time
                    // of the old plan into the new one.
                    if(subscription_type=="true"){
                        Log.d("DEBUG","oldPurchaseToken::: "+oldPurchaseToken)
                        val productList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                // To get an offer token, call ProductDetails.subscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setProductDetails(queryProductDetailsList[0])
                                .setOfferToken(offerToken.toString())
                                .build()
                        )

                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productList)
                            .setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()

                                    .setOldPurchaseToken(oldPurchaseToken)
                                    .setSubscriptionReplacementMode(
                                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                                    )
                                    .build())
                            .build()
                        // launchBillingFlow returns only whether the screen could be shown. The
                        // outcome of the purchase comes later in onPurchasesUpdated.
                        var update_billingResponseCode = playStoreBillingClient.launchBillingFlow(activity,billingFlowParams)
                        Log.d("DEBUG","update_billingResponseCode::"+update_billingResponseCode)
                    }else {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(queryProductDetailsList[0])
                                // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setOfferToken(offerToken.toString())
                                .build()
                        )

                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                        // Launch the billing flow
                        var normal_billingResponseCode =
                            playStoreBillingClient.launchBillingFlow(activity,billingFlowParams)
                        Log.d("DEBUG","normal_billingResponseCode::"+normal_billingResponseCode)
                    }

                }
            }else{
                Log.d("DEBUG","launchBillingFlow message "+billingResult.debugMessage)
                CustomLog.e(logTag, "${billingResult.debugMessage}")
            }

        }
    }

    /**
     * InApp Billing processing
     *
     * This is the callback for when connection to the Play [BillingClient] has been
     * successfully established. It might make sense to get [SkuDetails] and
     * [Purchase]s at this point.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On OK it queries details for the AppSku list that matches inAppType and then queries
        // existing purchases, so owned but unacknowledged items are processed again after each
        // connect.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The billing client is ready. You can query purchases here.
                CustomLog.d(logTag, "onBillingSetupFinished successfully")
                Log.d("DEBUG","onBillingSetupFinished successfully")
                var skuList = ArrayList<String>()
                if(inAppType == InAppType.CONSUMABLE.value){
                    skuList.addAll(AppSku.CONSUMABLE_SKUS)
                } else if(inAppType == InAppType.NONCONSUMABLE.value) {
                    skuList.addAll(AppSku.NON_CONSUMABLE_SKUS)
                } else{
                    skuList.addAll(AppSku.SUBS_SKU)
                }

                val products = ArrayList<QueryProductDetailsParams.Product>()
                for(sku in skuList) {

                    // Every product is typed SUBS, whichever of the three lists was picked.
                    products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku) // Product ID is the same as SKU
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                }
                // Both queries start at once and do not wait for each other. The details result is
                // only logged.
                queryProductDetailsAsync(skuType,products)
                queryPurchasesAsync()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                CustomLog.d(logTag, billingResult.debugMessage)
                Log.d("DEBUG"," billingResult.BILLING_UNAVAILABLE "+billingResult.debugMessage)
            }
            else -> {
                CustomLog.d(logTag, billingResult.debugMessage)
                Log.d("DEBUG"," billingResult. else "+billingResult.debugMessage)
            }
        }
    }

    /**
     * Retries the connection at once on every drop. A retry that also fails reports through
     * onBillingSetupFinished or here again.
     */
    override fun onBillingServiceDisconnected() {
        CustomLog.d(logTag, "onBillingServiceDisconnected")
        connectToPlayBillingService()
    }

    /**
     * Entry point that must run before any other billing call. It refreshes the ID strings from
     * config, splits them into AppSku, then builds the client and connects.
     */
    fun startDataSourceConnections() {

        var preferenceManager = application.applicationContext
        var configs = ApiUtils.getUtilApplicationConfigs(preferenceManager)
        if(configs!=null){
            // A blank or missing config value leaves the earlier string in place rather than
            // clearing it.
            if(configs.googleInAppSubscriptionSku!=null && configs.googleInAppSubscriptionSku!!.trim { it <= ' ' }.isNotEmpty())
                subsSkus = configs.googleInAppSubscriptionSku
            if(configs.googleInAppConsumableSku!=null && configs.googleInAppConsumableSku!!.trim { it <= ' ' }.isNotEmpty())
                consumableSkus = configs.googleInAppConsumableSku
            if(configs.googleInAppNonConsumableSku!=null && configs.googleInAppNonConsumableSku!!.trim { it <= ' ' }.isNotEmpty())
                nonConsumableSkus = configs.googleInAppNonConsumableSku
        }
        // Splits on bare commas without trimming, so "a,b" gives ["a","b"] while "a, b" gives
        // ["a"," b"], and the second ID would then not match "b" in the contains checks.
        if(subsSkus!=null){
            AppSku.SUBS_SKU = ArrayList(subsSkus!!.split(","))
        }
        if(consumableSkus!=null){
            AppSku.CONSUMABLE_SKUS = ArrayList(consumableSkus!!.split(","))
        }
        if(nonConsumableSkus!=null){
            AppSku.NON_CONSUMABLE_SKUS = ArrayList(nonConsumableSkus!!.split(","))
        }

        CustomLog.d(logTag, "startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
        Log.d("DEBUG","startDataSourceConnections")

    }

    private fun instantiateAndConnectToPlayBillingService() {
        Log.d("DEBUG","instantiateAndConnectToPlayBillingService")
        // enablePendingPurchases is required for the client to build. It lets purchases arrive in
        // PENDING state, which processPurchase and processPurchases only log.
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
                .enablePendingPurchases()
                .setListener(this).build()
        connectToPlayBillingService()
    }

    /**
     * Queries details for the given products and only logs the first result or the error. No state
     * is updated.
     */
    fun queryProductDetailsAsync(skuType:String, skuList: ArrayList<QueryProductDetailsParams.Product>){
        Log.d("DEBUG","queryProductDetailsAsync "+skuList)
        val params = QueryProductDetailsParams.newBuilder().setProductList(skuList)
        CustomLog.d(logTag, "queryProductDetailsAsync for $skuType")
        playStoreBillingClient.queryProductDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            // Process the result.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("DEBUG","queryProductDetailsAsync skudetailslist "+skuDetailsList.firstOrNull())

            } else {
                Log.d("DEBUG","queryProductDetailsAsync debugmessage+ "+billingResult.debugMessage)
                CustomLog.e(logTag, "${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Asks Play for the purchases of the current skuType and sends them to processPurchases.
     * Subscriptions are queried only when isSubscriptionSupported returns true. If it returns
     * false, nothing is queried and nothing is reported.
     */
    fun queryPurchasesAsync() {
        Log.d("DEBUG","queryPurchasesAsync")
        CustomLog.d(logTag, "queryPurchasesAsync called")

        // Filled inside the async callback, so it is empty when this method returns.
        // processPurchases is called from the callback once the list has arrived.
        val purchases = HashSet<Purchase>()

        if(skuType == BillingClient.SkuType.INAPP) {
            playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build())
            { billingResult, purchasesList ->
                CustomLog.d(logTag, "queryPurchasesAsync INAPP results: ${purchasesList.size}")
                Log.d("DEBUG","queryPurchasesAsync INAPP results: ${purchasesList.size}")
                purchases.addAll(purchasesList)
                processPurchases(purchases)
            }
        } else if(isSubscriptionSupported()) {
            // The billingResult is not checked. The returned list goes to processPurchases
            // whatever the response code, and an empty list leads to no action.
            playStoreBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                  .build())
            { billingResult, purchasesList ->
                purchases.addAll(purchasesList)
                CustomLog.d(logTag, "queryPurchasesAsync SUBS results: ${purchasesList.size}")
                Log.d("DEBUG","queryPurchasesAsync SUBS results: ${purchasesList.size}")
                processPurchases(purchases)
            }
        }
    }

    /**
     * Launches a coroutine on Dispatchers.IO that keeps only PURCHASED purchases, logs PENDING
     * ones, then for each product ID of each purchase splits the set on GameSku.CONSUMABLE_SKUS
     * and acknowledges the non-matching side.
     */
    private fun processPurchasesOld(purchasesResult: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch{
        CustomLog.d(logTag, "processPurchases called")

        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        CustomLog.d(logTag, "processPurchases newBatch content $purchasesResult")
        purchasesResult.forEach { _purchase ->
            if (_purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                CustomLog.d(logTag, "processPurchases  ${_purchase.originalJson}")
                validPurchases.add(_purchase)
            } else if(_purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                CustomLog.d(logTag, "Received a pending purchase of SKU: ${_purchase.skus}")}
        }

        for (purchase in validPurchases) {
            for (sku in purchase.skus) {
                // The predicate tests the loop's sku rather than each element, so the whole set
                // lands on one side. For sku "gas", every purchase goes to the first list and none
                // is acknowledged.
                val (skuToHandleConsume, skuToHandleAcknowledge) = validPurchases.partition {
                    //Suppose consumable SKUS as dummySKUsList
                    GameSku.CONSUMABLE_SKUS.contains(sku)
                }
                CustomLog.d(logTag, "processPurchases consumables content $skuToHandleConsume")
                CustomLog.d(logTag, "processPurchases non-consumables content $skuToHandleAcknowledge")
                acknowledgeNonConsumablePurchasesAsync(skuToHandleAcknowledge)
            }
        }
    }

    /**
     * Runs on a new IO coroutine, so the listener's verifyPayment is called off the main thread.
     * Already acknowledged purchases are skipped, and at most one purchase per batch is sent for
     * verification.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        CustomLog.d(logTag, "processPurchases called")
        Log.d("DEBUG","processPurchases newBatch content $purchasesResult")
        // A local flag rather than a break: forEach keeps running, but later PURCHASED entries are
        // ignored once it is set.
        var isProcessDone = false
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        CustomLog.d(logTag, "processPurchases newBatch content $purchasesResult")
        purchasesResult.forEach { _purchase ->
            if (_purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !_purchase.isAcknowledged) {
                CustomLog.d(logTag, "processPurchases  ${_purchase.originalJson}")
                Log.d("DEBUG","processPurchases  ${_purchase.originalJson}")
                // Only the first unacknowledged purchase is handed on for verification
                if(!isProcessDone) {
                    isVerificationInProcess = true
                    mIapPurchase = _purchase
                    oldPurchaseToken = _purchase.purchaseToken
                    CustomLog.d("DEBUG>>","processPurchases old_purchase_token::  "+oldPurchaseToken)
                    // 2 marks a purchase found by querying rather than a fresh one
                    paymentState = 2
                    processPurchase(_purchase, paymentState)
                    isProcessDone = true
                }
            } else if(_purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                CustomLog.d(logTag, "Received a pending purchase of SKU: ${_purchase.skus}")
                Log.d("DEBUG","Received a pending purchase of SKU: ${_purchase.skus}")
            }
        }
    }

    /**
     * Passes a PURCHASED purchase to the listener's verifyPayment. It first stores the purchase
     * and state in mIapPurchase and paymentState, which the validate methods read when
     * verification answers. PENDING and other states only reset isVerificationInProcess.
     */
    private fun processPurchase(mIapPurchase: Purchase, paymentState : Int) {
        Log.d("DEBUG","processPurchase paymentState "+paymentState)
        // Cleared first so that a PENDING or unknown-state purchase leaves no verification marked
        // as running.
        isVerificationInProcess = false

        CustomLog.d(logTag, "processPurchases called")
        val validPurchases = HashSet<Purchase>(1)
        CustomLog.d(logTag, "processPurchases newBatch content $mIapPurchase")

        if (mIapPurchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Log.d(logTag, "processPurchases  ${mIapPurchase.originalJson}")
                isVerificationInProcess = true
                this.mIapPurchase = mIapPurchase
                this.paymentState = paymentState
                // The listener is expected to answer through validateAndAcknowledge or
                // validateAndConsume. A null listener drops the purchase without further action.
                statusListener?.verifyPayment(mIapPurchase, paymentState)
        } else if(mIapPurchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.d("DEBUG","Received a pending purchase of SKU: ${mIapPurchase.skus}")
            CustomLog.d(logTag, "Received a pending purchase of SKU: ${mIapPurchase.skus}")

        }
    }

    /**
     * Receives the result of a launched billing flow. On OK, the purchase state passed on is
     * Purchase.PurchaseState.PURCHASED, which the library defines as 1, when verifyPayment is
     * reached. That 1 is what the validate methods test before calling onPaymentFinished.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d("DEBUG","onPurchasesUpdated "+purchases?.get(0))
                // Only the first purchase in the list is processed, and a null list does nothing.
                purchases?.apply {  processPurchase(this[0], this[0].purchaseState)  }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("DEBUG","onPurchasesUpdated "+billingResult.debugMessage)
                CustomLog.d(logTag, billingResult.debugMessage)
                // The item is already owned, so existing purchases are queried again so that an
                // unacknowledged one still goes through verification.
                queryPurchasesAsync()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Reconnects but does not repeat the purchase, and the listener is not told.
                connectToPlayBillingService()
            }
            else -> {
                Log.d("DEBUG","onPurchasesUpdated else "+billingResult.debugMessage)
                CustomLog.i(logTag, billingResult.debugMessage)
            }
        }
    }

    /**
     * Consumes each purchase so the product can be bought again. The consume callbacks only log
     * the result, and failures are not retried.
     */
    private fun handleConsumablePurchasesAsync(consumables: List<Purchase>) {
        Log.d("DEBUG","handleConsumablePurchasesAsync")
        CustomLog.d(logTag, "handleConsumablePurchasesAsync called")
        for (purchase in consumables) {
            CustomLog.d(logTag, "handleConsumablePurchasesAsync foreach it is $purchase")
            Log.d("DEBUG","handleConsumablePurchasesAsync foreach it is $purchase")
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            playStoreBillingClient.consumeAsync(consumeParams){ billingResult, purchaseToken ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                    Log.d("DEBUG","handleConsumablePurchasesAsync success " + purchase)
                }else{
                    CustomLog.w(logTag, billingResult.debugMessage)
                }
            }
        }
    }

    /**
     * Callback for the verification result on the stored mIapPurchase. On success, subscriptions
     * and non-consumables are acknowledged when the purchase's product ID is in the matching
     * AppSku list. Any other skuType acknowledges nothing. onPaymentFinished fires only when
     * paymentState is 1, so purchases found by querying finish without calling the listener.
     */
    fun validateAndAcknowledge(success:Boolean, skuType : String){
        isVerificationInProcess = false
        if(success) {
            CustomLog.d(logTag, "validateAndAcknowledge called")
            val validPurchases = HashSet<Purchase>(1)
            // A null mIapPurchase leaves the set empty, so nothing is acknowledged, but
            // onPaymentFinished(true) can still fire.
            mIapPurchase?.let { validPurchases.add(it) }
            if (skuType == InAppType.SUBSCRIPTION.value) {
                for (purchase in validPurchases) {
                    for (sku in purchase.skus) {
                        // The predicate depends only on sku, so with SUBS_SKU ["a","b"] a purchase
                        // with product IDs ["a"] yields ([purchase], []) and is acknowledged. With
                        // product IDs ["c"] it yields ([], [purchase]) and nothing is
                        // acknowledged. A purchase listing two matching IDs is acknowledged twice.
                        val (skuToHandleConsume, skuToHandleAcknowledge) = validPurchases.partition {
                            //Suppose consumable SKUS as dummySKUsList
                            AppSku.SUBS_SKU.contains(sku)
                        }
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + skuToHandleConsume)
                        acknowledgeNonConsumablePurchasesAsync(skuToHandleConsume)
                    }
                }
            } else if(skuType == InAppType.NONCONSUMABLE.value){
                for (purchase in validPurchases) {
                    for (sku in purchase.skus) {
                        val (skuToHandleConsume, skuToHandleAcknowledge) = validPurchases.partition {
                            //Suppose consumable SKUS as dummySKUsList
                            AppSku.NON_CONSUMABLE_SKUS.contains(sku)
                        }
                        Log.d("DEBUG", "acknowledgeNonConsumablePurchases  " + skuToHandleConsume)
                        acknowledgeNonConsumablePurchasesAsync(skuToHandleConsume)
                    }
                }
            }
            // Fires only for purchases that came from a launched flow. Queried purchases carry
            // paymentState 2.
            if(paymentState == 1) {
                statusListener?.onPaymentFinished(true)
            }
        }else if(paymentState == 1) {
            statusListener?.onPaymentFinished(false)
        }
    }

    /**
     * Same flow as validateAndAcknowledge, but a success consumes mIapPurchase when any of its
     * product IDs is in AppSku.CONSUMABLE_SKUS. onPaymentFinished again fires only when
     * paymentState is 1.
     */
    fun validateAndConsume(success:Boolean){
        isVerificationInProcess = false
        if(success) {
            CustomLog.d(logTag, "validateAndConsume called")
            val validPurchases = HashSet<Purchase>(1)
            mIapPurchase?.let { validPurchases.add(it) }
            for (purchase in validPurchases) {
                for (sku in purchase.skus) {
                    // The whole one-element set is consumed when sku matches, so a purchase
                    // listing the same consumable ID twice would be consumed twice.
                    val (skuToHandleConsume, skuToHandleAcknowledge) = validPurchases.partition {
                        //Suppose consumable SKUS as dummySKUsList
                        AppSku.CONSUMABLE_SKUS.contains(sku)
                    }
                    Log.d("DEBUG", "handleConsumablePurchasesAsync  " + skuToHandleConsume)
                    handleConsumablePurchasesAsync(skuToHandleConsume)
                }
            }
            if(paymentState == 1) {
                statusListener?.onPaymentFinished(true)
            }
        }else if(paymentState == 1) {
            statusListener?.onPaymentFinished(false)
        }
    }

    /**
     * Returns true only on OK. A disconnected service starts a reconnect and returns false, so
     * queryPurchasesAsync skips the subscription query that time. Other codes are logged.
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult =
               playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var succeeded = false
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            BillingClient.BillingResponseCode.OK -> {
                succeeded = true

            }
            else -> CustomLog.w("INAPP", "isSubscriptionSupported() error: ${billingResult.debugMessage}")
        }
        return succeeded
    }

    /**
     * Fixed product ID groups. Only CONSUMABLE_SKUS is read in this class, by processPurchasesOld.
     */
    private object GameSku{
        // SKUs
        const val GAS = "gas"
        const val PREMIUM_CAR = "premium_car"
        const val GOLD_MONTHLY = "gold_monthly"
        const val GOLD_YEARLY = "gold_yearly"

        // SKU groups
        val INAPP_SKUS = listOf(GAS, PREMIUM_CAR)
        val SUBS_SKUS = listOf(GOLD_MONTHLY, GOLD_YEARLY)
        val CONSUMABLE_SKUS = listOf(GAS)
        /**
         * Refers to the same list object as SUBS_SKUS, not a copy.
         */
        val GOLD_STATUS_SKUS = SUBS_SKUS
    }
}
