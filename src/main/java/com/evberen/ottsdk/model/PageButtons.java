/*
 * Groups page button state decoded by Gson, two favourite flags plus download, record, userLike
 * and feedback objects, and carries it between Android components as a Parcelable. PageButtons
 * writes its two Boolean flags with writeValue and each nested object with writeParcelable. Each
 * nested object therefore writes its own fields through its own writeToParcel and is rebuilt
 * through its own CREATOR. Every writeToParcel has matching read code that must take the fields in
 * the same order. The boxed Boolean fields keep null apart from false through both JSON decoding
 * and parcelling.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageButtons implements Parcelable {

    /**
     * Boxed: null means the key was absent, and writeValue carries that null through a Parcel
     * unchanged.
     */
    @SerializedName("showFavouriteButton")
    @Expose
    private Boolean showFavouriteButton;
    @SerializedName("isFavourite")
    @Expose
    private Boolean isFavourite;
    /**
     * The JSON key is download while the field and accessors say downloadable; the annotation is
     * what ties them together.
     */
    @SerializedName("download")
    @Expose
    private Downloadable downloadable;

    /**
     * Record, UserLike and Feedback are the static nested classes defined below.
     */
    @SerializedName("record")
    @Expose
    private Record record;

    @SerializedName("userLike")
    @Expose
    private UserLike userLike;

    @SerializedName("feedback")
    @Expose
    private Feedback feedback;

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public Boolean getShowFavouriteButton() {
        return showFavouriteButton;
    }

    public void setShowFavouriteButton(Boolean showFavouriteButton) {
        this.showFavouriteButton = showFavouriteButton;
    }


    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * Returns the object mapped from the JSON key download, or null if it was absent.
     */
    public Downloadable getDownloadable() {
        return downloadable;
    }

    public void setDownloadable(Downloadable downloadable) {
        this.downloadable = downloadable;
    }

    public UserLike getUserLike() {
        return userLike;
    }

    public void setUserLike(UserLike userLike) {
        this.userLike = userLike;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Wire order: the two Booleans, then downloadable, record, userLike and feedback;
        // readFromParcel and the Parcel constructor read in this order, so all three change
        // together.
        parcel.writeValue(this.showFavouriteButton);
        parcel.writeValue(this.isFavourite);
        // writeParcelable stores each object's class name, so it is rebuilt through its own
        // CREATOR; a null object is written as a marker and read back as null.
        parcel.writeParcelable(this.downloadable, flags);
        parcel.writeParcelable(this.record, flags);
        parcel.writeParcelable(this.userLike, flags);
        parcel.writeParcelable(this.feedback, flags);
    }

    /**
     * Refills this instance in the same order as the Parcel constructor; the data must come from
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.showFavouriteButton = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isFavourite = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // Each read passes the loader of the expected class so the stored class name can be
        // resolved.
        this.downloadable = source.readParcelable(Downloadable.class.getClassLoader());
        this.record = source.readParcelable(PageButtons.Record.class.getClassLoader());
        this.userLike = source.readParcelable(PageButtons.UserLike.class.getClassLoader());
        this.feedback = source.readParcelable(PageButtons.Feedback.class.getClassLoader());
    }

    public PageButtons() {
    }

    /**
     * Reads in writeToParcel's order, using each nested class's loader for its object.
     */
    protected PageButtons(Parcel in) {
        this.showFavouriteButton = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFavourite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.downloadable = in.readParcelable(Downloadable.class.getClassLoader());
        this.record = in.readParcelable(PageButtons.Record.class.getClassLoader());
        this.userLike = in.readParcelable(PageButtons.UserLike.class.getClassLoader());
        this.feedback = in.readParcelable(PageButtons.Feedback.class.getClassLoader());
    }

    /**
     * Framework entry point for unparcelling; it calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PageButtons> CREATOR = new Parcelable.Creator<PageButtons>() {
        @Override
        public PageButtons createFromParcel(Parcel source) {
            return new PageButtons(source);
        }

        @Override
        public PageButtons[] newArray(int size) {
            return new PageButtons[size];
        }
    };


    /**
     * Two independent boxed flags; writeValue keeps null, true and false distinct across a Parcel.
     */
    public static class Feedback implements Parcelable {

        @SerializedName("feedbackAllowed")
        @Expose
        private Boolean feedbackAllowed;

        @SerializedName("showFeedback")
        @Expose
        private Boolean showFeedback;

        public Boolean getFeedbackAllowed() {
            return feedbackAllowed;
        }

        public void setFeedbackAllowed(Boolean feedbackAllowed) {
            this.feedbackAllowed = feedbackAllowed;
        }

        public Boolean getShowFeedback() {
            return showFeedback;
        }

        public void setShowFeedback(Boolean showFeedback) {
            this.showFeedback = showFeedback;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // feedbackAllowed first, then showFeedback; both read paths follow this order.
            parcel.writeValue(this.feedbackAllowed);
            parcel.writeValue(this.showFeedback);
        }

        public void readFromParcel(Parcel source) {
            this.feedbackAllowed = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.showFeedback = (Boolean) source.readValue(Boolean.class.getClassLoader());
        }

        public Feedback() {
        }

        /**
         * Reads the two flags in writeToParcel's order; each cast matches the writeValue that
         * wrote it.
         */
        protected Feedback(Parcel in) {
            this.feedbackAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.showFeedback = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Parcelable.Creator<Feedback> CREATOR = new Parcelable.Creator<Feedback>() {
            @Override
            public Feedback createFromParcel(Parcel source) {
                return new Feedback(source);
            }

            @Override
            public Feedback[] newArray(int size) {
                return new Feedback[size];
            }
        };
    }
    /**
     * A boxed isRecorded flag with three strings, buttonText, channelId and attributes, the last
     * kept as one unparsed string.
     */
    public static class Record implements Parcelable {

        @SerializedName("isRecorded")
        @Expose
        private Boolean isRecorded;
        @SerializedName("buttonText")
        @Expose
        private String buttonText;
        @SerializedName("channelId")
        @Expose
        private String channelId;

        /**
         * Accessors for attributes, whose field is declared further down; declaration order
         * changes neither JSON keys nor Parcel order.
         */
        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        @SerializedName("attributes")
        @Expose
        private String attributes;

        public Boolean getIsRecorded() {
            return isRecorded;
        }

        public void setIsRecorded(Boolean isRecorded) {
            this.isRecorded = isRecorded;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // isRecorded, buttonText, channelId, attributes: the Parcel constructor reads this
            // same sequence, so both must change together.
            parcel.writeValue(this.isRecorded);
            parcel.writeString(this.buttonText);
            parcel.writeString(this.channelId);
            parcel.writeString(this.attributes);
        }

        public Record() {
        }

        /**
         * Reads in writeToParcel's order; the Boolean cast matches the writeValue call that wrote
         * it.
         */
        protected Record(Parcel in) {
            this.isRecorded = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.buttonText = in.readString();
            this.channelId = in.readString();
            this.attributes = in.readString();
        }

        public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
            @Override
            public Record createFromParcel(Parcel source) {
                return new Record(source);
            }

            @Override
            public Record[] newArray(int size) {
                return new Record[size];
            }
        };
    }

    /**
     * Boxed like-button flags plus a message and errorCode carried alongside them.
     */
    public static class UserLike implements Parcelable {
        @SerializedName("showLikeButton")
        @Expose
        private Boolean showLikeButton;
        @SerializedName("isLiked")
        @Expose
        private Boolean isLiked;

        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Primitive int, so it is 0 when the JSON omits errorCode, which cannot be told apart from
         * a sent 0.
         */
        @SerializedName("errorCode")
        @Expose
        private int errorCode;


        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Boolean getShowLikeButton() {
            return showLikeButton;
        }

        public void setShowLikeButton(Boolean showLikeButton) {
            this.showLikeButton = showLikeButton;
        }

        public Boolean getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(Boolean isLiked) {
            this.isLiked = isLiked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The two flags, then message, then errorCode; readFromParcel and the constructor
            // follow this order, and writeInt keeps errorCode a plain int.
            parcel.writeValue(this.showLikeButton);
            parcel.writeValue(this.isLiked);
            parcel.writeString(message);
            parcel.writeInt(errorCode);
        }

        /**
         * Same order as writeToParcel; unlike the constructor it refills an existing instance.
         */
        public void readFromParcel(Parcel source) {
            this.showLikeButton = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.isLiked = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.message = source.readString();
            this.errorCode = source.readInt();
        }

        public UserLike() {
        }

        protected UserLike(Parcel in) {
            this.showLikeButton = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.message = in.readString();
            this.errorCode = in.readInt();
        }

        /**
         * Rebuilds UserLike through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<UserLike> CREATOR = new Parcelable.Creator<UserLike>() {
            @Override
            public UserLike createFromParcel(Parcel source) {
                return new UserLike(source);
            }

            @Override
            public UserLike[] newArray(int size) {
                return new UserLike[size];
            }
        };
    }
}
