/*
 * Holds passcode data that Gson reads from JSON: a button text, a background image value, a QR
 * code title, and a title, a list of subtitles and an image URL for each of two targets, browser
 * and mobile. Unlike the feature classes, it is not Parcelable, so it moves only through JSON or
 * in memory. Its three nested types are inner classes, so creating one with new needs an enclosing
 * PasscodeDetails instance.
 */
package com.evberen.ottsdk.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PasscodeDetails {
    /**
     * The key here is camel case, "qrCode", unlike the lower-case "qrcode" key in the system
     * features settings.
     */
    @Expose
    @SerializedName("qrCode")
    private QrCode qrCode;
    @Expose
    @SerializedName("buttonText")
    private String buttonText;
    @Expose
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @Expose
    @SerializedName("browser")
    private Browser browser;
    @Expose
    @SerializedName("mobile")
    private Mobile mobile;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public QrCode getQrCode() {
        return qrCode;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public void setQrCode(QrCode qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Holds only the QR code title; a missing "title" key leaves it null.
     */
    public  class QrCode {
        @Expose
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Mobile and Browser read the same three keys but are separate types, so changing the keys of
     * one does not change the other.
     */
    public  class Mobile {
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Holds a JSON array of strings. If the key is absent, Gson leaves it null rather than an
         * empty list, so callers must check before iterating.
         */
        @Expose
        @SerializedName("subTitle")
        private List<String> subTitle;
        @Expose
        @SerializedName("title")
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubTitle(List<String> subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    public  class Browser {
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        @Expose
        @SerializedName("subTitle")
        private List<String> subTitle;
        @Expose
        @SerializedName("title")
        private String title;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSubTitle(List<String> subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
