/*
 * Holds one user record decoded from, or encoded to, JSON by Gson, with each field tied to its
 * JSON key through @SerializedName. The top-level User class carries account, contact, token,
 * subscription and reporter data, and delegates grouped parts to five nested classes: Attributes,
 * Clevertap, PartnerDetails, ProfileParentalDetails and UserPackage. Gson fills the private fields
 * directly, so the getters and setters play no part in mapping JSON keys. No method validates,
 * converts or derives anything: each accessor reads or overwrites exactly one field. Callers must
 * expect null in any boxed or object field whose key was absent or null in the JSON.
 */
package com.evberen.ottsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plain data holder with no constructor of its own, so it has only the implicit no-argument one.
 * Every field is private, and is read or written only through its accessor pair or by Gson
 * reflection. Setters overwrite without checks, and there is no equals, hashCode or toString, so
 * two Users with the same data compare as different objects.
 */
public class User {
    /**
     * Boxed Integer rather than int, so a response without this key leaves null here instead of 0.
     * The same holds for every Integer, Long and Boolean field below, and callers unboxing them
     * must check for null first.
     */
    @SerializedName("actionCode")
    @Expose
    private Integer actionCode;
    @SerializedName("allNetworks")
    @Expose
    private String allNetworks;
    /**
     * Nested object decoded into the inner Attributes class; it stays null when the JSON has no
     * attributes key.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    @SerializedName("authToken")
    @Expose
    private String authToken;
    @SerializedName("clevertap")
    @Expose
    private Clevertap clevertap;
    /**
     * Held as a Long. Nothing in this class bounds it or converts it to another type.
     */
    @SerializedName("credits")
    @Expose
    private Long credits;
    @SerializedName("dishUserId")
    @Expose
    private Long dishUserId;
    /**
     * Numeric Long, unlike Attributes.date_of_birth, which is a String. Both are stored
     * independently, and nothing here keeps them in step or converts one to the other.
     */
    @SerializedName("dob")
    @Expose
    private Long dob;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Read and written by two accessor pairs, getEmailVerified/setEmailVerified and
     * getIsEmailVerified/setIsEmailVerified, which all touch this one field.
     */
    @SerializedName("isEmailVerified")
    @Expose
    private Boolean isEmailVerified;
    @SerializedName("externalUserId")
    @Expose
    private Long externalUserId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("isFreetrialAvailed")
    @Expose
    private Boolean isFreetrialAvailed;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("languages")
    @Expose
    private String languages;
    /**
     * Like isEmailVerified, this field is reached by two accessor pairs, both of which share it.
     */
    @SerializedName("isPhoneNumberVerified")
    @Expose
    private Boolean isPhoneNumberVerified;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("loginMode")
    @Expose
    private Integer loginMode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("partnerDetails")
    @Expose
    private PartnerDetails partnerDetails;
    /**
     * The explicit null initializer means a missing or null packages key leaves no list at all,
     * while an empty JSON array yields an empty list, so callers must check for null before
     * iterating.
     */
    @SerializedName("packages")
    @Expose
    private List<UserPackage> packages = null;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("profileId")
    @Expose
    private Integer profileId;
    /**
     * Same null rule as packages. Each element is a ProfileParentalDetails, and its profileId is
     * separate from the top-level profileId field.
     */
    @SerializedName("profileParentalDetails")
    @Expose
    private List<ProfileParentalDetails> profileParentalDetails = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("subscribedNetworks")
    @Expose
    private String subscribedNetworks;
    @SerializedName("swagToken")
    @Expose
    private String swagToken;
    @SerializedName("userCategory")
    @Expose
    private Integer userCategory;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    /**
     * Primitive boolean, so an absent key leaves false and cannot be told apart from an explicit
     * false, unlike the boxed Boolean flags above.
     */
    @SerializedName("hasUserLiveStreamAccess")
    @Expose
    private boolean hasUserLiveStreamAccess;

    /**
     * Reporter data sits at top level as plain strings, while reporterFullName, reporterStatus and
     * reporterLicense live in Attributes. Nothing links these two groups.
     */
    @SerializedName("reporterInfo")
    @Expose
    private String reporterInfo;

    public String getReporterInfo() {
        return reporterInfo;
    }

    public void setReporterInfo(String reporterInfo) {
        this.reporterInfo = reporterInfo;
    }

