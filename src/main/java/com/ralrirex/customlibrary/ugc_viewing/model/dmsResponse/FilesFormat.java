/*
 * Mutable holder for three independent strings, HLS, DASH and SS, each with its own getter and
 * setter. Nothing checks or links them, and any value left unset stays null.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class FilesFormat {

    private String HLS;
    private String DASH;
    private String SS;

    public String getDASH() {
        return DASH;
    }

    public String getHLS() {
        return HLS;
    }

    public String getSS() {
        return SS;
    }

    public void setDASH(String DASH) {
        this.DASH = DASH;
    }

    public void setHLS(String HLS) {
        this.HLS = HLS;
    }

    public void setSS(String SS) {
        this.SS = SS;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "FilesFormat{" +
                "HLS='" + HLS + '\'' +
                ", DASH='" + DASH + '\'' +
                ", SS='" + SS + '\'' +
                '}';
    }
}
