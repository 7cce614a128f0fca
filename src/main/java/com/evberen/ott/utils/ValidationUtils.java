/*
 * Validates form input for sign-up style screens. Mobile number checks first normalize the text
 * with checkNumber, then need both a regular expression match and at least MIN_MOBILE_LENGTH
 * characters. Date of birth checking reads a dd/MM/yyyy field, and on any failure shows an error
 * through dateError on the surrounding TextInputLayout. All members are static and keep no state
 * between calls.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evberen.ott.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    public static final boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email.trim());
        return matcher.matches();
    }
    public static final boolean isNumber(String text) {
        // Needs one or more ASCII digits and nothing else, so the empty string is rejected.
        return Pattern.compile("[0-9]+").matcher(text).matches();
    }
    /**
     * Example: "+91-98765-43210" normalizes to "919876543210", which is 12 characters. The pattern
     * takes one digit or plus sign followed by 4 to 16 digits, and the length check needs at least
     * 9, so it passes.
     */
    public static final boolean isValidMobileNo(String mobile) {
        if(mobile != null) {
            mobile = checkNumber(mobile);
            Pattern pattern = Pattern.compile("^[0-9\\+][0-9]{4,16}");
            boolean matchesPattern = pattern.matcher(mobile).matches();
            CustomLog.e("isnumber", "++++++++++++" + matchesPattern);
            if (mobile != null && mobile.length() >= MIN_MOBILE_LENGTH && matchesPattern) {
                return true;
            } else {
                return false;
            }
        } else {
            return  false;
        }
    }
    /**
     * The part argument is a caller-supplied regular expression. A null or blank part means no
     * operator rule applies, so any number is accepted, even null. Otherwise the whole normalized
     * number must match it and be at least 9 characters long.
     */
    public static final boolean isValidOperatorMobileNo(String mobile, String part) {


        if(part == null || part.trim().length() < 1) {
            return true;
        } else {
            if (mobile != null) {
                mobile = checkNumber(mobile);
                Pattern pattern = Pattern.compile(part);
                boolean matchesPattern = pattern.matcher(mobile).matches();
                if (mobile != null && mobile.length() >= MIN_MOBILE_LENGTH && matchesPattern) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
    public static final int MIN_PASSWORD_LENGTH = 4;
    public static final int MIN_MOBILE_LENGTH = 9;
    public static final int MAX_MOBILE_LENGTH = 16;
    public static final boolean isValidPassword(String password) {
        // Needs six or more characters; null is rejected.
        if(password != null && password.length()>=6) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Non-international numbers go to the single-argument check. International ones need a first
     * digit or plus sign followed by 10 to 17 digits. Example: "+33-612345678" becomes
     * "33612345678", which is 11 digits, so it passes.
     */
    public static final boolean isValidMobileNo(String mobile , boolean isInternational) {

        if(!isInternational){

            return isValidMobileNo(mobile);
        }else {
            if(mobile != null) {
                mobile = checkNumber(mobile);
                Pattern pattern = Pattern.compile("^[0-9\\+][0-9]{10,17}");
                boolean matchesPattern = pattern.matcher(mobile).matches();
                CustomLog.e("isnumber", "++++++++++++" + matchesPattern);
                if (mobile != null && mobile.length() >= MIN_MOBILE_LENGTH && matchesPattern) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return  false;
            }
        }
    }
    /**
     * Null becomes "". Only one leading plus is removed, every hyphen is removed, and the result
     * is trimmed at the ends, so inner spaces stay. For example, "+44-20-7946" becomes "44207946".
     */
    public static String checkNumber(String mobile){
        if (mobile == null) return "";
        if(mobile.startsWith("+")){
            mobile = mobile.substring(1,mobile.length());
        }
        if(mobile.contains("-")){
            mobile = mobile.replace("-","");
        }
        return mobile.trim();
    }
    /**
     * Checked in the order male, female, other, so the first ticked box decides; with none ticked
     * it returns "".
     */
    public static String validateGender(CheckBox male ,CheckBox female,CheckBox other){
        if(male.isChecked()) return "M";
        if(female.isChecked()) return "F";
        if(other.isChecked()) return "O";
        else return "";
    }
    /**
     * When the date is not marked unavailable and the field is empty, the field counts as valid.
     * Otherwise the trimmed text must be exactly 10 characters and split on "/" into day, month
     * and year. A non-numeric part or a missing part throws and ends in dateError. Example:
     * "31/04/1990" fails the 30-day month check, while "29/02/2000" passes because 2000 is
     * divisible by 4.
     */
    public static boolean validateDOB(Context context,TextInputLayout textInputLayout,TextInputEditText editText,boolean isDOBNotAvailabel){
        if(!isDOBNotAvailabel && editText.getText() != null && editText.getText().toString().isEmpty()){
            return true;
        } else {
            if (editText.getText() != null && editText.getText().toString().trim().length()==10){

            } else {
                return dateError(context,textInputLayout,editText);
            }
            String text = editText.getText().toString().trim();
            // Clears any earlier error before the checks, so a date that passes leaves no stale
            // message.
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError("");
            String dateInParts[] = text.split("/");
            Calendar calendar = Calendar.getInstance();
            boolean isLeap = false;
            try{
                int year = Integer.parseInt(dateInParts[2]);
                int month = Integer.parseInt(dateInParts[1]);
                int date = Integer.parseInt(dateInParts[0]);
                // Only future years are rejected; there is no lower bound on the year.
                if(year > calendar.get(Calendar.YEAR)){
                    return dateError(context,textInputLayout,editText);
                } else if(month < 1 || month > 12){
                    return dateError(context,textInputLayout,editText);
                }
                else if(date < 1 || date > 31){
                    return dateError(context,textInputLayout,editText);
                } else {
                    // Any year divisible by 4 is treated as a leap year for the February limit.
                    if(year % 4 == 0){
                        isLeap = true;
                    }
                    if(month ==4 || month == 6 || month == 9 || month == 11){
                        if(date > 30 ){
                            return dateError(context,textInputLayout,editText);
                        }
                    }
                    if(month == 2) {
                        if (isLeap) {
                            if (date > 29) {
                                return dateError(context, textInputLayout, editText);
                            }
                        } else {
                            if (date > 28) {
                                return dateError(context, textInputLayout, editText);
                            }
                        }
                    }
                }

            } catch (Exception e){
                return dateError(context,textInputLayout,editText);
            }
        }
        return true;
    }

    /**
     * Shows the message with an icon tinted to the current error text colour, and moves focus to
     * the field. It returns false so callers can return its result directly.
     */
    public static boolean dateError(Context context,TextInputLayout textInputLayout,TextInputEditText editText) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError("Please enter valid date of birth");
        textInputLayout.setErrorIconDrawable(context.getResources().getDrawable(R.drawable.ic_catchup1));
        textInputLayout.getErrorIconDrawable().setColorFilter(textInputLayout.getErrorCurrentTextColors(), PorterDuff.Mode.SRC_IN);
        editText.requestFocus();
        return false;
    }
}
