/*
 * Holds one active subscription package as Gson reads it from JSON, and lets the same record
 * travel between Android components as a Parcelable. The fields use boxed types, so a key missing
 * from the JSON stays null instead of taking a primitive default. The Parcel constructor,
 * readFromParcel and writeToParcel all walk the same field sequence, and that sequence is the
 * parcel format. Adding, removing or reordering a field therefore has to be done at the same spot
 * in all three. Three nested static classes carry the nested JSON objects and are written inside
 * the outer parcel as nested Parcelables.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.payments.packagefeature.Features;

public class ActivePackagesResponse implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("purchaseDate")
    @Expose
    private Long purchaseDate;
    @SerializedName("expiryDate")
    @Expose
    private Long expiryDate;
    @SerializedName("gateway")
    @Expose
    private String gateway;
    @SerializedName("gatewayName")
    @Expose
    private String gatewayName;
    /**
     * Boxed Double, separate from saleAmount further down; the two amounts are stored and
     * parcelled independently, and no code here derives one from the other.
     */
    @SerializedName("packageAmount")
    @Expose
    private Double packageAmount;
    @SerializedName("packageType")
    @Expose
    private String packageType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The JSON key keeps its "is" prefix, while the getters and setters come in two spellings that
     * all read or write this one field.
     */
    @SerializedName("isUnSubscribed")
    @Expose
    private Boolean isUnSubscribed;
    @SerializedName("isRecurring")
    @Expose
    private Boolean isRecurring;
    @SerializedName("points")
    @Expose
    private Long points;
    @SerializedName("changePlanAvailable")
    @Expose
    private Boolean changePlanAvailable;
    /**
     * Features comes from another package and is parcelled with writeParcelable, so it has to
     * implement Parcelable itself.
     */
    @SerializedName("features")
    @Expose
    private Features features;
    @SerializedName("isFreeTrail")
    @Expose
    private Boolean isFreeTrail;
    @SerializedName("isAddonPackageAPI")
    @Expose
    private Boolean isAddonPackageAPI;
    /**
     * The key string matches the field name letter for letter, so it only binds if the JSON uses
     * exactly this spelling; correcting it here would leave the field null.
     */
    @SerializedName("cusomAttributes")
    @Expose
    private CusomAttributes cusomAttributes;
    @SerializedName("saleAmount")
    @Expose
    private Double saleAmount;
    @SerializedName("nextBillingInfo")
    @Expose
    private NextBillingInfo nextBillingInfo;
    @SerializedName("additionalInfo")
    @Expose
    private AdditionalInfo additionalInfo;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("showResubscribe")
    @Expose
    private Boolean showResubscribe;
    @SerializedName("isCurrentlyActivePlan")
    @Expose
    private Boolean isCurrentlyActivePlan;
    @SerializedName("effectiveFrom")
    @Expose
    private String effectiveFrom;
    /**
     * This top-level currency symbol is separate from the one inside CusomAttributes (key
     * "CurrencySymbol"); nothing in this class copies between them.
     */
    @SerializedName("currencySymbol")
    @Expose
    private String currencySymbol;
    @SerializedName("dependentPackage")
    @Expose
    private Boolean dependentPackage;

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * The getter drops the "is" prefix of isAddonPackageAPI, so callers look for
     * getAddonPackageAPI rather than getIsAddonPackageAPI.
     */
    public Boolean getAddonPackageAPI() {
        return isAddonPackageAPI;
    }

    public Boolean getChangePlanAvailable() {
        return changePlanAvailable;
    }

    public String getCode() {
        return code;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Boolean getCurrentlyActivePlan() {
        return isCurrentlyActivePlan;
    }

    public CusomAttributes getCusomAttributes() {
        return cusomAttributes;
    }

    public Boolean getDependentPackage() {
        return dependentPackage;
    }

    public String getEffectiveFrom() {
        return effectiveFrom;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public Features getFeatures() {
        return features;
    }

    public Boolean getFreeTrail() {
        return isFreeTrail;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * getIsRecurring and getRecurring both return isRecurring, so either name gives the same
     * value.
     */
    public Boolean getIsRecurring() {
        return isRecurring;
    }

    /**
     * getIsUnSubscribed and getUnSubscribed both return the same isUnSubscribed field.
     */
    public Boolean getIsUnSubscribed() {
        return isUnSubscribed;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public NextBillingInfo getNextBillingInfo() {
        return nextBillingInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getPackageAmount() {
        return packageAmount;
    }

    public String getPackageType() {
        return packageType;
    }

    public Long getPoints() {
        return points;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public Boolean getRecurring() {
        return isRecurring;
    }

    public Double getSaleAmount() {
        return saleAmount;
    }

    public Boolean getShowResubscribe() {
        return showResubscribe;
    }

    public Boolean getUnSubscribed() {
        return isUnSubscribed;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setAddonPackageAPI(Boolean addonPackageAPI) {
        isAddonPackageAPI = addonPackageAPI;
    }

    public void setChangePlanAvailable(Boolean changePlanAvailable) {
        this.changePlanAvailable = changePlanAvailable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrentlyActivePlan(Boolean currentlyActivePlan) {
        isCurrentlyActivePlan = currentlyActivePlan;
    }

    public void setCusomAttributes(CusomAttributes cusomAttributes) {
        this.cusomAttributes = cusomAttributes;
    }

    public void setDependentPackage(Boolean dependentPackage) {
        this.dependentPackage = dependentPackage;
    }

    public void setEffectiveFrom(String effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public void setFreeTrail(Boolean freeTrail) {
        isFreeTrail = freeTrail;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * setIsRecurring and setRecurring both assign isRecurring; whichever runs last wins.
     */
    public void setIsRecurring(Boolean recurring) {
        isRecurring = recurring;
    }

    /**
     * setIsUnSubscribed and setUnSubscribed both write isUnSubscribed.
     */
    public void setIsUnSubscribed(Boolean unSubscribed) {
        isUnSubscribed = unSubscribed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextBillingInfo(NextBillingInfo nextBillingInfo) {
        this.nextBillingInfo = nextBillingInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageAmount(Double packageAmount) {
        this.packageAmount = packageAmount;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setRecurring(Boolean recurring) {
        isRecurring = recurring;
    }

    public void setSaleAmount(Double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setShowResubscribe(Boolean showResubscribe) {
        this.showResubscribe = showResubscribe;
    }

    public void setUnSubscribed(Boolean unSubscribed) {
        isUnSubscribed = unSubscribed;
    }


    /**
     * Wraps the nested additionalInfo object; its parcel form is the single specialOfferMessage
     * string, which may be null because writeString and readString carry null.
     */
    public static class AdditionalInfo implements Parcelable {

        @SerializedName("specialOfferMessage")
        @Expose
        private String specialOfferMessage;

        public String getSpecialOfferMessage() {
            return specialOfferMessage;
        }

        public void setSpecialOfferMessage(String specialOfferMessage) {
            this.specialOfferMessage = specialOfferMessage;
        }

        /**
         * Reads back exactly the one string that writeToParcel writes, so any new field needs a
         * matching read and write in the same order.
         */
        protected AdditionalInfo(Parcel in) {
            specialOfferMessage = in.readString();
        }

        /**
         * The outer readParcelable finds this static CREATOR through the class loader it is given,
         * so the field must stay public, static and named CREATOR.
         */
        public static final Creator<AdditionalInfo> CREATOR = new Creator<AdditionalInfo>() {
            @Override
            public AdditionalInfo createFromParcel(Parcel in) {
                return new AdditionalInfo(in);
            }

            @Override
            public AdditionalInfo[] newArray(int size) {
                return new AdditionalInfo[size];
            }
        };

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(specialOfferMessage);
        }

        public AdditionalInfo() {
        }
    }

    /**
     * Carries the nested nextBillingInfo object: seven fields that repeat names used by the outer
     * record but are stored separately from them.
     */
    public static class NextBillingInfo implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("saleAmount")
        @Expose
        private Double saleAmount;
        @SerializedName("gatewayName")
        @Expose
        private String gatewayName;
        @SerializedName("gateway")
        @Expose
        private String gateway;
        @SerializedName("packageType")
        @Expose
        private String packageType;
        /**
         * Boxed Long read and written with readValue/writeValue, so an absent billing date stays
         * null after parcelling.
         */
        @SerializedName("billingDate")
        @Expose
        private Long billingDate;
        @SerializedName("packageId")
        @Expose
        private Integer packageId;

        public Long getBillingDate() {
            return billingDate;
        }

        public String getGateway() {
            return gateway;
        }

        public String getGatewayName() {
            return gatewayName;
        }

        public String getName() {
            return name;
        }

        public Integer getPackageId() {
            return packageId;
        }

        public String getPackageType() {
            return packageType;
        }

        public Double getSaleAmount() {
            return saleAmount;
        }

        public void setBillingDate(Long billingDate) {
            this.billingDate = billingDate;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setGatewayName(String gatewayName) {
            this.gatewayName = gatewayName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageId(Integer packageId) {
            this.packageId = packageId;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public void setSaleAmount(Double saleAmount) {
            this.saleAmount = saleAmount;
        }


        public NextBillingInfo() {
        }

        /**
         * Reads in the order writeToParcel writes: name, saleAmount, gatewayName, gateway,
         * packageType, billingDate, packageId. readValue is used for the boxed numbers because it
         * reads the type tag writeValue stored and gives back null when null was written.
         */
        protected NextBillingInfo(Parcel in) {

            this.name = in.readString();
            // The cast is needed because readValue returns Object; a mismatch in the read order
            // would make this cast fail or pick up the wrong value.
            this.saleAmount = (Double) in.readValue(Double.class.getClassLoader());
            this.gatewayName = in.readString();
            this.gateway = in.readString();
            this.packageType = in.readString();
            this.billingDate = (Long) in.readValue(Long.class.getClassLoader());
            this.packageId = (Integer) in.readValue(Integer.class.getClassLoader());

        }

        public static final Creator<NextBillingInfo> CREATOR = new Creator<NextBillingInfo>() {
            @Override
            public NextBillingInfo createFromParcel(Parcel in) {
                return new NextBillingInfo(in);
            }

            @Override
            public NextBillingInfo[] newArray(int size) {
                return new NextBillingInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(name);
            // writeValue stores a type tag in front of the value, which is what lets a null
            // saleAmount come back as null rather than 0.0.
            dest.writeValue(saleAmount);
            dest.writeString(gatewayName);
            dest.writeString(gateway);
            dest.writeString(packageType);
            dest.writeValue(billingDate);
            dest.writeValue(packageId);
        }
    }

    /**
     * Holds the nested cusomAttributes object; its only field is bound to the capitalised key
     * "CurrencySymbol".
     */
    public static class CusomAttributes implements Parcelable {
        @SerializedName("CurrencySymbol")
        @Expose
        private String currencySymbol;

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        /**
         * Reads the one string that writeToParcel at the end of this class writes.
         */
        protected CusomAttributes(Parcel in) {
            currencySymbol = in.readString();
        }

        public static final Creator<CusomAttributes> CREATOR = new Creator<CusomAttributes>() {
            @Override
            public CusomAttributes createFromParcel(Parcel in) {
                return new CusomAttributes(in);
            }

            @Override
            public CusomAttributes[] newArray(int size) {
                return new CusomAttributes[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(currencySymbol);
        }

        public CusomAttributes() {
        }
    }

    /**
     * Fills an existing instance from a parcel with the same read sequence as the Parcel
     * constructor, overwriting every field; CREATOR uses the constructor, not this method, so both
     * have to be kept in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        code = in.readString();
        purchaseDate = (Long) in.readValue(Long.class.getClassLoader());
        expiryDate = (Long) in.readValue(Long.class.getClassLoader());
        gateway = in.readString();
        gatewayName = in.readString();
        packageAmount = (Double) in.readValue(Double.class.getClassLoader());
        packageType = in.readString();
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        isUnSubscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isRecurring = (Boolean) in.readValue(Boolean.class.getClassLoader());
        points = (Long) in.readValue(Long.class.getClassLoader());
        changePlanAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readParcelable first reads the class name that writeParcelable stored, resolves it with
        // the Features class loader and calls its CREATOR; a null written by writeParcelable comes
        // back as null.
        features = (Features) in.readParcelable(Features.class.getClassLoader());
        isFreeTrail = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isAddonPackageAPI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cusomAttributes = (CusomAttributes) in.readParcelable(CusomAttributes.class.getClassLoader());
        saleAmount = (Double) in.readValue(Double.class.getClassLoader());
        nextBillingInfo = (NextBillingInfo) in.readParcelable(NextBillingInfo.class.getClassLoader());
        additionalInfo = (AdditionalInfo) in.readParcelable(AdditionalInfo.class.getClassLoader());
        message = in.readString();
        orderId = in.readString();
        showResubscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCurrentlyActivePlan = (Boolean) in.readValue(Boolean.class.getClassLoader());
        effectiveFrom = in.readString();
        currencySymbol = in.readString();
        dependentPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout: 27 entries written in field order. Strings use writeString, boxed
     * numbers and booleans use writeValue with a type tag, and the four object fields use
     * writeParcelable. Swapping two string writes, say gateway and gatewayName, would still read
     * back but swap the values; swapping a writeString with a writeValue would throw off every
     * read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeValue(purchaseDate);
        dest.writeValue(expiryDate);
        dest.writeString(gateway);
        dest.writeString(gatewayName);
        dest.writeValue(packageAmount);
        dest.writeString(packageType);
        dest.writeValue(id);
        dest.writeValue(isUnSubscribed);
        dest.writeValue(isRecurring);
        dest.writeValue(points);
        dest.writeValue(changePlanAvailable);
        // Passes the caller's flags down so the nested object is written under the same conditions
        // as the outer one.
        dest.writeParcelable(features, flags);
        dest.writeValue(isFreeTrail);
        dest.writeValue(isAddonPackageAPI);
        // Nested parcelables are written with their class name, so reading needs a class loader
        // that can resolve CusomAttributes.
        dest.writeParcelable(cusomAttributes, flags);
        dest.writeValue(saleAmount);
        dest.writeParcelable(nextBillingInfo, flags);
        dest.writeParcelable(additionalInfo, flags);
        dest.writeString(message);
        dest.writeString(orderId);
        dest.writeValue(showResubscribe);
        dest.writeValue(isCurrentlyActivePlan);
        dest.writeString(effectiveFrom);
        // Written after effectiveFrom and before dependentPackage; both readers expect this exact
        // slot.
        dest.writeString(currencySymbol);
        dest.writeValue(dependentPackage);
    }

    /**
     * Android looks up this public static field to rebuild ActivePackagesResponse objects and
     * arrays from a Parcel.
     */
    public static final Creator<ActivePackagesResponse> CREATOR = new Creator<ActivePackagesResponse>() {
        @Override
        public ActivePackagesResponse createFromParcel(Parcel in) {
            return new ActivePackagesResponse(in);
        }

        @Override
        public ActivePackagesResponse[] newArray(int size) {
            return new ActivePackagesResponse[size];
        }
    };

    /**
     * Gson can use this no-argument constructor when building the object from JSON; every field
     * starts null.
     */
    public ActivePackagesResponse() {
    }

    /**
     * Used by CREATOR; its read sequence is identical to readFromParcel and must mirror
     * writeToParcel one entry at a time.
     */
    protected ActivePackagesResponse(Parcel in) {
        name = in.readString();
        code = in.readString();
        purchaseDate = (Long) in.readValue(Long.class.getClassLoader());
        expiryDate = (Long) in.readValue(Long.class.getClassLoader());
        gateway = in.readString();
        gatewayName = in.readString();
        packageAmount = (Double) in.readValue(Double.class.getClassLoader());
        packageType = in.readString();
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        isUnSubscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isRecurring = (Boolean) in.readValue(Boolean.class.getClassLoader());
        points = (Long) in.readValue(Long.class.getClassLoader());
        changePlanAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        features = (Features) in.readParcelable(Features.class.getClassLoader());
        isFreeTrail = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isAddonPackageAPI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cusomAttributes = (CusomAttributes) in.readParcelable(CusomAttributes.class.getClassLoader());
        saleAmount = (Double) in.readValue(Double.class.getClassLoader());
        nextBillingInfo = (NextBillingInfo) in.readParcelable(NextBillingInfo.class.getClassLoader());
        additionalInfo = (AdditionalInfo) in.readParcelable(AdditionalInfo.class.getClassLoader());
        message = in.readString();
        orderId = in.readString();
        showResubscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCurrentlyActivePlan = (Boolean) in.readValue(Boolean.class.getClassLoader());
        effectiveFrom = in.readString();
        currencySymbol = in.readString();
        dependentPackage = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
