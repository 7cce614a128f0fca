/*
 * Turns Android platform information into strings for analytics reporting. The running API level
 * becomes a short code, the static Build fields are exposed through an AndroidInfo object, and a
 * TelephonyManager phone-type constant becomes a lowercase name. The helpers are static and keep
 * no state. They read the platform values only when called.
 */
package com.evberen.analytics.plugin.impl;

import android.os.Build;
import android.telephony.TelephonyManager;

final class AndroidHelper {

    /**
     * The private constructor blocks instantiation, because the class offers only static helpers.
     */
    private AndroidHelper() {
        super();
    }

    /**
     * Switches on Build.VERSION.SDK_INT over the named version constants and returns a fixed short
     * code for each one. The result is never null, because every level lands in either a case or
     * the default branch.
     */
    public static String extractAndriodVersion() {
        String androidVersion = null;
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.BASE:
                androidVersion = "b";
                break;

            case Build.VERSION_CODES.BASE_1_1:
                androidVersion = "b_1_1";
                break;

            case Build.VERSION_CODES.CUPCAKE:
                androidVersion = "c";
                break;

            case Build.VERSION_CODES.DONUT:
                androidVersion = "dn";
                break;

            case Build.VERSION_CODES.ECLAIR:
                androidVersion = "ec";
                break;

            case Build.VERSION_CODES.ECLAIR_0_1:
                androidVersion = "ec_0_1";
                break;

            case Build.VERSION_CODES.ECLAIR_MR1:
                androidVersion = "ec_mr1";
                break;

            case Build.VERSION_CODES.FROYO:
                androidVersion = "fy";
                break;

            case Build.VERSION_CODES.GINGERBREAD:
                androidVersion = "gb";
                break;

            case Build.VERSION_CODES.GINGERBREAD_MR1:
                androidVersion = "gbs_mr1";
                break;

            case Build.VERSION_CODES.HONEYCOMB:
                androidVersion = "hc";
                break;

            case Build.VERSION_CODES.HONEYCOMB_MR1:
                androidVersion = "hc_mr1";
                break;

            case Build.VERSION_CODES.HONEYCOMB_MR2:
                androidVersion = "hc_mr2";
                break;

            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
                androidVersion = "ics";
                break;

            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                androidVersion = "ics_mr1";
                break;

            case Build.VERSION_CODES.JELLY_BEAN:
                androidVersion = "jb";
                break;

            case Build.VERSION_CODES.JELLY_BEAN_MR1:
                androidVersion = "jb_mr1";
                break;

            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                androidVersion = "jb_mr2";
                break;

            case Build.VERSION_CODES.KITKAT:
                androidVersion = "kk";
                break;

            case Build.VERSION_CODES.KITKAT_WATCH:
                androidVersion = "kkw";
                break;

            case Build.VERSION_CODES.LOLLIPOP:
                androidVersion = "llp";
                break;

            // CUR_DEVELOPMENT is the platform's level for unreleased development builds, so it
            // gets its own code instead of a number.
            case Build.VERSION_CODES.CUR_DEVELOPMENT:
                androidVersion = "cd";
                break;

            // Any level without a case, including every level after LOLLIPOP, is reported as its
            // decimal number. For example, SDK_INT 23 returns "23".
            default:
                androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        }

        return androidVersion;
    }

    /**
     * Returns an anonymous AndroidInfo whose getters read the Build fields on each call instead of
     * storing them. Every object returned therefore reports the same device values.
     */
    public static AndroidInfo extractHardwareInfo() {
        return new AndroidInfo() {

            public String getBoard() {
                return Build.BOARD;
            }

            public String getBootloader() {
                return Build.BOOTLOADER;
            }

            public String getBrand() {
                return Build.BRAND;
            }

            public String getBuildTags() {
                return Build.TAGS;
            }

            public String getBuildType() {
                return Build.TYPE;
            }

            public String getBuildUser() {
                return Build.USER;
            }

            public String getDevice() {
                return Build.DEVICE;
            }

            public String getFingerPrint() {
                return Build.FINGERPRINT;
            }

            public String getHardware() {
                return Build.HARDWARE;
            }

            public String getHost() {
                return Build.HOST;
            }

            public String getId() {
                return Build.ID;
            }

            public String getManufacturer() {
                return Build.MANUFACTURER;
            }

            public String getModel() {
                return Build.MODEL;
            }

            public String getProduct() {
                return Build.PRODUCT;
            }

            public String getSerial() {
                return Build.SERIAL;
            }

            // The player label is a fixed constant, not a Build field, so it is the same on every
            // device.
            public String getPlayer() {
                return "Android";
            }
        };
    }

    /**
     * Maps the four TelephonyManager.PHONE_TYPE_* constants handled here to lowercase names.
     */
    public static String extractPhoneType(int phoneType) {
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return "none";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "gsm";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "sip";
        }
        
        // Any value other than those four constants yields an empty string rather than null.
        return "";
    }

}
