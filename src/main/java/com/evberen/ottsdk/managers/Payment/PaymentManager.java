/*
 * Declares the payment operations of the SDK as one interface. Every operation except
 * sessionListener returns void and hands its outcome to a PaymentCallback typed to that
 * operation's result model, either a model object, a list of them or a plain String. Request data
 * comes either as separate arguments or as a JSONObject whose fields the interface does not
 * define, so callers must build the body the implementation expects. Several operations come in
 * pairs with identical signatures whose names differ only by an Enc suffix, and some names are
 * overloaded with shorter and longer argument lists.
 */
package com.evberen.ottsdk.managers.Payment;

import com.evberen.ottsdk.model.PackagePreInfo;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.payments.AddOnPackages;
import com.evberen.ottsdk.model.payments.AppliedCoupon;
import com.evberen.ottsdk.model.payments.CCDetails;
import com.evberen.ottsdk.model.payments.CCInfo;
import com.evberen.ottsdk.model.payments.CancelReasons;
import com.evberen.ottsdk.model.payments.CellulantPackageDetails;
import com.evberen.ottsdk.model.payments.GeneratePaymentLink;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;
import com.evberen.ottsdk.model.payments.OrderSummaryResponse;
import com.evberen.ottsdk.model.payments.Packages;
import com.evberen.ottsdk.model.payments.PackagesV2;
import com.evberen.ottsdk.model.payments.PackagesV3;
import com.evberen.ottsdk.model.payments.PayBillDetails;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.payments.RedeemStatus;
import com.evberen.ottsdk.model.payments.TransactionHistory;
import com.evberen.ottsdk.model.payments.ValidatePaymentLink;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.utils.DisplayMessagesResponse;
import com.evberen.ottsdk.utils.MultipleMessagesResponse;
import com.evberen.ottsdk.utils.SessionListener;

import java.util.List;

import org.json.JSONObject;

/**
 * Callers get results only through the callback passed to each method, never as a return value, so
 * code using this interface must handle both onSuccess and onFailure.
 */
public interface PaymentManager {

    void getClientToken(String str, PaymentCallback<String> paymentCallback);

    void generatePaymentLink(PaymentCallback<GeneratePaymentLink> paymentCallback);

    void validatePaymentLink(String str, String str2, PaymentCallback<ValidatePaymentLink> paymentCallback);

    void getPaymentGateWays(String countryCode, PaymentCallback<PaymentGateWay> paymentCallback);

    void getPayBillNumber(String str, PaymentCallback<PayBillDetails> paymentCallback);

    void getPackages(PaymentCallback<List<Packages>> paymentCallback);

    void getPackagesForContent(String str, int i, PaymentCallback<List<Packages>> paymentCallback);

