/*
 * Models an order summary read from JSON by Gson: prices, plan data, a button label and nested
 * objects for taxes, a tax breakdown, a discount and a coupon, all held as strings or boxed
 * Booleans. Every type also implements Android's Parcelable so the tree can be passed in a Bundle
 * or Intent. writeToParcel flattens fields in a fixed order, and a protected Parcel constructor,
 * reached through the static CREATOR, reads them back in exactly that order. Nested objects go
 * through writeParcelable and readParcelable, which call the nested type's own writer and CREATOR.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields with no JSON key stay null, and null survives a parcel round trip because writeString,
 * writeParcelable and writeValue all accept it.
 */
public class OrderSummaryResponse implements Parcelable {

    @SerializedName("courseType")
    @Expose
    private String courseType;

    @SerializedName("planPrice")
    @Expose
    private String planPrice;

    @SerializedName("subTotal")
    @Expose
    private String subTotal;

    @SerializedName("planName")
    @Expose
    private String planName;

    @SerializedName("button")
    @Expose
    private String button;

    /**
     * Taxes and salesTax appear both here and inside TaxInfo; they are filled from separate JSON
     * keys, and nothing in this class keeps the two copies consistent.
     */
    @SerializedName("taxes")
    @Expose
    private Taxes taxes;

    /**
     * Money values stay as server-sent strings; nothing here sums subTotal, taxes and discounts,
     * so finalTxnAmount is taken as given.
     */
    @SerializedName("finalTxnAmount")
    @Expose
    private String finalTxnAmount;

    @SerializedName("discountInfo")
    @Expose
    private DiscountInfo discountInfo;

    @SerializedName("salesTax")
    @Expose
    private String salesTax;

    @SerializedName("taxInfo")
    @Expose
    private TaxInfo taxInfo;


    @SerializedName("couponInfo")
    @Expose
    private CouponInfo couponInfo;



