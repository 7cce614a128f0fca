package com.evberen.ott.enums;

public enum OTPType {
    SIGNUP_OTP("signup"),
    SIGNIN_OTP("signin"),
    LOGIN_OTP("login"),
    FORGOT_PWD("forgot_password"),
    NEW_MOBILE("update_mobile"),
    VERIFY_MOBILE("verify_mobile"),
    VERIFY_EMAIL("verify_email"),
    CHANGE_EMAIL("update_email");

    private final String value;

    OTPType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
