/*
 * Holds one package master record that Gson fills from the JSON keys named in @SerializedName, and
 * that can be flattened into an Android Parcel and rebuilt from one. writeToParcel writes eight
 * fields in a fixed order, and both the Parcel constructor used by CREATOR and readFromParcel read
 * them back in that same order. Adding or reordering a field therefore means changing all three
 * together. The nested Attributes object is written with writeParcelable and read with
 * readParcelable using its own class loader, and it packs its two Boolean flags into single bytes.
 */
package com.evberen.ottsdk.model.payments.packagefeature;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Master implements Parcelable
{

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("features")
    @Expose
    private List<String> features = null;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("packageType")
    @Expose
    private String packageType;
    /**
     * Boxed Integer so a missing id stays null; the parcel code uses writeValue and readValue for
     * it because writeInt cannot carry null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * No args constructor for use in serialization
     *
     */
    public Master() {
    }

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

    /**
     * Refills this existing instance in the same sequence as the Parcel constructor. The parcel
     * must be positioned at data written by writeToParcel, otherwise every later field is read
     * from the wrong offset.
     */
    public void readFromParcel(Parcel in) {

        name = in.readString();
        image = in.readString();
        description = in.readString();
        // createStringArrayList pairs with writeStringList and gives back null when a null list
        // was written.
        features = in.createStringArrayList();
        // readParcelable reads the class name that writeParcelable recorded, so it needs a loader
        // that can find Attributes; a null attributes value comes back as null.
        attributes = in.readParcelable(Attributes.class.getClassLoader());
        code = in.readString();
        packageType = in.readString();
        id = (Integer)in.readValue(Integer.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the contract for both readers: name, image, description, features,
        // attributes, code, packageType and id.
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeStringList(features);
        dest.writeParcelable(attributes, flags);
        dest.writeString(code);
        dest.writeString(packageType);
        // writeValue tags the value with its type, so a null id is read back as null instead of
        // failing.
        dest.writeValue(id);
    }


    protected Master(Parcel in) {
        name = in.readString();
        image = in.readString();
        description = in.readString();
        features = in.createStringArrayList();
        attributes = in.readParcelable(Attributes.class.getClassLoader());
        code = in.readString();
        packageType = in.readString();
        id = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild Master objects and arrays, for example
     * when one is read back with readParcelable.
     */
    public static final Creator<Master> CREATOR = new Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };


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

    public void setId(Integer id)
    {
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



    /**
     * Its parcel layout differs from the field declaration order, starting with headerText and
     * then bgcolor, so the reader constructor follows writeToParcel and not the field list.
     */
    public static class Attributes implements Parcelable  {

        @SerializedName("bgcolor")
        @Expose
        private String bgcolor;
        @SerializedName("headerText")
        @Expose
        private String headerText;
        @SerializedName("helpText")
        @Expose
        private String helpText;
        @SerializedName("iconPath")
        @Expose
        private String iconPath;
        /**
         * Kept as a String and parcelled with writeString, unlike the two Boolean flags below.
         */
        @SerializedName("isMostPopular")
        @Expose
        private String isMostPopular;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("showPaymentButton")
        @Expose
        private Boolean showPaymentButton;
        /**
         * Exposed through getPurchased and setPurchased rather than a getIsPurchased pair.
         */
        @SerializedName("isPurchased")
        @Expose
        private Boolean isPurchased;

        /**
         * No args constructor for use in serialization
         *
         */
        public Attributes() {
        }

        /**
         * Returns the same static creator as the CREATOR field.
         */
        public static Parcelable.Creator<Attributes> getCREATOR() {
            return CREATOR;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getHeaderText() {
            return headerText;
        }

        public String getHelpText() {
            return helpText;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getIsMostPopular() {
            return isMostPopular;
        }

        public Boolean getPurchased() {
            return isPurchased;
        }

        public Boolean getShowPaymentButton() {
            return showPaymentButton;
        }

        public String getUrl() {
            return url;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public void setHelpText(String helpText) {
            this.helpText = helpText;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setIsMostPopular(String isMostPopular) {
            this.isMostPopular = isMostPopular;
        }

        public void setPurchased(Boolean purchased) {
            isPurchased = purchased;
        }

        public void setShowPaymentButton(Boolean showPaymentButton) {
            this.showPaymentButton = showPaymentButton;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes six strings and then two flag bytes; Attributes(Parcel) must read in exactly
            // this sequence.
            out.writeString(headerText);
            out.writeString(bgcolor);
            out.writeString(url);
            out.writeString(iconPath);
            out.writeString(helpText);
            out.writeString(isMostPopular);
            // 0 = null, 1 = true, 2 = false
            out.writeByte((byte) (showPaymentButton == null ? 0 : showPaymentButton ? 1 : 2));
            // isPurchased uses the same encoding as showPaymentButton.
            out.writeByte((byte) (isPurchased == null ? 0 : isPurchased ? 1 : 2));
        }

        public static final Creator<Attributes> CREATOR = new Creator<Attributes>()
        {

            @Override
            public Attributes createFromParcel(Parcel in) {
                return new Attributes(in);

            }

            @Override
            public Attributes[] newArray(int size) {
                return new Attributes[size];
            }
        };

        /**
         * Read order mirrors writeToParcel of Attributes, which is not the field declaration
         * order.
         */
        protected Attributes(Parcel in) {
            headerText = in.readString();
            bgcolor = in.readString();
            url = in.readString();
            iconPath = in.readString();
            helpText = in.readString();
            isMostPopular = in.readString();
            byte tmpShowPaymentButton = in.readByte();
            // Any byte other than 0 or 1 decodes to false, so a written 2 comes back as
            // Boolean.FALSE, while 0 restores null rather than defaulting to false.
            showPaymentButton = tmpShowPaymentButton == 0 ? null : tmpShowPaymentButton == 1;
            byte tmpIsPurchased = in.readByte();
            isPurchased = tmpIsPurchased == 0 ? null : tmpIsPurchased == 1;
        }
    }
}
