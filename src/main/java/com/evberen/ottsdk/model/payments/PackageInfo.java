/*
 * Models a payment package response that Gson fills from JSON and that Android can pass between
 * components as a Parcel. A PackageInfo holds one master PackageDetails and a list of Package
 * offers. Each Package carries prices, an optional FreeTrial, discount entries and an Attributes
 * bag of ValueObject label pairs, while PackageDetails carries its own one-field Attributes type.
 * Every class writes its fields in a fixed order in writeToParcel and reads them back in the same
 * order in its protected Parcel constructor, which its CREATOR calls. Nested objects are written
 * by their own writeToParcel, so the whole tree round-trips through one Parcel.
 */
package com.evberen.ottsdk.model.payments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evberen.ottsdk.model.payments.packagefeature.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response object; its fields stay null until JSON, setters or the Parcel constructor
 * fill them.
 */
public class PackageInfo implements Parcelable {

    /**
     * Filled from the JSON key "master", not from a key named after the field; getMaster returns
     * it.
     */
    @SerializedName("master")
    @Expose
    private PackageDetails packageDetails;
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    /**
     * Gson and callers build instances here; Parcel rebuilding goes through the protected
     * constructor instead.
     */
    public PackageInfo() {}

    public PackageDetails getMaster() {
        return packageDetails;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackageDetailss(PackageDetails packageDetails) {
        this.packageDetails = packageDetails;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * One discount entry of a Package, read from the discountInfo JSON array; the amount is a
     * boxed Double, so an absent value stays null instead of becoming 0.
     */
    public static class DiscountInfo implements Parcelable {

        @SerializedName("discountType")
        @Expose
        private String discountType;
        @SerializedName("durationText")
        @Expose
        private String durationText;
        @SerializedName("discountAmount")
        @Expose
        private Double discountAmount;
        @SerializedName("discountCode")
        @Expose
        private String discountCode;
        @SerializedName("durationQuantity")
        @Expose
        private String durationQuantity;

        public DiscountInfo() {}

        public Double getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountCode() {
            return discountCode;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDurationQuantity() {
            return durationQuantity;
        }

        public String getDurationText() {
            return durationText;
        }

        public void setDiscountAmount(Double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDiscountCode(String discountCode) {
            this.discountCode = discountCode;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public void setDurationQuantity(String durationQuantity) {
            this.durationQuantity = durationQuantity;
        }

        public void setDurationText(String durationText) {
            this.durationText = durationText;
        }


        /**
         * Package uses this creator directly through createTypedArrayList, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
            @Override
            public DiscountInfo createFromParcel(Parcel in) {
                return new DiscountInfo(in);
            }

            @Override
            public DiscountInfo[] newArray(int size) {
                return new DiscountInfo[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor; every class below does the same for
         * the same reason.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings first and the amount last, which differs from field declaration
         * order; the Parcel constructor must read in exactly this order or values land in the
         * wrong fields.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(discountType);
            parcel.writeString(durationText);
            parcel.writeString(discountCode);
            parcel.writeString(durationQuantity);
            // writeValue stores a type tag with the value, so a null amount survives the round
            // trip as null, which writeDouble could not carry.
            parcel.writeValue(discountAmount);
        }

        protected DiscountInfo(Parcel in) {
            discountType = in.readString();
            durationText = in.readString();
            discountCode = in.readString();
            durationQuantity = in.readString();
            // Reads back the tagged value written last; the cast is needed because readValue
            // returns Object.
            discountAmount = (Double) in.readValue(Double.class.getClassLoader());
        }
    }

    /**
     * Trial period data attached to a Package under the freeTrial key; the expiry is a boxed Long,
     * so it may be null.
     */
    public static class FreeTrial implements Parcelable {

        @SerializedName("durationCode")
        @Expose
        private String durationCode;
        @SerializedName("durationQuantity")
        @Expose
        private String durationQuantity;
        @SerializedName("durationText")
        @Expose
        private String durationText;
        @SerializedName("expiryDate")
        @Expose
        private Long expiryDate;

        public FreeTrial() {}

        public Long getExpiryDate() {
            return expiryDate;
        }

        public String getDurationCode() {
            return durationCode;
        }

        public String getDurationQuantity() {
            return durationQuantity;
        }

        public String getDurationText() {
            return durationText;
        }

        public void setDurationCode(String durationCode) {
            this.durationCode = durationCode;
        }

        public void setDurationQuantity(String durationQuantity) {
            this.durationQuantity = durationQuantity;
        }

        public void setDurationText(String durationText) {
            this.durationText = durationText;
        }

        /**
         * Package reads its freeTrial with readParcelable, which finds this field through the
         * class name that writeParcelable stored.
         */
        public static final Creator<FreeTrial> CREATOR = new Creator<FreeTrial>() {
            @Override
            public FreeTrial createFromParcel(Parcel in) {
                return new FreeTrial(in);
            }

            @Override
            public FreeTrial[] newArray(int size) {
                return new FreeTrial[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes durationQuantity before durationCode, the reverse of declaration order; the
            // constructor below mirrors this, so both must change together.
            parcel.writeString(durationQuantity);
            parcel.writeString(durationCode);
            parcel.writeString(durationText);
            parcel.writeValue(expiryDate);
        }

        protected FreeTrial(Parcel in) {
            durationQuantity = in.readString();
            durationCode = in.readString();
            durationText = in.readString();
            expiryDate = (Long) in.readValue(Long.class.getClassLoader());
        }
    }

    /**
     * Labels and flags for a Package, each held as a ValueObject pair. Gson matches these keys
     * case-sensitively, so the capitalized ones such as "FreeTrailDescription" must stay exactly
     * as written.
     */
    public static class Attributes implements Parcelable {

        @SerializedName("Description")
        @Expose
        private ValueObject description;
        @SerializedName("CurrencySymbol")
        @Expose
        private ValueObject currencySymbol;
        @SerializedName("FreeTrailDescription")
        @Expose
        private ValueObject freeTrailDescription;
        @SerializedName("userConsentText")
        @Expose
        private ValueObject userConsentText;
        @SerializedName("userConsent")
        @Expose
        private ValueObject userConsent;
        @SerializedName("discountTag")
        @Expose
        private ValueObject discountTag;

        @SerializedName("taxInfoTag")
        @Expose
        private ValueObject taxInfoTag;

        public Attributes() {}

        public ValueObject getCurrencySymbol() {
            return currencySymbol;
        }

        public ValueObject getDescription() {
            return description;
        }

        public ValueObject getDiscountTag() {
            return discountTag;
        }

        public ValueObject getFreeTrailDescription() {
            return freeTrailDescription;
        }

        public ValueObject getTaxInfoTag() {
            return taxInfoTag;
        }

        public ValueObject getUserConsent() {
            return userConsent;
        }

        public ValueObject getUserConsentText() {
            return userConsentText;
        }

        /**
         * Reads the seven ValueObjects in the same order as writeToParcel and the Parcel
         * constructor, overwriting this instance's fields; it must be kept in step with both.
         */
        public void readFromParcel(Parcel src) {
            // readParcelable returns null where writeParcelable was given null, so absent labels
            // stay null.
            currencySymbol = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            description = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            freeTrailDescription = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            userConsentText = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            userConsent = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            discountTag = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
            taxInfoTag = (ValueObject) src.readParcelable(ValueObject.class.getClassLoader());
        }

        public void setCurrencySymbol(ValueObject currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setDescription(ValueObject description) {
            this.description = description;
        }

        public void setDiscountTag(ValueObject discountTag) {
            this.discountTag = discountTag;
        }

        public void setFreeTrailDescription(ValueObject freeTrailDescription) {
            this.freeTrailDescription = freeTrailDescription;
        }

        public void setTaxInfoTag(ValueObject tax) {
            this.taxInfoTag = tax;
        }

        public void setUserConsent(ValueObject userConsent) {
            this.userConsent = userConsent;
        }

        public void setUserConsentText(ValueObject userConsentText) {
            this.userConsentText = userConsentText;
        }


        public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
            @Override
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);
            }

            @Override
            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Each ValueObject goes through writeParcelable, which records its class name before
            // its fields so readParcelable can find ValueObject.CREATOR with the given class
            // loader.
            parcel.writeParcelable(currencySymbol, i);
            parcel.writeParcelable(description, i);
            parcel.writeParcelable(freeTrailDescription, i);
            parcel.writeParcelable(userConsentText, i);
            parcel.writeParcelable(userConsent, i);
            parcel.writeParcelable(discountTag, i);
            parcel.writeParcelable(taxInfoTag, i);
        }

        protected Attributes(Parcel in) {
            currencySymbol = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            description = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            freeTrailDescription = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            userConsentText = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            userConsent = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            discountTag = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
            taxInfoTag = (ValueObject) in.readParcelable(ValueObject.class.getClassLoader());
        }
    }

    /**
     * A string value paired with a dataType string, the unit of every Attributes entry; the value
     * stays a String whatever dataType says, and nothing here converts it.
     */
    public static class ValueObject implements Parcelable {

        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("dataType")
        @Expose
        private String dataType;

        public ValueObject() {}

        public String getDataType() {
            return dataType;
        }

        public String getValue() {
            return value;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Reads value and then dataType, the order writeToParcel uses.
         */
        protected ValueObject(Parcel in) {
            value = in.readString();
            dataType = in.readString();
        }

        public static final Creator<ValueObject> CREATOR = new Creator<ValueObject>() {
            @Override
            public ValueObject createFromParcel(Parcel in) {
                return new ValueObject(in);
            }

            @Override
            public ValueObject[] newArray(int size) {
                return new ValueObject[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(value);
            parcel.writeString(dataType);
        }
    }

    /**
     * Master package description under the "master" key; inside this class the simple name
     * Attributes means the nested tag-only PackageDetails.Attributes, not the outer
     * ValueObject-based type.
     */
    public static class PackageDetails implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("packageType")
        @Expose
        private String packageType;
        /**
         * Integer rather than int, so a missing id stays null; it is parceled with writeValue for
         * the same reason.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Plain strings; null unless JSON or setFeatures supplies a list.
         */
        @SerializedName("features")
        @Expose
        private List<String> features = null;
        @SerializedName("attributes")
        @Expose
        private Attributes attributes;

        public PackageDetails() {}

        public Attributes getAttributes() {
            return attributes;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getFeatures() {
            return features;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFeatures(List<String> features) {
            this.features = features;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public static final Creator<PackageDetails> CREATOR = new Creator<PackageDetails>() {
            @Override
            public PackageDetails createFromParcel(Parcel in) {
                return new PackageDetails(in);
            }

            @Override
            public PackageDetails[] newArray(int size) {
                return new PackageDetails[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order is name, image, code, packageType, id, description, features, attributes; the
            // constructor reads the same sequence.
            parcel.writeString(name);
            parcel.writeString(image);
            parcel.writeString(code);
            parcel.writeString(packageType);
            parcel.writeValue(id);
            parcel.writeString(description);
            // writeStringList records a negative length for a null list, so createStringArrayList
            // returns null rather than an empty list.
            parcel.writeStringList(features);
            parcel.writeParcelable(attributes, i);
        }

        protected PackageDetails(Parcel in) {
            name = in.readString();
            image = in.readString();
            code = in.readString();
            packageType = in.readString();
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            description = in.readString();
            features = in.createStringArrayList();
            // Uses the class loader of PackageDetails.Attributes, the tag-only type declared
            // below, matching what writeParcelable stored.
            attributes = (Attributes) in.readParcelable(Attributes.class.getClassLoader());

        }

        /**
         * Tag-only attributes for the master package, read from an object with a single "tag" key.
         */
        public static class Attributes implements Parcelable {

            @SerializedName("tag")
            @Expose
            private String tag;

            public Attributes() {}

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Reached through readParcelable in the PackageDetails constructor.
             */
            public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
                @Override
                public Attributes createFromParcel(Parcel in) {
                    return new Attributes(in);
                }

                @Override
                public Attributes[] newArray(int size) {
                    return new Attributes[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(tag);
            }

            protected Attributes(Parcel in) {
                tag = in.readString();
            }

        }
    }

    /**
     * One purchasable offer. Its attributes field resolves to PackageInfo.Attributes, the
     * ValueObject-based type, because PackageDetails.Attributes is not in scope here.
     */
    public static class Package implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Boxed Boolean: null means the JSON had no isSubscribed value, and unboxing that null
         * into a boolean throws NullPointerException.
         */
        @SerializedName("isSubscribed")
        @Expose
        private Boolean isSubscribed;
        @SerializedName("freeTrial")
        @Expose
        private FreeTrial freeTrial;
        @SerializedName("durationCode")
        @Expose
        private String durationCode;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Both prices are stored as received; nothing here derives salePrice from listPrice or
         * applies discountInfo.
         */
        @SerializedName("listPrice")
        @Expose
        private Double listPrice;
        @SerializedName("packageMasterId")
        @Expose
        private Integer packageMasterId;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("salePrice")
        @Expose
        private Double salePrice;
        @SerializedName("expiryDate")
        @Expose
        private Long expiryDate;
        @SerializedName("attributes")
        @Expose
        private Attributes attributes;
        @SerializedName("discountInfo")
        @Expose
        private List<DiscountInfo> discountInfo = null;

        @SerializedName("parameters")
        @Expose
        private Parameters parameters;

        public Package() {}

        public Attributes getAttributes() {
            return attributes;
        }

        public String getCurrency() {
            return currency;
        }

        public List<DiscountInfo> getDiscountInfo() {
            return discountInfo;
        }

        public String getDurationCode() {
            return durationCode;
        }

        public Long getExpiryDate() {
            return expiryDate;
        }

        public FreeTrial getFreeTrial() {
            return freeTrial;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getIsSubscribed() {
            return isSubscribed;
        }

        public Double getListPrice() {
            return listPrice;
        }

        public String getName() {
            return name;
        }

        public Integer getPackageMasterId() {
            return packageMasterId;
        }

        public Parameters getParameters() {
            return parameters;
        }

        public Double getSalePrice() {
            return salePrice;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDiscountInfo(List<DiscountInfo> discountInfo) {
            this.discountInfo = discountInfo;
        }

        public void setDurationCode(String durationCode) {
            this.durationCode = durationCode;
        }

        public void setExpiryDate(Long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setFreeTrial(FreeTrial freeTrial) {
            this.freeTrial = freeTrial;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsSubscribed(Boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public void setListPrice(Double listPrice) {
            this.listPrice = listPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageMasterId(Integer packageMasterId) {
            this.packageMasterId = packageMasterId;
        }

        public void setParameters(Parameters parameters) {
            this.parameters = parameters;
        }

        public void setSalePrice(Double salePrice) {
            this.salePrice = salePrice;
        }

        /**
         * PackageInfo finds this creator through readList, by the class name that writeList stores
         * with each Package.
         */
        public static final Creator<Package> CREATOR = new Creator<Package>() {
            @Override
            public Package createFromParcel(Parcel in) {
                return new Package(in);
            }

            @Override
            public Package[] newArray(int size) {
                return new Package[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all thirteen fields in declaration order: nullable boxed values with writeValue,
         * nested objects with writeParcelable, and the discount list with writeTypedList, which
         * omits element class names because the reader supplies DiscountInfo.CREATOR.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeValue(isSubscribed);
            parcel.writeParcelable(freeTrial, i);
            parcel.writeString(durationCode);
            parcel.writeValue(id);
            parcel.writeValue(listPrice);
            parcel.writeValue(packageMasterId);
            parcel.writeString(currency);
            parcel.writeValue(salePrice);
            parcel.writeValue(expiryDate);
            parcel.writeParcelable(attributes, i);
            parcel.writeTypedList(discountInfo);
            // Parameters must be Parcelable for this call; its own writeToParcel decides what goes
            // into the Parcel.
            parcel.writeParcelable(parameters, i);
        }

        protected Package(Parcel in) {
            name = in.readString();
            isSubscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
            freeTrial = (FreeTrial) in.readParcelable(FreeTrial.class.getClassLoader());
            durationCode = in.readString();
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            listPrice = (Double) in.readValue(Double.class.getClassLoader());
            packageMasterId = (Integer) in.readValue(Integer.class.getClassLoader());
            currency = in.readString();
            salePrice = (Double) in.readValue(Double.class.getClassLoader());
            expiryDate = (Long) in.readValue(Long.class.getClassLoader());
            attributes = (Attributes) in.readParcelable(Attributes.class.getClassLoader());
            // createTypedArrayList returns null for a list written as null, so discountInfo keeps
            // its null across the round trip.
            discountInfo = in.createTypedArrayList(DiscountInfo.CREATOR);
            // No cast is needed because readParcelable is generic and infers Parameters from the
            // field type.
            parameters = in.readParcelable(Parameters.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList writes each Package with writeValue, so with its class name; readList in the
        // constructor needs the Package class loader to resolve it.
        parcel.writeParcelable(packageDetails, i);
        parcel.writeList(packages);
    }
    /**
     * Unparceling a whole PackageInfo starts here; it then pulls PackageDetails and each Package
     * through their own creators.
     */
    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };
    protected PackageInfo(Parcel in) {
        packageDetails = (PackageDetails) in.readParcelable(PackageDetails.class.getClassLoader());
        // readList fills an existing list, so one is created first; a list written as null reads
        // back as this empty list, not as null.
        packages = new ArrayList<Package>();
        in.readList(packages, Package.class.getClassLoader());
    }
}