    /**
     * getOrderId, getEncryptedOrderId and getOrderIdEnc share one signature, and all three report
     * an OrderIdResponse, so the type system cannot tell them apart and the method name alone
     * selects the behaviour.
     */
    void getOrderId(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void changePackage(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void changePackageEnc(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void getEncryptedOrderId(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void getOrderIdEnc(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void sendPurchaseRequestDetails(JSONObject jSONObject, PaymentCallback<String> paymentCallback);

    void getOrderStatus(String str, PaymentCallback<OrderStatusResponse> paymentCallback);

    /**
     * The success path takes five string arguments, while completeRazorPayPaymentOnFailure takes
     * three. Both report an OrderIdResponse, so a caller handles either outcome through the same
     * result type.
     */
    void completeRazorPayPayment(String str, String paynentId, String signature, String str3, String str4, PaymentCallback<OrderIdResponse> paymentCallback);

    void completeRazorPayPaymentOnFailure(String transactionId, String blukOrderId, String str2, PaymentCallback<OrderIdResponse> paymentCallback);

    /**
     * Both paging arguments are primitive ints, so they cannot be null. The interface sets no
     * range for them, and the implementation decides how zero or negative values are treated.
     */
    void getTransactionHistory(int numberOfRecords, int pageNumber, PaymentCallback<List<TransactionHistory>> generalCallback);

    void getCCDetails(String str, PaymentCallback<List<CCDetails>> paymentCallback);

    /**
     * Overloads the one-argument getCCDetails above by dropping its String argument. Both forms
     * deliver a List of CCDetails.
     */
    void getCCDetails(PaymentCallback<List<CCDetails>> paymentCallback);

    void deleteCard(JSONObject jSONObject, PaymentCallback<String> paymentCallback);

    void doPaymentCapture(JSONObject jSONObject, PaymentCallback<OrderIdResponse> paymentCallback);

    void updateCCDetailsEnc(JSONObject jSONObject, PaymentCallback<CCInfo> paymentCallback);

    void addCardEncrypted(JSONObject jSONObject, PaymentCallback<String> paymentCallback);

    /**
     * contentId is a boxed Integer, unlike the primitive ids elsewhere, so a null value
     * type-checks here and its handling is left to the implementation.
     */
    void getAddOnPackages(Integer contentId, PaymentCallback<AddOnPackages> paymentCallback);

    void executePayPalPayment(String str, String str2, String str3, boolean isEcsRegistered, PaymentCallback<String> historyCallback);

    void changePlanEnc(String str, String str2, String str3, PaymentCallback<OrderIdResponse> paymentCallback);

    void changePlan(String str, String str2, String str3, PaymentCallback<OrderIdResponse> paymentCallback);

    void updateAmazonInAppReceipts(JSONObject jSONObject, PaymentCallback<String> paymentCallback);

    void getPaymentStatus(String entityType, String str, PaymentCallback<String> paymentCallback);

    void getPackagePreInfo(JSONObject jSONObject, PaymentCallback<PackagePreInfo> paymentCallback);

    void getSignupPackagePreInfo(JSONObject jSONObject, PaymentCallback<PackagePreInfo> paymentCallback);

    void redeemVoucher(String str, String str2, PaymentCallback<RedeemStatus> paymentCallback);

    void getPackagesForContentWithContentInfo(String contentId, int entityType, PaymentCallback<List<PackagesV2>> paymentCallback);

    /**
     * The boolean upGrade chooses the direction, so one method serves both upgrade and downgrade
     * lookups; getPackagesToUpgradeDowngrade is a separate variant that takes a String packageId
     * and a token and returns PackageGeneric instead.
     */
    void getPackagesUpGradeDownGrade(long contentId, boolean upGrade, PaymentCallback<PackagesV3> paymentCallback);

    /**
     * Longer overload of the two-argument form above, adding wantAdInfo, countryCode and
     * tokenExpiryDuration. Both forms deliver a List of PackagesV2.
     */
    void getPackagesForContentWithContentInfo(String contentId, int entityType, int wantAdInfo, String countryCode, int tokenExpiryDuration, PaymentCallback<List<PackagesV2>> paymentCallback);

    void applyCoupon(List<Long> packageIds, String countryCode, PaymentCallback<AppliedCoupon> paymentCallback);

    void getCancelSubscriptionToken(PaymentCallback<String> paymentCallback);

    void cancelSubscription(Long contentId, String autoRenewalFlag, String linkSubscriptionToken, PaymentCallback<String> paymentCallback);

    void getPackagesWithContentInfo(PaymentCallback<List<PackagesV2>> paymentCallback);

    /**
     * Adds wantAdInfo, tokenExpiryDuration and countryCode to the no-argument
     * getPackagesWithContentInfo. Note that the parameter order differs from the content overload
     * at 103, where countryCode comes before tokenExpiryDuration.
     */
    void getPackagesWithContentInfo(int wantAdInfo, int tokenExpiryDuration, String countryCode, PaymentCallback<List<PackagesV2>> paymentCallback);

    void giftPack(String contentID, String packageIds, PaymentCallback<OrderIdResponse> paymentCallback);

    void getActivePackages(PaymentCallback<List<ActivePackagesResponse>> paymentCallback);

    void getOrderSummary(JSONObject jsonObject, PaymentCallback<OrderSummaryResponse> paymentCallback);
    void getCancelSubscriptionReasons(PaymentCallback<CancelReasons> paymentCallback);
    void addOnCancelSubscription(Long addOnId, String addOnCancelReason, String linkSubscriptionToken, PaymentCallback<DisplayMessagesResponse> paymentCallback);
    /**
     * This is the only member that takes no PaymentCallback. It receives a SessionListener, and
     * the interface fixes no contract for when that listener is used.
     */
    void sessionListener(SessionListener sessionListener);

    void resubscriptionCheck(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback);
    void resubscribePackage(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback);
    void addCard(JSONObject jsonObject, PaymentCallback<MultipleMessagesResponse> paymentCallback);
    void getPackagesGeneric(String countryCode, String packageIds, PaymentCallback<PackageGeneric> paymentCallback);
    void getPackagesToUpgradeDowngrade(String packageId,boolean upGrade,String linkSubscriptionToken,PaymentCallback<PackageGeneric> paymentCallback);
    void getPackagesForContentV2(String contentID, int entityType, PaymentCallback<PackageGeneric> paymentCallback);
    void addOrChangePlan(String paymentFlow, boolean iapFlag, String languageId, String eCommerceIds, String packIds, PaymentCallback<PackageGeneric> paymentCallback);

    void upgradePackage(JSONObject jsonBody, PaymentCallback<OrderIdResponse> paymentCallback);

    void downgradePackage(JSONObject jsonBody, PaymentCallback<OrderIdResponse> paymentCallback);
    void upgradePackageEnc(JSONObject jsonBody, PaymentCallback<OrderIdResponse> paymentCallback);
    void getPackageDetailsForCellulant(String refId, PaymentCallback<CellulantPackageDetails> paymentCallback);

    /**
     * Generic result channel shared by every operation above. T is fixed per method, for example
     * OrderIdResponse for order calls and String for calls that report only a text result.
     */
    public interface PaymentCallback<T>{
        void onSuccess( T response);
        /**
         * The type is fully qualified because an unqualified Error would resolve to
         * java.lang.Error, which this file does not import over. Writing the full name makes
         * implementations receive the SDK's own error model.
         */
        void onFailure(com.evberen.ottsdk.model.Error error);
    }
}