    /**
     * The annotations are separated from the field only by a blank line, and they still apply to
     * reporterArtStyle below.
     */
    @SerializedName("reporterArtStyle")
    @Expose

    private String reporterArtStyle;
    public String getReporterArtStyle() {
        return reporterArtStyle;
    }

    public void setReporterArtStyle(String reporterArtStyle) {
        this.reporterArtStyle = reporterArtStyle;
    }

    @SerializedName("reporterAddress")
    @Expose
    private String reporterAddress;

    public String getReporterAddress() {
        return reporterAddress;
    }

    public void setReporterAddress(String reporterAddress) {
        this.reporterAddress = reporterAddress;
    }

    /**
     * Primitive like hasUserLiveStreamAccess, so it defaults to false when the key is missing.
     */
    @SerializedName("isReporter")
    @Expose
    private boolean isReporter;
    /**
     * Getter and setter drop the "is" prefix of the field. Gson maps the JSON key to the field
     * itself, so renaming these accessors does not change the JSON.
     */
    public boolean isReporter() {
        return isReporter;
    }

    public void setReporter(boolean reporter) {
        isReporter = reporter;
    }

    public Integer getActionCode() {
        return actionCode;
    }

    public void setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
    }

    public String getAllNetworks() {
        return allNetworks;
    }

    public void setAllNetworks(String allNetworks) {
        this.allNetworks = allNetworks;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Returns the nested Clevertap object, or null if the response had none. Callers should check
     * before reading its fields.
     */
    public Clevertap getClevertap() {
        return clevertap;
    }

    public void setClevertap(Clevertap clevertap) {
        this.clevertap = clevertap;
    }

    public Long getCredits() {
        return credits;
    }

    public void setCredits(Long credits) {
        this.credits = credits;
    }

    public Long getDishUserId() {
        return dishUserId;
    }

    public void setDishUserId(Long dishUserId) {
        this.dishUserId = dishUserId;
    }

    public Long getDob() {
        return dob;
    }

    public void setDob(Long dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Same field as getIsEmailVerified. The two differ only in name and always return the same
     * value.
     */
    public Boolean getEmailVerified() {
        return isEmailVerified;
    }

    /**
     * Writing through this setter also changes what getIsEmailVerified returns, because both use
     * isEmailVerified.
     */
    public void setEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public Long getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(Long externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns null rather than false when the key was missing, since the field is a boxed Boolean.
     */
    public Boolean getFreetrialAvailed() {
        return isFreetrialAvailed;
    }

    public void setFreetrialAvailed(Boolean isFreetrialAvailed) {
        this.isFreetrialAvailed = isFreetrialAvailed;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Alias of getEmailVerified; it reads the same isEmailVerified field.
     */
    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    /**
     * Shares isPhoneNumberVerified with getPhoneNumberVerified, so either getter sees a value
     * written through either setter.
     */
    public Boolean getIsPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public void setIsPhoneNumberVerified(Boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(Integer loginMode) {
        this.loginMode = loginMode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing items through it
     * changes this User's packages.
     */
    public List<UserPackage> getPackages() {
        return packages;
    }

    /**
     * Stores the caller's list reference as given. Later changes the caller makes to that list
     * show through getPackages.
     */
    public void setPackages(List<UserPackage> packages) {
        this.packages = packages;
    }

    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Second accessor pair over isPhoneNumberVerified. It behaves the same as
     * getIsPhoneNumberVerified and setIsPhoneNumberVerified.
     */
    public Boolean getPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public void setPhoneNumberVerified(Boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    /**
     * Like getPackages, this returns the live list or null, never a copy.
     */
    public List<ProfileParentalDetails> getProfileParentalDetails() {
        return profileParentalDetails;
    }

    public void setProfileParentalDetails(List<ProfileParentalDetails> profileParentalDetails) {
        this.profileParentalDetails = profileParentalDetails;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSubscribedNetworks() {
        return subscribedNetworks;
    }

    public void setSubscribedNetworks(String subscribedNetworks) {
        this.subscribedNetworks = subscribedNetworks;
    }

    /**
     * Plain string holder. Nothing in this class reads, checks or refreshes it.
     */
    public String getSwagToken() {
        return swagToken;
    }

    public void setSwagToken(String swagToken) {
        this.swagToken = swagToken;
    }

    public Integer getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(Integer userCategory) {
        this.userCategory = userCategory;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * The getter name prefixes "is" to the field name. As with isReporter, Gson uses the field, so
     * the JSON key stays hasUserLiveStreamAccess.
     */
    public boolean isHasUserLiveStreamAccess() {
        return hasUserLiveStreamAccess;
    }

    public void setHasUserLiveStreamAccess(boolean hasUserLiveStreamAccess) {
        this.hasUserLiveStreamAccess = hasUserLiveStreamAccess;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing User. Creating one by hand
     * outside User takes an existing User, as in user.new Attributes(). Every field is a String,
     * including flags and dates, so callers parse values themselves.
     */
    public class Attributes {

        @SerializedName("reporterFullName")
        @Expose
        private String reporterFullName;
        @SerializedName("reporterStatus")
        @Expose
        private String reporterStatus;
        @SerializedName("reporterLicense")
        @Expose
        private String reporterLicense;

        @SerializedName("artistCode")
        @Expose
        private String artistCode;
        @SerializedName("bio")
        @Expose
        private String bio;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("videoQuality")
        @Expose
        private String videoQuality;

        /**
         * The JSON key display_lang_code differs from the field name. Renaming the field is safe,
         * but changing the annotation value breaks decoding of that key.
         */
        @SerializedName("display_lang_code")
        @Expose
        private String displayLanguageCode;
        /**
         * Single String, not a list. Any splitting of several codes is left to callers.
         */
        @SerializedName("selected_lang_codes")
        @Expose
        private String selectedLangCodes;

        @SerializedName("timezone")
        @Expose
        private String timezone;
        @SerializedName("isArtist")
        @Expose
        private String isArtist;
        @SerializedName("lms_user_id")
        @Expose
        private String lms_user_id;
        @SerializedName("lms_password")
        @Expose
        private String lms_password;
        @SerializedName("lms_user_name")
        @Expose
        private String lms_user_name;

        /**
         * The JSON key targeted_exam maps to the camelCase field targetedExam.
         */
        @SerializedName("targeted_exam")
        @Expose
        private String targetedExam;

        @SerializedName("iit_jee_neet_application_no")
        @Expose
        private String iit_jee_neet_application_no;

        /**
         * Text form, separate from the numeric User.dob. No parsing happens here.
         */
        @SerializedName("date_of_birth")
        @Expose
        private String date_of_birth;

        @SerializedName("board")
        @Expose
        private String board;

        @SerializedName("grade")
        @Expose
        private String grade;

        @SerializedName("experience")
        @Expose
        private String experience;

        @SerializedName("zoneId")
        @Expose
        private String zoneId;

        @SerializedName("displayLanguage")
        @Expose
        private String displayLanguage;

        @SerializedName("tvGuideSortOrder")
        @Expose
        private String tvGuideSortOrder;
        /**
         * Setters here take a parameter named value and come before their getters, but they behave
         * like every other pair: plain assignment and return.
         */
        public void setArtistCode(String value) {
            this.artistCode = value;
        }
        public String getArtistCode () {
            return artistCode;
        }
        public void setBio(String value) {
            this.bio = value;
        }
        public String getBio () {
            return bio;
        }
        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getVideoQuality() {
            return videoQuality;
        }

        public void setVideoQuality(String videoQuality) {
            this.videoQuality = videoQuality;
        }

        public String getDisplayLanguageCode() {
            return displayLanguageCode;
        }

        public void setDisplayLanguageCode(String displayLanguageCode) {
            this.displayLanguageCode = displayLanguageCode;
        }

        public String getSelectedLangCodes() {
            return selectedLangCodes;
        }

        public void setSelectedLangCodes(String selectedLangCodes) {
            this.selectedLangCodes = selectedLangCodes;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getReporterFullName() {
            return reporterFullName;
        }

        public void setReporterFullName(String reporterFullName) {
            this.reporterFullName = reporterFullName;
        }

        public String getReporterLicense() {
            return reporterLicense;
        }

        public void setReporterLicense(String reporterLicense) {
            this.reporterLicense = reporterLicense;
        }

        public String getReporterStatus() {
            return reporterStatus;
        }

        public void setReporterStatus(String reporterStatus) {
            this.reporterStatus = reporterStatus;
        }

        /**
         * isArtist is a String, not a Boolean, so tests against it must compare text. Nothing in
         * the class converts it.
         */
        public String getIsArtist() {
            return isArtist;
        }

        public void setIsArtist(String isArtist) {
            this.isArtist = isArtist;
        }

        public String getLms_user_id() {
            return lms_user_id;
        }

        public void setLms_user_id(String lms_user_id) {
            this.lms_user_id = lms_user_id;
        }

        public String getLms_password() {
            return lms_password;
        }

        public void setLms_password(String lms_password) {
            this.lms_password = lms_password;
        }

        public String getLms_user_name() {
            return lms_user_name;
        }

        public void setLms_user_name(String lms_user_name) {
            this.lms_user_name = lms_user_name;
        }

        public String getTargetedExam() {
            return targetedExam;
        }

        public void setTargetedExam(String targetedExam) {
            this.targetedExam = targetedExam;
        }

        public String getIit_jee_neet_application_no() {
            return iit_jee_neet_application_no;
        }

        public void setIit_jee_neet_application_no(String iit_jee_neet_application_no) {
            this.iit_jee_neet_application_no = iit_jee_neet_application_no;
        }

        public String getDate_of_birth() {
            return date_of_birth;
        }

        public void setDate_of_birth(String date_of_birth) {
            this.date_of_birth = date_of_birth;
        }

        public String getBoard() {
            return board;
        }

        public void setBoard(String board) {
            this.board = board;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public String getDisplayLanguage() {
            return displayLanguage;
        }

        public void setDisplayLanguage(String displayLanguage) {
            this.displayLanguage = displayLanguage;
        }

        public String getTvGuideSortOrder() {
            return tvGuideSortOrder;
        }

        public void setTvGuideSortOrder(String tvGuideSortOrder) {
            this.tvGuideSortOrder = tvGuideSortOrder;
        }
    }

    /**
     * Non-static inner class of four string fields decoded from the clevertap object.
     * activeNetworks here is independent of the top-level allNetworks and subscribedNetworks.
     */
    public class Clevertap {

        @SerializedName("activeNetworks")
        @Expose
        private String activeNetworks;
        @SerializedName("customerType")
        @Expose
        private String customerType;
        @SerializedName("operatorName")
        @Expose
        private String operatorName;
        @SerializedName("packageName")
        @Expose
        private String packageName;

        /**
         * Every accessor in this class returns or overwrites its field directly, with null passed
         * through unchanged.
         */
        public String getActiveNetworks() {
            return activeNetworks;
        }

        public void setActiveNetworks(String activeNetworks) {
            this.activeNetworks = activeNetworks;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }
    /**
     * Non-static inner class for the partnerDetails object. Its name and imageUrl keys reuse names
     * found in other nested classes, but each class maps only its own JSON object.
     */
    public class PartnerDetails {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;

        /**
         * Returns the stored code as is, or null if the key was missing.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
    /**
     * Non-static inner class; one instance per element of the profileParentalDetails JSON array.
     * Its Boolean flags are boxed, so each can be null as well as true or false.
     */
    public class ProfileParentalDetails {
        @SerializedName("addProfilePinEnable")
        @Expose
        private Boolean addProfilePinEnable;
        @SerializedName("isChildren")
        @Expose
        private Boolean isChildren;
        @SerializedName("imageUrl")
        @Expose
        private String imageUrl;
        @SerializedName("langs")
        @Expose
        private String langs;
        @SerializedName("isMasterProfile")
        @Expose
        private Boolean isMasterProfile;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("isParentalControlEnabled")
        @Expose
        private Boolean isParentalControlEnabled;
        @SerializedName("isPinAvailable")
        @Expose
        private Boolean isPinAvailable;
        @SerializedName("isPinExpired")
        @Expose
        private Boolean isPinExpired;
        /**
         * Per-profile id, separate from User.profileId. Nothing here picks which entry matches the
         * top-level id.
         */
        @SerializedName("profileId")
        @Expose
        private Integer profileId;
        @SerializedName("isProfileLockActive")
        @Expose
        private Boolean isProfileLockActive;
        @SerializedName("profileRating")
        @Expose
        private String profileRating;
        @SerializedName("profileRatingDesc")
        @Expose
        private String profileRatingDesc;
        @SerializedName("ratingDesc")
        @Expose
        private String ratingDesc;
        @SerializedName("ratings")
        @Expose
        private String ratings;

        public Boolean getAddProfilePinEnable() {
            return addProfilePinEnable;
        }

        public void setAddProfilePinEnable(Boolean addProfilePinEnable) {
            this.addProfilePinEnable = addProfilePinEnable;
        }

        /**
         * Getter and setter drop the "is" from isChildren. The same pattern holds for the other
         * is-prefixed Boolean fields in this class.
         */
        public Boolean getChildren() {
            return isChildren;
        }

        public void setChildren(Boolean isChildren) {
            this.isChildren = isChildren;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLangs() {
            return langs;
        }

        public void setLangs(String langs) {
            this.langs = langs;
        }

        public Boolean getMasterProfile() {
            return isMasterProfile;
        }

        public void setMasterProfile(Boolean isMasterProfile) {
            this.isMasterProfile = isMasterProfile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Boolean getParentalControlEnabled() {
            return isParentalControlEnabled;
        }

        public void setParentalControlEnabled(Boolean isParentalControlEnabled) {
            this.isParentalControlEnabled = isParentalControlEnabled;
        }

        /**
         * May return null when the key is absent. Callers should use Boolean.TRUE.equals rather
         * than unboxing directly.
         */
        public Boolean getPinAvailable() {
            return isPinAvailable;
        }

        public void setPinAvailable(Boolean isPinAvailable) {
            this.isPinAvailable = isPinAvailable;
        }

        public Boolean getPinExpired() {
            return isPinExpired;
        }

        public void setPinExpired(Boolean isPinExpired) {
            this.isPinExpired = isPinExpired;
        }

        public Integer getProfileId() {
            return profileId;
        }

        public void setProfileId(Integer profileId) {
            this.profileId = profileId;
        }

        public Boolean getProfileLockActive() {
            return isProfileLockActive;
        }

        public void setProfileLockActive(Boolean isProfileLockActive) {
            this.isProfileLockActive = isProfileLockActive;
        }

        /**
         * profileRating and ratings are kept as separate strings, and nothing here relates them.
         */
        public String getProfileRating() {
            return profileRating;
        }

        public void setProfileRating(String profileRating) {
            this.profileRating = profileRating;
        }

        public String getProfileRatingDesc() {
            return profileRatingDesc;
        }

        public void setProfileRatingDesc(String profileRatingDesc) {
            this.profileRatingDesc = profileRatingDesc;
        }

        public String getRatingDesc() {
            return ratingDesc;
        }

        public void setRatingDesc(String ratingDesc) {
            this.ratingDesc = ratingDesc;
        }

        public String getRatings() {
            return ratings;
        }

        public void setRatings(String ratings) {
            this.ratings = ratings;
        }

    }
    /**
     * Non-static inner class for each element of the packages array. effectiveFrom and expiryDate
     * are raw Long values, with no conversion or comparison done here.
     */
    public class UserPackage {

        @SerializedName("effectiveFrom")
        @Expose
        private Long effectiveFrom;
        @SerializedName("expiryDate")
        @Expose
        private Long expiryDate;
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * The JSON key mpId is bound to the field masterPackId. The accessors use the long name,
         * while the JSON keeps the short key.
         */
        @SerializedName("mpId")
        @Expose
        private Integer masterPackId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("recurrenceStatus")
        @Expose
        private String recurrenceStatus;

        public Long getEffectiveFrom() {
            return effectiveFrom;
        }

        public void setEffectiveFrom(Long effectiveFrom) {
            this.effectiveFrom = effectiveFrom;
        }

        /**
         * Returns the raw Long, or null if the key was absent. Any expiry check against the
         * current time belongs to callers.
         */
        public Long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Reads the field decoded from the mpId key.
         */
        public Integer getMasterPackId() {
            return masterPackId;
        }

        public void setMasterPackId(Integer masterPackId) {
            this.masterPackId = masterPackId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the status text as received. This class defines no constants or checks for its
         * values.
         */
        public String getRecurrenceStatus() {
            return recurrenceStatus;
        }

        public void setRecurrenceStatus(String recurrenceStatus) {
            this.recurrenceStatus = recurrenceStatus;
        }

    }
}
