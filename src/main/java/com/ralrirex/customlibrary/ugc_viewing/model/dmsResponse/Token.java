/*
 * Pairs a string key with a long named valid. Both are set and read on their own, and valid stays
 * 0 until setValid is called, while key stays null.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class Token {
    private long valid;

    private String key;

    public String getKey() {
        return key;
    }

    public long getValid() {
        return valid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValid(long number) {
        this.valid = number;
    }

    @Override
    public String toString() {
        return "Token{" +
                "valid = '" + valid + '\'' +
                ",key = '" + key + '\'' +
                "}";
    }
}
