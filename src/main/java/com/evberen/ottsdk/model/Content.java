/*
 * Maps a JSON content payload (title, description, poster and background images, and numbered rows
 * of elements) onto plain objects through Gson annotations, and lets the resulting tree travel
 * between Android components inside a Parcel. Content holds a list of DataRow, each DataRow holds
 * a list of Elements, and each Elements may hold one Properties object, so parcelling the root
 * writes the whole tree. Every class pairs writeToParcel with a Parcel constructor that reads the
 * same values in the same order. Parcel values carry no field names, so that order is all that
 * keeps writer and reader in step, and a field added on one side must be added on the other at the
 * same position.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable bean whose getters hand back the stored references themselves, so a caller that edits
 * the returned list edits this object.
 */
public class Content  implements Parcelable {

@SerializedName("backgroundImage")
@Expose
private String backgroundImage;
@SerializedName("description")
@Expose
private String description;
/**
 * Null until Gson finds a "dataRows" key or setDataRows is called, so getDataRows can return null
 * on a new or partly filled object.
 */
@SerializedName("dataRows")
@Expose
private List<Content.DataRow> dataRows = null;
@SerializedName("posterImage")
@Expose
private String posterImage;
@SerializedName("title")
@Expose
private String title;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public List<DataRow> getDataRows() {
        return dataRows;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setDataRows(List<DataRow> dataRows) {
        this.dataRows = dataRows;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Zero means no file descriptors are embedded in the parcelled data; each nested class returns
     * the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five values in a fixed order that the Parcel constructor reads back identically;
     * writeList writes each row together with its class name, which is why the reader supplies
     * DataRow's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backgroundImage);
        dest.writeString(this.description);
        dest.writeList(this.dataRows);
        dest.writeString(this.posterImage);
        dest.writeString(this.title);
    }

    /**
     * Empty instance used by Gson and by callers that fill fields through the setters.
     */
    public Content() {
    }

    /**
     * Called through CREATOR when a Content is rebuilt from a Parcel.
     */
    protected Content(Parcel in) {
        this.backgroundImage = in.readString();
        this.description = in.readString();
        // The list exists before readList fills it, so dataRows is never null after unparcelling,
        // even though it can be null after JSON parsing.
        this.dataRows = new ArrayList<DataRow>();
        in.readList(this.dataRows, DataRow.class.getClassLoader());
        this.posterImage = in.readString();
        this.title = in.readString();
    }

    /**
     * Static factory that Parcel looks up to rebuild Content objects; newArray lets Parcel
     * allocate typed arrays when reading arrays of them.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    /**
     * Groups an ordered list of Elements with a row number and a row data type string, and parcels
     * all three.
     */
    public static class DataRow  implements Parcelable {

    @SerializedName("elements")
    @Expose
    private List<Elements> elements = null;
    @SerializedName("rowDataType")
    @Expose
    private String rowDataType;
    /**
     * Boxed Integer, so a missing "rowNumber" key stays null instead of becoming 0.
     */
    @SerializedName("rowNumber")
    @Expose
    private Integer rowNumber;

        public List<Elements> getElements() {
            return elements;
        }

        public String getRowDataType() {
            return rowDataType;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public void setElements(List<Elements> elements) {
            this.elements = elements;
        }

        public void setRowDataType(String rowDataType) {
            this.rowDataType = rowDataType;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel order is rowDataType, elements, rowNumber, which differs from the field
         * declaration order; the Parcel constructor follows this write order, not the
         * declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.rowDataType);
            dest.writeList(this.elements);
            // writeValue tags the value with its type, so a null rowNumber round-trips as null,
            // whereas writeInt would need a non-null int.
            dest.writeValue(this.rowNumber);
        }

        public DataRow() {
        }

        protected DataRow(Parcel in) {
            this.rowDataType = in.readString();
            // Same pre-created list as in Content, so elements is non-null after unparcelling.
            this.elements = new ArrayList<Elements>();
            in.readList(this.elements, Elements.class.getClassLoader());
            // readValue returns the tagged object, or null if null was written; the cast relies on
            // the parcel having come from writeToParcel.
            this.rowNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataRow> CREATOR = new Parcelable.Creator<DataRow>() {
            @Override
            public DataRow createFromParcel(Parcel source) {
                return new DataRow(source);
            }

            @Override
            public DataRow[] newArray(int size) {
                return new DataRow[size];
            }
        };
    }

    /**
     * Carries one element's subtype and type strings, content code, colours, data string, id,
     * click flag, target and optional Properties.
     */
    public static class Elements  implements Parcelable {

    @SerializedName("elementSubtype")
    @Expose
    private String elementSubtype;
    @SerializedName("contentCode")
    @Expose
    private String contentCode;
    @SerializedName("bgColor")
    @Expose
    private String bgColor;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("elementType")
    @Expose
    private String elementType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed, so a missing "isClickable" stays null, a third state callers must handle before
     * unboxing into a boolean.
     */
    @SerializedName("isClickable")
    @Expose
    private Boolean isClickable;
    /**
     * Nested Parcelable written with writeParcelable, so it may be null and still round-trip.
     */
    @SerializedName("properties")
    @Expose
    private Properties properties;
    @SerializedName("target")
    @Expose
    private String target;

        public String getBgColor() {
            return bgColor;
        }

        public String getColor() {
            return color;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getData() {
            return data;
        }

        public String getElementSubtype() {
            return elementSubtype;
        }

        public String getElementType() {
            return elementType;
        }

        public Integer getId() {
            return id;
        }

        public Boolean getIsClickable() {
            return isClickable;
        }

        public Properties getProperties() {
            return properties;
        }

        public String getTarget() {
            return target;
        }

        /**
         * Refills an existing instance in the same order as writeToParcel and the Parcel
         * constructor, whose body it repeats; changing the parcel layout means updating all three.
         */
        public void readFromParcel(Parcel in) {
            this.elementSubtype = in.readString();
            this.contentCode = in.readString();
            this.data = in.readString();
            this.color = in.readString();
            this.bgColor = in.readString();
            // Reads the tagged Integer written by writeValue; a null id comes back null.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.target = in.readString();
            this.isClickable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.elementType = in.readString();
            // readParcelable reads the class name that writeParcelable stored and resolves it with
            // Properties' class loader; a null written there comes back as null.
            this.properties = in.readParcelable(Properties.class.getClassLoader());
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setElementSubtype(String elementSubtype) {
            this.elementSubtype = elementSubtype;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsClickable(Boolean isClickable) {
            this.isClickable = isClickable;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is five strings, id, target, isClickable, elementType, then properties; both
         * readers must follow it exactly, because if one skipped the first string, the contentCode
         * value would land in elementSubtype and every later value would shift.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.elementSubtype);
            dest.writeString(this.contentCode);
            dest.writeString(this.data);
            dest.writeString(this.color);
            dest.writeString(this.bgColor);
            dest.writeValue(this.id);
            dest.writeString(this.target);
            dest.writeValue(this.isClickable);
            dest.writeString(this.elementType);
            // Passes the caller's flags on to the nested Properties write.
            dest.writeParcelable(this.properties, flags);
        }

        public Elements() {
        }

        /**
         * Called through CREATOR and mirrors readFromParcel line for line.
         */
        protected Elements(Parcel in) {
            this.elementSubtype = in.readString();
            this.contentCode = in.readString();
            this.data = in.readString();
            this.color = in.readString();
            this.bgColor = in.readString();
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.target = in.readString();
            this.isClickable = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.elementType = in.readString();
            this.properties = in.readParcelable(Properties.class.getClassLoader());
        }

        public static final Parcelable.Creator<Elements> CREATOR = new Parcelable.Creator<Elements>() {
            @Override
            public Elements createFromParcel(Parcel source) {
                return new Elements(source);
            }

            @Override
            public Elements[] newArray(int size) {
                return new Elements[size];
            }
        };
    }

    /**
     * Holds settings named by the JSON keys, in mixed snake and camel case, all strings except one
     * Boolean; the Java field names copy those keys.
     */
    public static class Properties  implements Parcelable {

    @SerializedName("show_popup_addonsubscribe")
    @Expose
    private String show_popup_addonsubscribe;
    @SerializedName("message_addonsubscribe")
    @Expose
    private String message_addonsubscribe;
    @SerializedName("deeplink_info")
    @Expose
    private String deeplink_info;
    /**
     * Kept as text exactly as the JSON gives it; nothing here converts it to a boolean.
     */
    @SerializedName("isDeeplinking")
    @Expose
    private String isDeeplinking;
    @SerializedName("hintText")
    @Expose
    private String hintText;
    /**
     * The only Boolean here, hence the only value parcelled with writeValue rather than
     * writeString.
     */
    @SerializedName("showDrawer")
    @Expose
    private Boolean showDrawer;
    @SerializedName("unifyProgramId")
    @Expose
    private String unifyProgramId;
    /**
     * This and the next field are held as strings; no numeric parsing happens in this class.
     */
    @SerializedName("continueWatchRemainingDuration")
    @Expose
    private String continueWatchRemainingDuration;
    @SerializedName("continueWatchWathedPosition")
    @Expose
    private String continueWatchWathedPosition;

        public String getContinueWatchRemainingDuration() {
            return continueWatchRemainingDuration;
        }

        public String getContinueWatchWathedPosition() {
            return continueWatchWathedPosition;
        }

        public String getDeeplink_info() {
            return deeplink_info;
        }

        public String getHintText() {
            return hintText;
        }

        public String getIsDeeplinking() {
            return isDeeplinking;
        }

        public String getMessage_addonsubscribe() {
            return message_addonsubscribe;
        }

        public Boolean getShowDrawer() {
            return showDrawer;
        }

        public String getShow_popup_addonsubscribe() {
            return show_popup_addonsubscribe;
        }

        public String getUnifyProgramId() {
            return unifyProgramId;
        }

        /**
         * Same sequence as writeToParcel and the Parcel constructor, letting a caller reuse an
         * existing Properties; all three must change together.
         */
        public void readFromParcel(Parcel in) {
            this.show_popup_addonsubscribe = in.readString();
            this.message_addonsubscribe = in.readString();
            this.deeplink_info = in.readString();
            this.isDeeplinking = in.readString();
            this.hintText = in.readString();
            this.showDrawer = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.unifyProgramId = in.readString();
            this.continueWatchRemainingDuration = in.readString();
            this.continueWatchWathedPosition = in.readString();
        }

        public void setContinueWatchRemainingDuration(String continueWatchRemainingDuration) {
            this.continueWatchRemainingDuration = continueWatchRemainingDuration;
        }

        public void setContinueWatchWathedPosition(String continueWatchWathedPosition) {
            this.continueWatchWathedPosition = continueWatchWathedPosition;
        }

        public void setDeeplink_info(String deeplink_info) {
            this.deeplink_info = deeplink_info;
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

        public void setIsDeeplinking(String isDeeplinking) {
            this.isDeeplinking = isDeeplinking;
        }

        public void setMessage_addonsubscribe(String message_addonsubscribe) {
            this.message_addonsubscribe = message_addonsubscribe;
        }

        public void setShowDrawer(Boolean showDrawer) {
            this.showDrawer = showDrawer;
        }

        public void setShow_popup_addonsubscribe(String show_popup_addonsubscribe) {
            this.show_popup_addonsubscribe = show_popup_addonsubscribe;
        }

        public void setUnifyProgramId(String unifyProgramId) {
            this.unifyProgramId = unifyProgramId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nine values with showDrawer in sixth place; both readers depend on that exact position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.show_popup_addonsubscribe);
            dest.writeString(this.message_addonsubscribe);
            dest.writeString(this.deeplink_info);
            dest.writeString(this.isDeeplinking);
            dest.writeString(this.hintText);
            dest.writeValue(this.showDrawer);
            dest.writeString(this.unifyProgramId);
            dest.writeString(this.continueWatchRemainingDuration);
            dest.writeString(this.continueWatchWathedPosition);
        }

        public Properties() {
        }

        /**
         * Called through CREATOR, including when Elements' readParcelable rebuilds its nested
         * Properties.
         */
        protected Properties(Parcel in) {
            this.show_popup_addonsubscribe = in.readString();
            this.message_addonsubscribe = in.readString();
            this.deeplink_info = in.readString();
            this.isDeeplinking = in.readString();
            this.hintText = in.readString();
            this.showDrawer = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.unifyProgramId = in.readString();
            this.continueWatchRemainingDuration = in.readString();
            this.continueWatchWathedPosition = in.readString();
        }

        public static final Parcelable.Creator<Properties> CREATOR = new Parcelable.Creator<Properties>() {
            @Override
            public Properties createFromParcel(Parcel source) {
                return new Properties(source);
            }

            @Override
            public Properties[] newArray(int size) {
                return new Properties[size];
            }
        };
    }
}
