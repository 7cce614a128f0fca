// Stand-in for Google Mobile Ads (no served version has this API): an ad service is not rebuilt, so every ad
// request loads no ad and reports "no fill".
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
