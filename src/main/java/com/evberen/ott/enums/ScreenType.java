package com.evberen.ott.enums;

/**
 * Screens of the app. The order matters: NavigationUtils.onBoardNavigation(FragmentActivity, ScreenType, Bundle)
 * routes on ordinal(), so every constant keeps the position that switch names (RESERVED_n only hold a position).
 */
public enum ScreenType {
    SIGNIN("signin"),
    SIGNUP("signup"),
    ABOUTUS("aboutus"),
    ACCOUNT("account"),
    USER_PROFILE("user_profile"),
    ACTIVE_PACKAGES("active_packages"),
    ACTIVE_SCREENS("active_screens"),
    AFTER_DARK("after_dark"),
    BILLING_INFO("billing_info"),
    BOTTOM_OVERLAY("bottom_overlay"),
    CATCHUP("catchup"),
    CHANGE_EMAIL_ID("change_email_id"),
    CHANGE_FULL_NAME("change_full_name"),
    CHANGE_MOBILE_NUMBER("change_mobile_number"),
    CLOSED_CAPTION("closed_caption"),
    COMPLAIANCE_REPORT("complaiance_report"),
    CONTACTUS("contactus"),
    COOKIE_POLICY("cookie_policy"),
    DAY_NIGHT_MODE("day_night_mode"),
    DETAILS("details"),
    VIEW_LANGUAGES("view_languages"),
    CONTENT_FILTER("content_filter"),
    ACTIVATE_DEVICE("activate_device"),
    MY_SWAG_UPLOADS("my_swag_uploads"),
    DISPLAY_LANGUAGES("display_languages"),
    APP_SETTINGS("app_settings"),
    EPG_FILTERS("epg_filters"),
    FAQ("faq"),
    FAVOURITES("favourites"),
    PURCHASED_ITEMS("purchased_items"),
    FILTER_CONTENT("filter_content"),
    FORGOT_PASSWORD("forgot_password"),
    GRIEVANCE_REDRESSAL("grievance_redressal"),
    GUIDE("guide"),
    HAMBURGER("hamburger"),
    HELP_SCREEN("help_screen"),
    FULL_SCREEN_IMAGE("full_screen_image"),
    MY_QUESTIONS("my_questions"),
    HOME("home"),
    PAYMENT_ORDER_SUMMARY("payment_order_summary"),
    INSERT_PASSWORD("insert_password"),
    LOGIN_TYPE("login_type"),
    MYDOWNLOADS("mydownloads"),
    MY_PROFILE("my_profile"),
    NETWORK("network"),
    NONE("none"),
    OTP_VERIFY("otp_verify"),
    PAYMENT_GATEWAYS_SCREEN("payment_gateways_screen"),
    PAYMENT_METHOD("payment_method"),
    PAYMENTS_MAIN("payments_main"),
    PAYMENTS("payments"),
    ADD_NEWCARD("add_newcard"),
    SAVED_CARDS("saved_cards"),
    PAYMENT_GATEWAYS("payment_gateways"),
    PAYPAL_PAYMENT("paypal_payment"),
    SELECTED_PACKAGES("selected_packages"),
    PAYMENT_STATUS("payment_status"),
    PAYMENT_EMAIL("payment_email"),
    CARDPAYMENT("cardpayment"),
    PAY_FOR_OTHERS("pay_for_others"),
    PLAYER("player"),
    PRIVACY_PRIVACY("privacy_privacy"),
    PROFILE_DATE("profile_date"),
    PACKAGES_MAIN("packages_main"),
    PROFILE_DOB("profile_dob"),
    PROFILE_EMAIL("profile_email"),
    PROFILE_GENDER("profile_gender"),
    PROFILE_MOBILE("profile_mobile"),
    PROFILE_NAME("profile_name"),
    REDEEM_VOUCHER("redeem_voucher"),
    RESET_PASSWORD("reset_password"),
    SEARCH("search"),
    SETTINGS("settings"),
    SHOW_COUNTRIES("show_countries"),
    SIGNUP2("signup2"),
    SIGN_OUT("sign_out"),
    SUCCESS_RESET_PASSWORD("success_reset_password"),
    TERMS("terms"),
    TRANSACTIONS("transactions"),
    UPDATE_CARD("update_card"),
    UPDATE_EMAIL_MOBILE("update_email_mobile"),
    UPDATE_MOBILE("update_mobile"),
    UPDATE_PASSWORD("update_password"),
    VERSION("version"),
    STRIPE("stripe"),
    VIEW_ALL("view_all"),
    OFFLINE_VIDEO("offline_video"),
    VIDEO_QUALITY("video_quality"),
    VIEW_FILTERS("view_filters"),
    WATCHLIST("watchlist"),
    RESERVED_90("reserved_90"),
    RESERVED_91("reserved_91"),
    RESERVED_92("reserved_92"),
    RESERVED_93("reserved_93"),
    RESERVED_94("reserved_94"),
    RESERVED_95("reserved_95"),
    RESERVED_96("reserved_96"),
    USER_PROFILES("user_profiles"),
    RESERVED_98("reserved_98"),
    CREATE_USER_PROFILES("create_user_profiles"),
    FORGOT_PIN("forgot_pin");

    private final String value;

    ScreenType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ScreenType getType(String value) {
        if (value != null) {
            for (ScreenType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
