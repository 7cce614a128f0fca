/*
 * Models a playlist group together with its playlists, both mapped from JSON by Gson, and carries
 * the whole structure across a Parcel. The outer PlayLists writes its PlaylistGroup with
 * writeParcelable and its list with writeList. Each nested object is therefore written by its own
 * writeToParcel and rebuilt by its own CREATOR. PlaylistGroup and Playlist are static nested
 * classes and can also be parceled on their own. In each class the Parcel constructor must read
 * values in the order writeToParcel writes them, because a Parcel holds values by position, not by
 * name.
 */
package com.evberen.ottsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayLists implements Parcelable {

    @SerializedName("playlistGroup")
    @Expose
    private PlaylistGroup playlistGroup;
    @SerializedName("playlists")
    @Expose
    private List<Playlist> playlists = null;

    public PlayLists() {
    }

    public PlaylistGroup getPlaylistGroup() {
        return playlistGroup;
    }

    public void setPlaylistGroup(PlaylistGroup playlistGroup) {
        this.playlistGroup = playlistGroup;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }
    /**
     * Header data for the group: a name, a code and a nullable selection flag.
     */
    public static class PlaylistGroup implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * Boxed so that a missing JSON value stays null; it is parceled with writeValue for the
         * same reason.
         */
        @SerializedName("isSelected")
        @Expose
        private Boolean isSelected;

        public PlaylistGroup() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.code);
            dest.writeValue(this.isSelected);
        }

        /**
         * Reads name, code and isSelected in writeToParcel order. isSelected comes back through
         * readValue as null, TRUE or FALSE.
         */
        protected PlaylistGroup(Parcel in) {
            this.name = in.readString();
            this.code = in.readString();
            this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<PlaylistGroup> CREATOR = new Creator<PlaylistGroup>() {
            @Override
            public PlaylistGroup createFromParcel(Parcel source) {
                return new PlaylistGroup(source);
            }

            @Override
            public PlaylistGroup[] newArray(int size) {
                return new PlaylistGroup[size];
            }
        };
    }
    /**
     * One playlist entry. playlistGroupCode is a code string that can be compared with
     * PlaylistGroup.getCode, but nothing in this class links the two.
     */
    public static class Playlist implements Parcelable
    {

        @SerializedName("isPredefined")
        @Expose
        private Boolean isPredefined;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("playlistGroupCode")
        @Expose
        private String playlistGroupCode;
        @SerializedName("isCreated")
        @Expose
        private Boolean isCreated;
        @SerializedName("isSelected")
        @Expose
        private Boolean isSelected;
        @SerializedName("targetPath")
        @Expose
        private String targetPath;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        public Playlist() {
        }

        public Boolean getIsPredefined() {
            return isPredefined;
        }

        public void setIsPredefined(Boolean isPredefined) {
            this.isPredefined = isPredefined;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPlaylistGroupCode() {
            return playlistGroupCode;
        }

        public void setPlaylistGroupCode(String playlistGroupCode) {
            this.playlistGroupCode = playlistGroupCode;
        }

        public Boolean getIsCreated() {
            return isCreated;
        }

        public void setIsCreated(Boolean isCreated) {
            this.isCreated = isCreated;
        }

        public Boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(Boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getTargetPath() {
            return targetPath;
        }

        public void setTargetPath(String targetPath) {
            this.targetPath = targetPath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine values in a fixed order. The three boxed Booleans use writeValue so that
         * null is kept, and the rest use writeString.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.isPredefined);
            dest.writeString(this.subtitle);
            dest.writeString(this.name);
            dest.writeString(this.code);
            dest.writeString(this.playlistGroupCode);
            dest.writeValue(this.isCreated);
            dest.writeValue(this.isSelected);
            dest.writeString(this.targetPath);
            dest.writeString(this.imageUrl);
        }

        /**
         * Mirrors writeToParcel slot by slot. Swapping two reads of the same type would not fail
         * but would silently exchange values, for example isCreated and isSelected.
         */
        protected Playlist(Parcel in) {
            this.isPredefined = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.subtitle = in.readString();
            this.name = in.readString();
            this.code = in.readString();
            this.playlistGroupCode = in.readString();
            this.isCreated = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.targetPath = in.readString();
            this.imageUrl = in.readString();
        }

        /**
         * Found by name when the outer readList rebuilds each Playlist element.
         */
        public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
            @Override
            public Playlist createFromParcel(Parcel source) {
                return new Playlist(source);
            }

            @Override
            public Playlist[] newArray(int size) {
                return new Playlist[size];
            }
        };
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the group's class name before its fields, and writeList writes each
     * playlist as a tagged value. Both may be null, and both are restored by looking up the
     * recorded class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.playlistGroup, flags);
        dest.writeList(this.playlists);
    }

    /**
     * Creates a new ArrayList before calling readList, because readList only appends to the list
     * it is given. The field is therefore never null after unparceling, and a list written as null
     * comes back empty. The class loaders let the parcel resolve the PlaylistGroup and Playlist
     * classes named in the data.
     */
    protected PlayLists(Parcel in) {
        this.playlistGroup = in.readParcelable(PlaylistGroup.class.getClassLoader());
        this.playlists = new ArrayList<Playlist>();
        in.readList(this.playlists, Playlist.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayLists> CREATOR = new Parcelable.Creator<PlayLists>() {
        @Override
        public PlayLists createFromParcel(Parcel source) {
            return new PlayLists(source);
        }

        @Override
        public PlayLists[] newArray(int size) {
            return new PlayLists[size];
        }
    };
}
