package com.evberen.analytics.plugin.impl;

import android.os.Build;

final class AndroidHelper {

    private AndroidHelper() {
        super();
    }

    public static String extractAndriodVersion() {
        String androidVersion = null;
        switch (Build.VERSION.SDK_INT) {
            case 1:
                androidVersion = "b";
                break;

            case 2:
                androidVersion = "b_1_1";
                break;

            case 3:
                androidVersion = "c";
                break;

            case 4:
                androidVersion = "dn";
                break;

            case 5:
                androidVersion = "ec";
                break;

            case 6:
                androidVersion = "ec_0_1";
                break;

            case 7:
                androidVersion = "ec_mr1";
                break;

            case 8:
                androidVersion = "fy";
                break;

            case 9:
                androidVersion = "gb";
                break;

            case 10:
                androidVersion = "gbs_mr1";
                break;

            case 11:
                androidVersion = "hc";
                break;

            case 12:
                androidVersion = "hc_mr1";
                break;

            case 13:
                androidVersion = "hc_mr2";
                break;

            case 14:
                androidVersion = "ics";
                break;

            case 15:
                androidVersion = "ics_mr1";
                break;

            case 16:
                androidVersion = "jb";
                break;

            case 17:
                androidVersion = "jb_mr1";
                break;

            case 18:
                androidVersion = "jb_mr2";
                break;

            case 19:
                androidVersion = "kk";
                break;

            case 20:
                androidVersion = "kkw";
                break;

            case 21:
                androidVersion = "llp";
                break;

            case 10000:
                androidVersion = "cd";
                break;

            default:
                androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        }

        return androidVersion;
    }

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

            public String getPlayer() {
                return "Android";
            }
        };
    }

    public static String extractPhoneType(int phoneType) {
        switch (phoneType) {
            case 0:
                return "none";
            case 1:
                return "gsm";
            case 2:
                return "cdma";
            case 3:
                return "sip";
        }
        
        return "";
    }

}
