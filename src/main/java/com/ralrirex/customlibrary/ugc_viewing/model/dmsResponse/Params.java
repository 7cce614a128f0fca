/*
 * Groups the values that ResponseDmsModel keeps as its params: three nested holders (FilesFormat,
 * Categories, Gateways), nested MediaTypes and ParentalDefaultRule objects, and six plain strings.
 * Each member is set and read on its own through a getter and setter with no checks, so a value
 * never set stays null. Some accessor names differ from their fields; for example, getSmsURL reads
 * SMSURL and getDownloadLimitDays reads download_limit_days.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class Params {

    /**
     * The field shares its name with its type. Where both could apply, Java reads the name as the
     * field, which the getters and toString rely on.
     */
    private FilesFormat FilesFormat;

    private Categories Categories;

    private Gateways Gateways;

    private String updatedVersion;

    private String SkipFirstad;

    private String DummyMedia;

    private String download_limit_days;

    private String SMSURL;

    private String StartAds;

    private MediaTypes MediaTypes;

    private ParentalDefaultRule ParentalDefaultRule;

    public Categories getCategories() {
        return Categories;
    }

    public String getDownloadLimitDays() {
        return download_limit_days;
    }

    public String getDummyMedia() {
        return DummyMedia;
    }

    public FilesFormat getFilesFormat() {
        return FilesFormat;
    }

    public Gateways getGateways() {
        return Gateways;
    }

    public MediaTypes getMediaTypes() {
        return MediaTypes;
    }

    public ParentalDefaultRule getParentalDefaultRule() {
        return ParentalDefaultRule;
    }

    public String getSkipFirstad() {
        return SkipFirstad;
    }

    public String getSmsURL() {
        return SMSURL;
    }

    public String getStartAds() {
        return StartAds;
    }

    public String getUpdatedVersion() {
        return updatedVersion;
    }

    public void setCategories(Categories Categories) {
        // The parameter shadows the field of the same name, so this. is what sends the value to
        // the field instead of back to the parameter; setFilesFormat and setDownloadLimitDays rely
        // on the same rule.
        this.Categories = Categories;
    }

    public void setDownloadLimitDays(String download_limit_days) {
        this.download_limit_days = download_limit_days;
    }

    public void setDummyMedia(String dummyMedia) {
        DummyMedia = dummyMedia;
    }

    public void setFilesFormat(FilesFormat FilesFormat) {
        this.FilesFormat = FilesFormat;
    }

    public void setGateways(Gateways gateways) {
        Gateways = gateways;
    }

    public void setMediaTypes(MediaTypes mediaTypes) {
        MediaTypes = mediaTypes;
    }

    public void setParentalDefaultRule(ParentalDefaultRule parentalDefaultRule) {
        ParentalDefaultRule = parentalDefaultRule;
    }

    public void setSkipFirstad(String skipFirstad) {
        SkipFirstad = skipFirstad;
    }

    public void setSmsURL(String smsURL) {
        SMSURL = smsURL;
    }

    public void setStartAds(String startAds) {
        StartAds = startAds;
    }

    public void setUpdatedVersion(String updatedVersion) {
        this.updatedVersion = updatedVersion;
    }


    @Override
    public String toString() {
        // Prints only seven of the eleven fields, leaving out SkipFirstad, DummyMedia,
        // download_limit_days and StartAds. Nested objects print through their own toString.
        return "Params{" +
                "FilesFormat=" + FilesFormat +
                ", Categories=" + Categories +
                ", Gateways=" + Gateways +
                ", updatedVersion='" + updatedVersion + '\'' +
                ", SMSURL='" + SMSURL + '\'' +
                ", MediaTypes=" + MediaTypes +
                ", ParentalDefaultRule=" + ParentalDefaultRule +
                '}';
    }
}