    public String getButton() {
        return button;
    }


    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public String getCourseType() {
        return courseType;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public String getFinalTxnAmount() {
        return finalTxnAmount;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public TaxInfo getTaxInfo() {
        return taxInfo;
    }

    public Taxes getTaxes() {
        return taxes;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setFinalTxnAmount(String finalTxnAmount) {
        this.finalTxnAmount = finalTxnAmount;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }

    public void setTaxes(Taxes taxes) {
        this.taxes = taxes;
    }

    /**
     * The order of writes is the parcel format: a Parcel stores values without names, so the
     * constructor must read the same eleven items in the same order. Swapping two writeString
     * calls swaps values silently, and moving a writeParcelable shifts every field read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseType);
        dest.writeString(this.planPrice);
        dest.writeString(this.subTotal);
        dest.writeString(this.planName);
        dest.writeString(this.button);
        // writeParcelable records the class name, or a null marker, before the object's own
        // fields; the reader uses that name to find the matching CREATOR.
        dest.writeParcelable(this.taxes, flags);
        dest.writeString(this.finalTxnAmount);
        dest.writeParcelable(this.discountInfo, flags);
        dest.writeString(this.salesTax);
        dest.writeParcelable(this.taxInfo, flags);
        dest.writeParcelable(this.couponInfo, flags);
    }

    /**
     * No-argument constructor for building by hand; Gson also uses it when creating instances from
     * JSON.
     */
    public OrderSummaryResponse() {
    }

    /**
     * Mirrors writeToParcel item by item; each readParcelable gets the nested class's loader so
     * the stored class name can be resolved.
     */
    protected OrderSummaryResponse(Parcel in) {
        this.courseType = in.readString();
        this.planPrice = in.readString();
        this.subTotal = in.readString();
        this.planName = in.readString();
        this.button = in.readString();
        this.taxes = in.readParcelable(Taxes.class.getClassLoader());
        this.finalTxnAmount = in.readString();
        this.discountInfo = in.readParcelable(DiscountInfo.class.getClassLoader());
        this.salesTax = in.readString();
        this.taxInfo = in.readParcelable(TaxInfo.class.getClassLoader());
        this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name when unparcelling; newArray only allocates
     * an array of the given size with all entries null.
     */
    public static final Creator<OrderSummaryResponse> CREATOR = new Creator<OrderSummaryResponse>() {
        @Override
        public OrderSummaryResponse createFromParcel(Parcel source) {
            return new OrderSummaryResponse(source);
        }

        @Override
        public OrderSummaryResponse[] newArray(int size) {
            return new OrderSummaryResponse[size];
        }
    };

    /**
     * 0 states that the flattened form holds no file descriptors, which none of these string and
     * object fields do.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static, so CREATOR can build it with no enclosing OrderSummaryResponse.
     */
    public static class Taxes implements Parcelable {

        @SerializedName("IGST")
        @Expose
        private String iGST;

        @SerializedName("CGST")
        @Expose
        private String cGST;

        @SerializedName("SGST")
        @Expose
        private String sGST;

        public Taxes() {
        }

        public String getCGST() {
            return cGST;
        }

        public String getIGST() {
            return iGST;
        }

        public String getSGST() {
            return sGST;
        }

        public void setCGST(String cGST) {
            this.cGST = cGST;
        }

        public void setIGST(String iGST) {
            this.iGST = iGST;
        }

        public void setSGST(String sGST) {
            this.sGST = sGST;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes iGST, cGST, sGST in that order, repeated by the constructor below; a new field
         * must go at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iGST);
            dest.writeString(this.cGST);
            dest.writeString(this.sGST);
        }

        protected Taxes(Parcel in) {
            this.iGST = in.readString();
            this.cGST = in.readString();
            this.sGST = in.readString();
        }

        public static final Creator<Taxes> CREATOR = new Creator<Taxes>() {
            @Override
            public Taxes createFromParcel(Parcel source) {
                return new Taxes(source);
            }

            @Override
            public Taxes[] newArray(int size) {
                return new Taxes[size];
            }
        };
    }

    /**
     * Nests its own Taxes rather than sharing the summary's, so after a parcel round trip the two
     * are separate objects even when their values match.
     */
    public static class TaxInfo implements Parcelable {

        @SerializedName("effectivePlanPrice")
        @Expose
        private String effectivePlanPrice;

        @SerializedName("salesTax")
        @Expose
        private String salesTax;

        @SerializedName("taxes")
        @Expose
        private Taxes taxes;

        @SerializedName("totalTxnAmount")
        @Expose
        private String totalTxnAmount;

        public TaxInfo() {
        }

        public String getEffectivePlanPrice() {
            return effectivePlanPrice;
        }

        public String getSalesTax() {
            return salesTax;
        }

        public Taxes getTaxes() {
            return taxes;
        }

        public String getTotalTxnAmount() {
            return totalTxnAmount;
        }

        public void setEffectivePlanPrice(String effectivePlanPrice) {
            this.effectivePlanPrice = effectivePlanPrice;
        }

        public void setSalesTax(String salesTax) {
            this.salesTax = salesTax;
        }

        public void setTaxes(Taxes taxes) {
            this.taxes = taxes;
        }

        public void setTotalTxnAmount(String totalTxnAmount) {
            this.totalTxnAmount = totalTxnAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.effectivePlanPrice);
            dest.writeString(this.salesTax);
            // Taxes sits between salesTax and totalTxnAmount, so the reader must call
            // readParcelable at exactly this point.
            dest.writeParcelable(this.taxes, flags);
            dest.writeString(this.totalTxnAmount);
        }

        protected TaxInfo(Parcel in) {
            this.effectivePlanPrice = in.readString();
            this.salesTax = in.readString();
            this.taxes = in.readParcelable(Taxes.class.getClassLoader());
            this.totalTxnAmount = in.readString();
        }

        public static final Creator<TaxInfo> CREATOR = new Creator<TaxInfo>() {
            @Override
            public TaxInfo createFromParcel(Parcel source) {
                return new TaxInfo(source);
            }

            @Override
            public TaxInfo[] newArray(int size) {
                return new TaxInfo[size];
            }
        };
    }

    public static class CouponInfo implements Parcelable {


        @SerializedName("status")
        @Expose
        private Boolean status;

        @SerializedName("couponCode")
        @Expose
        private String couponCode;

        @SerializedName("msg")
        @Expose
        private String msg;

        @SerializedName("couponDiscount")
        @Expose
        private String couponDiscount;


        public CouponInfo() {
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public String getMsg() {
            return msg;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue writes a type tag before the Boolean, so readValue restores null, TRUE or
            // FALSE. The order here (status, couponCode, couponDiscount, msg) differs from field
            // declaration order and is fixed only by this method and the constructor below.
            dest.writeValue(this.status);
            dest.writeString(this.couponCode);
            dest.writeString(this.couponDiscount);
            dest.writeString(this.msg);
        }

        protected CouponInfo(Parcel in) {
            // The cast is needed because readValue returns Object.
            this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.couponCode = in.readString();
            this.couponDiscount = in.readString();
            this.msg = in.readString();
        }

        public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
            @Override
            public CouponInfo createFromParcel(Parcel source) {
                return new CouponInfo(source);
            }

            @Override
            public CouponInfo[] newArray(int size) {
                return new CouponInfo[size];
            }
        };
    }

    /**
     * Both Booleans are parcelled with writeValue so null stays distinct from false.
     */
    public static class DiscountInfo implements Parcelable {

        @SerializedName("promoType")
        @Expose
        private String promoType;

        @SerializedName("discountType")
        @Expose
        private String discountType;

        @SerializedName("isFreeTrial")
        @Expose
        private Boolean isFreeTrial;

        @SerializedName("discountPrice")
        @Expose
        private String discountPrice;

        @SerializedName("status")
        @Expose
        private Boolean status;

        public DiscountInfo() {
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getDiscountType() {
            return discountType;
        }

        public Boolean getIsFreeTrial() {
            return isFreeTrial;
        }

        public String getPromoType() {
            return promoType;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public void setIsFreeTrial(Boolean isFreeTrial) {
            this.isFreeTrial = isFreeTrial;
        }

        public void setPromoType(String promoType) {
            this.promoType = promoType;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings and Booleans alternate: promoType, discountType, isFreeTrial, discountPrice,
            // status. Putting a readString where the constructor needs readValue would consume the
            // type tag as text and misalign everything after it.
            dest.writeString(this.promoType);
            dest.writeString(this.discountType);
            dest.writeValue(this.isFreeTrial);
            dest.writeString(this.discountPrice);
            dest.writeValue(this.status);
        }

        protected DiscountInfo(Parcel in) {
            this.promoType = in.readString();
            this.discountType = in.readString();
            this.isFreeTrial = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.discountPrice = in.readString();
            this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Used by the summary's readParcelable call for discountInfo, and by any other reader of a
         * parcelled DiscountInfo.
         */
        public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
            @Override
            public DiscountInfo createFromParcel(Parcel source) {
                return new DiscountInfo(source);
            }

            @Override
            public DiscountInfo[] newArray(int size) {
                return new DiscountInfo[size];
            }
        };
    }

}
