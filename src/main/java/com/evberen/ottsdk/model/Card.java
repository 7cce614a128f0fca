/*
 * Holds one content card parsed from JSON by Gson and lets it pass between Android components as a
 * Parcelable. Card brings together several parts: a PosterDisplay block with its Marker list, a
 * network info list, a Target, a Metadata block of KeyValue wrappers, an optional Hover with
 * HoverElement entries, and an ad object that is not mapped from JSON. Each type writes its fields
 * to a Parcel in a fixed sequence in writeToParcel. It reads them back in that same sequence in
 * its protected Parcel constructor, which its CREATOR calls. Card, Metadata and PosterDisplay
 * repeat that reading in a public readFromParcel that refills an existing instance, so any change
 * to a field list has to be made in the writer and every reader together.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Card implements Parcelable {
    @SerializedName("cardType")
    @Expose
    private String cardType;
    @SerializedName("display")
    @Expose
    private PosterDisplay display = null;
    @SerializedName("networkInfo")
    @Expose
    private List<NetworkInfo> mNetworkInfo = null;
    @SerializedName("target")
    @Expose
    private Target target = null;
    @SerializedName("metadata")
    @Expose
    private Metadata metadata = null;
    @SerializedName("template")
    @Expose
    private String template = null;
    @SerializedName("hover")
    @Expose
    private Hover hover;
    /**
     * Ad payload supplied by caller code. It is typed as Object, so it survives a Parcel round
     * trip only when the value stored here is a Parcelable.
     */
    private Object adObject = null;

    /**
     * No-argument constructor used when a card is built in code or by Gson. All fields keep the
     * null defaults declared above until set.
     */
    public Card() {
    }

    public Object getAdObject() {
        return adObject;
    }

    public String getCardType() {
        return cardType;
    }

    public PosterDisplay getDisplay() {
        return this.display;
    }

    public Hover getHover() {
        return this.hover;
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    public Target getTarget() {
        return this.target;
    }

    public String getTemplate() {
        return this.template;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this card.
     */
    public List<NetworkInfo> getmNetworkInfo() {
        return mNetworkInfo;
    }

    /**
     * Refills this existing instance using the same read sequence as the protected Card(Parcel)
     * constructor: cardType, display, network info list, target, metadata, template, adObject,
     * hover. Every field is replaced, so earlier values are lost. It must consume exactly what
     * writeToParcel produced, or later reads from the same Parcel start at the wrong position.
     */
    public void readFromParcel(Parcel parcel) {
        this.cardType = parcel.readString();
        this.display = parcel.readParcelable(PosterDisplay.class.getClassLoader());
        this.mNetworkInfo = parcel.createTypedArrayList(NetworkInfo.CREATOR);
        this.target = parcel.readParcelable(Target.class.getClassLoader());
        this.metadata = parcel.readParcelable(Metadata.class.getClassLoader());
        this.template = parcel.readString();
        // Resolves the stored class name through Card's class loader. If writeToParcel wrote null
        // here because adObject was not Parcelable, this reads back null.
        this.adObject = parcel.readParcelable(Card.class.getClassLoader());
        this.hover = parcel.readParcelable(Hover.class.getClassLoader());
    }

    /**
     * Stores any object. Only a Parcelable value is kept by writeToParcel; any other type comes
     * back as null after parcelling.
     */
    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDisplay(PosterDisplay posterDisplay) {
        this.display = posterDisplay;
    }

    public void setHover(Hover hover) {
        this.hover = hover;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setmNetworkInfo(List<NetworkInfo> networkInfo) {
        this.mNetworkInfo = networkInfo;
    }

    /**
     * Writes eight entries in a fixed order that both readers mirror. For example, a card whose
     * adObject is a plain String writes a null marker in the seventh slot. After createFromParcel,
     * getAdObject then returns null while the other fields come back as written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.cardType);
        parcel.writeParcelable(this.display, flags);
        // writeTypedList stores the elements' contents but not their class names, so the reader
        // must supply NetworkInfo.CREATOR. A null list is written as length -1 and read back as
        // null.
        parcel.writeTypedList(this.mNetworkInfo);
        parcel.writeParcelable(this.target, flags);
        parcel.writeParcelable(this.metadata, flags);
        parcel.writeString(this.template);
        // A non-Parcelable ad object, or null, is replaced by a null entry. That keeps the slot
        // present, so the hover read that follows still lines up.
        parcel.writeParcelable(this.adObject instanceof Parcelable ? (Parcelable) this.adObject : null, flags);
        parcel.writeParcelable(this.hover, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this static field by name to rebuild Cards from a Parcel. newArray gives it
     * correctly typed arrays for array reads.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each readParcelable consumes the
     * class name and body that writeParcelable stored, so moving one line here without changing
     * the writer shifts every later value.
     */
    protected Card(Parcel parcel) {
        this.cardType = parcel.readString();
        this.display = parcel.readParcelable(PosterDisplay.class.getClassLoader());
        this.mNetworkInfo = parcel.createTypedArrayList(NetworkInfo.CREATOR);
        this.target = parcel.readParcelable(Target.class.getClassLoader());
        this.metadata = parcel.readParcelable(Metadata.class.getClassLoader());
        this.template = parcel.readString();
        this.adObject = parcel.readParcelable(Card.class.getClassLoader());
        this.hover = parcel.readParcelable(Hover.class.getClassLoader());
    }

    /**
     * Optional hover block read from the card's hover key, holding a list of HoverElement entries.
     * Its only constructor is the Parcel one used by CREATOR.
     */
    public static class Hover implements Parcelable {
        @Expose
        @SerializedName("elements")
        private List<HoverElement> elements = null;

        public List<HoverElement> getElements() {
            return this.elements;
        }

        public void setElements(List<HoverElement> elements) {
            this.elements = elements;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Reads the list written by writeTypedList. A list written as null comes back null, and an
         * empty list comes back as an empty ArrayList.
         */
        protected Hover(Parcel parcel) {
            this.elements = parcel.createTypedArrayList(HoverElement.CREATOR);
        }

        /**
         * Writes only the element list, which is why the constructor above needs a single
         * typed-list read.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(this.elements);
        }

        /**
         * Used when Card calls readParcelable with Hover's class loader to rebuild its hover
         * field.
         */
        public static final Creator<Hover> CREATOR = new Creator<Hover>() {
            @Override
            public Hover createFromParcel(Parcel in) {
                return new Hover(in);
            }

            @Override
            public Hover[] newArray(int size) {
                return new Hover[size];
            }
        };
    }

    /**
     * One entry inside a Hover, made of four strings taken from the JSON keys key, value,
     * elementType and icon.
     */
    public static class HoverElement implements Parcelable {
        @Expose
        @SerializedName("key")
        private String key;
        @Expose
        @SerializedName("value")
        private String value;
        @Expose
        @SerializedName("elementType")
        private String elementType;
        @Expose
        @SerializedName("icon")
        private String icon;

        /**
         * Reads the four strings in the order writeToParcel writes them: key, value, elementType,
         * icon.
         */
        protected HoverElement(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
            this.elementType = in.readString();
            this.icon = in.readString();
        }

        public String getElementType() {
            return this.elementType;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order must match the Parcel constructor above. A null string is written as a null
         * marker and read back as null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(key);
            parcel.writeString(value);
            parcel.writeString(elementType);
            parcel.writeString(icon);
        }

        /**
         * Hover passes this to createTypedArrayList, because writeTypedList stores no class names
         * for the elements.
         */
        public static final Creator<HoverElement> CREATOR = new Creator<HoverElement>() {
            @Override
            public HoverElement createFromParcel(Parcel in) {
                return new HoverElement(in);
            }

            @Override
            public HoverElement[] newArray(int size) {
                return new HoverElement[size];
            }
        };
    }

    /**
     * Wraps a single string so Metadata entries parse from JSON objects of the form {"value":
     * "abc"}. For that input, getValue returns abc. Every Metadata field uses this wrapper.
     */
    public static class KeyValue implements Parcelable {
        @SerializedName("value")
        @Expose
        private String value;

        public KeyValue() {
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only entry written; the protected constructor below reads it back the same way.
            dest.writeString(this.value);
        }

        protected KeyValue(Parcel in) {
            this.value = in.readString();
        }

        /**
         * Found through KeyValue's class loader when Metadata reads each wrapper with
         * readParcelable.
         */
        public static final Parcelable.Creator<KeyValue> CREATOR = new Parcelable.Creator<KeyValue>() {
            @Override
            public KeyValue createFromParcel(Parcel source) {
                return new KeyValue(source);
            }

            @Override
            public KeyValue[] newArray(int size) {
                return new KeyValue[size];
            }
        };
    }

    /**
     * Groups the card's metadata as twenty-four KeyValue wrappers, each matching a JSON key whose
     * content is an object with a value string. For example, JSON {"title": {"value": "News"}}
     * makes getTitle().getValue() return News. A missing key leaves getTitle() null, so callers
     * have to check the wrapper before reading its value.
     */
    public static class Metadata implements Parcelable {
        @SerializedName("partnerName")
        @Expose
        private KeyValue partnerName;

        @SerializedName("code")
        @Expose
        private KeyValue code;

        @SerializedName("id")
        @Expose
        private KeyValue id;

        @SerializedName("contentType")
        @Expose
        private KeyValue contentType;

        @SerializedName("payType")
        @Expose
        private KeyValue payType;

        @SerializedName("monochromeImage")
        @Expose
        private KeyValue monochromeImage;

        @SerializedName("contentCount")
        @Expose
        private KeyValue contentCount;

        @SerializedName("title")
        @Expose
        private KeyValue title;

        @SerializedName("partnerCode")
        @Expose
        private KeyValue partnerCode;

        /**
         * The Java field is named channelID but the JSON key is channelId. Renaming the field
         * leaves parsing unchanged, while changing the annotation changes which key is read.
         */
        @SerializedName("channelId")
        @Expose
        private KeyValue channelID;

        @SerializedName("showDrawer")
        @Expose
        private KeyValue showDrawer;

        @SerializedName("unifyProgramId")
        @Expose
        private KeyValue unifyProgramId;

        @SerializedName("comingSoon")
        @Expose
        private KeyValue comingSoon;

        @SerializedName("isLinear")
        @Expose
        private KeyValue isLinear;

        @SerializedName("gameszop")
        @Expose
        private KeyValue gameszop;

        @SerializedName("previewUrl")
        @Expose
        private KeyValue previewUrl;

        @SerializedName("isUserFollowing")
        @Expose
        private KeyValue isUserFollowing;

        @SerializedName("isUserLiked")
        @Expose
        private KeyValue isUserLiked;

        @SerializedName("videosCount")
        @Expose
        private KeyValue videosCount;

        @SerializedName("followersCount")
        @Expose
        private KeyValue followersCount;

        @SerializedName("parentIconPath")
        @Expose
        private KeyValue parentIconPath;

        @SerializedName("size")
        @Expose
        private KeyValue size;

        @SerializedName("planid")
        @Expose
        private KeyValue planid;

        @SerializedName("hungamaGames")
        @Expose
        private KeyValue hungamaGames;

        public Metadata() {
        }

        public KeyValue getChannelID() {
            return this.channelID;
        }

        public KeyValue getCode() {
            return this.code;
        }

        public KeyValue getComingSoon() {
            return this.comingSoon;
        }

        public KeyValue getContentCount() {
            return this.contentCount;
        }

        public KeyValue getContentType() {
            return this.contentType;
        }

        public KeyValue getFollowersCount() {
            return this.followersCount;
        }

        public KeyValue getGameszop() {
            return this.gameszop;
        }

        public KeyValue getHungamaGames() {
            return this.hungamaGames;
        }

        public KeyValue getId() {
            return this.id;
        }

        public KeyValue getIsLinear() {
            return this.isLinear;
        }

        public KeyValue getIsUserFollowing() {
            return this.isUserFollowing;
        }

        public KeyValue getIsUserLiked() {
            return this.isUserLiked;
        }

        public KeyValue getMonochromeImage() {
            return this.monochromeImage;
        }

        public KeyValue getParentIconPath() {
            return this.parentIconPath;
        }

        public KeyValue getPartnerCode() {
            return this.partnerCode;
        }

        public KeyValue getPartnerName() {
            return this.partnerName;
        }

        public KeyValue getPayType() {
            return this.payType;
        }

        public KeyValue getPlanid() {
            return this.planid;
        }

        public KeyValue getPreviewUrl() {
            return this.previewUrl;
        }

        public KeyValue getShowDrawer() {
            return this.showDrawer;
        }

        public KeyValue getSize() {
            return this.size;
        }

        public KeyValue getTitle() {
            return this.title;
        }

        public KeyValue getUnifyProgramId() {
            return this.unifyProgramId;
        }

        public KeyValue getVideosCount() {
            return this.videosCount;
        }

        /**
         * Refills this instance in the same twenty-four-step order as the Parcel constructor and
         * writeToParcel, reusing one local for each read. Each step yields null wherever the
         * writer stored a null wrapper.
         */
        public void readFromParcel(Parcel parcel) {
            KeyValue keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.partnerName = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.code = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.id = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.contentType = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.payType = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.monochromeImage = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.contentCount = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.title = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.partnerCode = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.channelID = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.showDrawer = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.unifyProgramId = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.comingSoon = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.isLinear = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.gameszop = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.previewUrl = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.isUserFollowing = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.isUserLiked = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.videosCount = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.followersCount = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.parentIconPath = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.size = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.planid = keyValue;
            keyValue = parcel.readParcelable(KeyValue.class.getClassLoader());
            this.hungamaGames = keyValue;
        }

        public void setChannelID(KeyValue keyValue) {
            this.channelID = keyValue;
        }

        public void setCode(KeyValue keyValue) {
            this.code = keyValue;
        }

        public void setComingSoon(KeyValue keyValue) {
            this.comingSoon = keyValue;
        }

        public void setContentCount(KeyValue keyValue) {
            this.contentCount = keyValue;
        }

        public void setContentType(KeyValue keyValue) {
            this.contentType = keyValue;
        }

        public void setFollowersCount(KeyValue keyValue) {
            this.followersCount = keyValue;
        }

        public void setGameszop(KeyValue keyValue) {
            this.gameszop = keyValue;
        }

        public void setHungamaGames(KeyValue keyValue) {
            this.hungamaGames = keyValue;
        }

        public void setId(KeyValue keyValue) {
            this.id = keyValue;
        }

        public void setIsLinear(KeyValue keyValue) {
            this.isLinear = keyValue;
        }

        public void setIsUserFollowing(KeyValue keyValue) {
            this.isUserFollowing = keyValue;
        }

        public void setIsUserLiked(KeyValue keyValue) {
            this.isUserLiked = keyValue;
        }

        public void setMonochromeImage(KeyValue keyValue) {
            this.monochromeImage = keyValue;
        }

        public void setParentIconPath(KeyValue keyValue) {
            this.parentIconPath = keyValue;
        }

        public void setPartnerCode(KeyValue keyValue) {
            this.partnerCode = keyValue;
        }

        public void setPartnerName(KeyValue keyValue) {
            this.partnerName = keyValue;
        }

        public void setPayType(KeyValue keyValue) {
            this.payType = keyValue;
        }

        public void setPlanid(KeyValue keyValue) {
            this.planid = keyValue;
        }

        public void setPreviewUrl(KeyValue keyValue) {
            this.previewUrl = keyValue;
        }

        public void setShowDrawer(KeyValue keyValue) {
            this.showDrawer = keyValue;
        }

        public void setSize(KeyValue keyValue) {
            this.size = keyValue;
        }

        public void setTitle(KeyValue keyValue) {
            this.title = keyValue;
        }

        public void setUnifyProgramId(KeyValue keyValue) {
            this.unifyProgramId = keyValue;
        }

        public void setVideosCount(KeyValue keyValue) {
            this.videosCount = keyValue;
        }


        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Writes the twenty-four wrappers in the same order as the field declarations.
         * writeParcelable records each wrapper's class name before its content, and a null wrapper
         * takes only a null marker. Both readers follow this order exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.partnerName, flags);
            dest.writeParcelable(this.code, flags);
            dest.writeParcelable(this.id, flags);
            dest.writeParcelable(this.contentType, flags);
            dest.writeParcelable(this.payType, flags);
            dest.writeParcelable(this.monochromeImage, flags);
            dest.writeParcelable(this.contentCount, flags);
            dest.writeParcelable(this.title, flags);
            dest.writeParcelable(this.partnerCode, flags);
            dest.writeParcelable(this.channelID, flags);
            dest.writeParcelable(this.showDrawer, flags);
            dest.writeParcelable(this.unifyProgramId, flags);
            dest.writeParcelable(this.comingSoon, flags);
            dest.writeParcelable(this.isLinear, flags);
            dest.writeParcelable(this.gameszop, flags);
            dest.writeParcelable(this.previewUrl, flags);
            dest.writeParcelable(this.isUserFollowing, flags);
            dest.writeParcelable(this.isUserLiked, flags);
            dest.writeParcelable(this.videosCount, flags);
            dest.writeParcelable(this.followersCount, flags);
            dest.writeParcelable(this.parentIconPath, flags);
            dest.writeParcelable(this.size, flags);
            dest.writeParcelable(this.planid, flags);
            dest.writeParcelable(this.hungamaGames, flags);
        }

        /**
         * Reads with KeyValue's class loader so the class names stored by writeParcelable can be
         * resolved. The sequence must stay identical to writeToParcel.
         */
        protected Metadata(Parcel in) {
            this.partnerName = in.readParcelable(KeyValue.class.getClassLoader());
            this.code = in.readParcelable(KeyValue.class.getClassLoader());
            this.id = in.readParcelable(KeyValue.class.getClassLoader());
            this.contentType = in.readParcelable(KeyValue.class.getClassLoader());
            this.payType = in.readParcelable(KeyValue.class.getClassLoader());
            this.monochromeImage = in.readParcelable(KeyValue.class.getClassLoader());
            this.contentCount = in.readParcelable(KeyValue.class.getClassLoader());
            this.title = in.readParcelable(KeyValue.class.getClassLoader());
            this.partnerCode = in.readParcelable(KeyValue.class.getClassLoader());
            this.channelID = in.readParcelable(KeyValue.class.getClassLoader());
            this.showDrawer = in.readParcelable(KeyValue.class.getClassLoader());
            this.unifyProgramId = in.readParcelable(KeyValue.class.getClassLoader());
            this.comingSoon = in.readParcelable(KeyValue.class.getClassLoader());
            this.isLinear = in.readParcelable(KeyValue.class.getClassLoader());
            this.gameszop = in.readParcelable(KeyValue.class.getClassLoader());
            this.previewUrl = in.readParcelable(KeyValue.class.getClassLoader());
            this.isUserFollowing = in.readParcelable(KeyValue.class.getClassLoader());
            this.isUserLiked = in.readParcelable(KeyValue.class.getClassLoader());
            this.videosCount = in.readParcelable(KeyValue.class.getClassLoader());
            this.followersCount = in.readParcelable(KeyValue.class.getClassLoader());
            this.parentIconPath = in.readParcelable(KeyValue.class.getClassLoader());
            this.size = in.readParcelable(KeyValue.class.getClassLoader());
            this.planid = in.readParcelable(KeyValue.class.getClassLoader());
            this.hungamaGames = in.readParcelable(KeyValue.class.getClassLoader());
        }

        /**
         * Reached when Card reads its metadata field with readParcelable.
         */
        public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
            @Override
            public Metadata createFromParcel(Parcel source) {
                return new Metadata(source);
            }

            @Override
            public Metadata[] newArray(int size) {
                return new Metadata[size];
            }
        };
    }

    /**
     * Holds a card's display values from JSON: a title, seven numbered subtitles, image and icon
     * strings, layout, language, pay type, upload date, views and a list of Marker entries. Every
     * field except markers is a plain string.
     */
    public static class PosterDisplay implements Parcelable {
        @SerializedName("subtitle3")
        @Expose
        private String subtitle3;
        @SerializedName("subtitle5")
        @Expose
        private String subtitle5;
        @SerializedName("parentIcon")
        @Expose
        private String parentIcon;
        @SerializedName("subtitle2")
        @Expose
        private String subtitle2;
        /**
         * Stays null when the JSON has no markers key. The Parcel code keeps that null rather than
         * turning it into an empty list.
         */
        @SerializedName("markers")
        @Expose
        private List<Marker> markers = null;
        @SerializedName("parentName")
        @Expose
        private String parentName;
        @SerializedName("subtitle1")
        @Expose
        private String subtitle1;
        @SerializedName("subtitle4")
        @Expose
        private String subtitle4;
        @SerializedName("layout")
        @Expose
        private String layout;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("language")
        @Expose
        private String language;
        @SerializedName("payType")
        @Expose
        private String payType;
        @SerializedName("partnerIcon")
        @Expose
        private String partnerIcon;
        @SerializedName("subtitle6")
        @Expose
        private String subtitle6;
        @SerializedName("subtitle7")
        @Expose
        private String subtitle7;
        @SerializedName("uploadedDate")
        @Expose
        private String uploadedDate;
        @SerializedName("views")
        @Expose
        private String views;

        public PosterDisplay() {
        }

        public List<Marker> getMarkers() {
            return this.markers;
        }

        public String getParentName() {
            return this.parentName;
        }

        public String getSubtitle1() {
            return this.subtitle1;
        }

        public String getSubtitle2() {
            return this.subtitle2;
        }

        public String getSubtitle3() {
            return this.subtitle3;
        }

        public String getSubtitle4() {
            return this.subtitle4;
        }

        public String getSubtitle5() {
            return this.subtitle5;
        }

        public String getSubtitle6() {
            return this.subtitle6;
        }

        public String getSubtitle7() {
            return this.subtitle7;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUploadedDate() {
            return this.uploadedDate;
        }

        public String getViews() {
            return this.views;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getLayout() {
            return this.layout;
        }

        public String getParentIcon() {
            return this.parentIcon;
        }

        public String getPartnerIcon() {
            return this.partnerIcon;
        }

        public String getPayType() {
            return this.payType;
        }

        /**
         * Refills an existing instance in the Parcel order used by writeToParcel, which differs
         * from the declaration order because subtitle5 comes before subtitle3. If only one side
         * swapped those two reads, a display written with subtitle3 = A and subtitle5 = B would
         * read back with the values exchanged. No error would be raised, because both are strings.
         */
        public void readFromParcel(Parcel parcel) {
            this.subtitle5 = parcel.readString();
            this.subtitle3 = parcel.readString();
            this.parentIcon = parcel.readString();
            this.subtitle2 = parcel.readString();
            this.markers = parcel.createTypedArrayList(Marker.CREATOR);
            this.parentName = parcel.readString();
            this.subtitle1 = parcel.readString();
            this.subtitle4 = parcel.readString();
            this.layout = parcel.readString();
            this.title = parcel.readString();
            this.imageUrl = parcel.readString();
            this.language = parcel.readString();
            this.payType = parcel.readString();
            this.partnerIcon = parcel.readString();
            this.subtitle6 = parcel.readString();
            this.subtitle7 = parcel.readString();
            this.uploadedDate = parcel.readString();
            this.views = parcel.readString();
        }

        public void setMarkers(List<Marker> markers) {
            this.markers = markers;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setSubtitle1(String subtitle1) {
            this.subtitle1 = subtitle1;
        }

        public void setSubtitle2(String subtitle2) {
            this.subtitle2 = subtitle2;
        }

        public void setSubtitle3(String subtitle3) {
            this.subtitle3 = subtitle3;
        }

        public void setSubtitle4(String subtitle4) {
            this.subtitle4 = subtitle4;
        }

        public void setSubtitle5(String subtitle5) {
            this.subtitle5 = subtitle5;
        }

        public void setSubtitle6(String subtitle6) {
            this.subtitle6 = subtitle6;
        }

        public void setSubtitle7(String subtitle7) {
            this.subtitle7 = subtitle7;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUploadedDate(String uploadedDate) {
            this.uploadedDate = uploadedDate;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public void setParentIcon(String parentIcon) {
            this.parentIcon = parentIcon;
        }

        public void setPartnerIcon(String partnerIcon) {
            this.partnerIcon = partnerIcon;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        /**
         * Writes eighteen entries in the same sequence both readers use: seventeen strings, plus
         * the markers list in the fifth position.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.subtitle5);
            parcel.writeString(this.subtitle3);
            parcel.writeString(this.parentIcon);
            parcel.writeString(this.subtitle2);
            // Markers are written as a typed list without class names, which is why the readers
            // pass Marker.CREATOR.
            parcel.writeTypedList(this.markers);
            parcel.writeString(this.parentName);
            parcel.writeString(this.subtitle1);
            parcel.writeString(this.subtitle4);
            parcel.writeString(this.layout);
            parcel.writeString(this.title);
            parcel.writeString(this.imageUrl);
            parcel.writeString(this.language);
            parcel.writeString(this.payType);
            parcel.writeString(this.partnerIcon);
            parcel.writeString(this.subtitle6);
            parcel.writeString(this.subtitle7);
            parcel.writeString(this.uploadedDate);
            parcel.writeString(this.views);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same read sequence as readFromParcel. CREATOR calls this when Card reads its display
         * field with readParcelable.
         */
        protected PosterDisplay(Parcel parcel) {
            this.subtitle5 = parcel.readString();
            this.subtitle3 = parcel.readString();
            this.parentIcon = parcel.readString();
            this.subtitle2 = parcel.readString();
            this.markers = parcel.createTypedArrayList(Marker.CREATOR);
            this.parentName = parcel.readString();
            this.subtitle1 = parcel.readString();
            this.subtitle4 = parcel.readString();
            this.layout = parcel.readString();
            this.title = parcel.readString();
            this.imageUrl = parcel.readString();
            this.language = parcel.readString();
            this.payType = parcel.readString();
            this.partnerIcon = parcel.readString();
            this.subtitle6 = parcel.readString();
            this.subtitle7 = parcel.readString();
            this.uploadedDate = parcel.readString();
            this.views = parcel.readString();
        }

        public static final Creator<PosterDisplay> CREATOR = new Creator<PosterDisplay>() {
            @Override
            public PosterDisplay createFromParcel(Parcel source) {
                return new PosterDisplay(source);
            }

            @Override
            public PosterDisplay[] newArray(int size) {
                return new PosterDisplay[size];
            }
        };

        /**
         * One entry of PosterDisplay's markers list, holding a marker type, a value, and
         * background and text color strings as given in the JSON.
         */
        public static class Marker implements Parcelable {
            @SerializedName("markerType")
            @Expose
            private String markerType;
            @SerializedName("value")
            @Expose
            private String value;
            @SerializedName("bgColor")
            @Expose
            private String bgColor;
            @SerializedName("textColor")
            @Expose
            private String textColor;

            public Marker() {
            }

            public String getBgColor() {
                return this.bgColor;
            }

            public String getMarkerType() {
                return this.markerType;
            }

            public String getTextColor() {
                return this.textColor;
            }

            public String getValue() {
                return this.value;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public void setMarkerType(String markerType) {
                this.markerType = markerType;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Writes markerType, value, bgColor, textColor; the Parcel constructor below reads
             * them in that order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.markerType);
                dest.writeString(this.value);
                dest.writeString(this.bgColor);
                dest.writeString(this.textColor);
            }

            protected Marker(Parcel in) {
                this.markerType = in.readString();
                this.value = in.readString();
                this.bgColor = in.readString();
                this.textColor = in.readString();
            }

            /**
             * Passed to createTypedArrayList by both PosterDisplay readers to rebuild each Marker
             * from the list.
             */
            public static final Creator<Marker> CREATOR = new Creator<Marker>() {
                @Override
                public Marker createFromParcel(Parcel source) {
                    return new Marker(source);
                }

                @Override
                public Marker[] newArray(int size) {
                    return new Marker[size];
                }
            };
        }
    }
}
