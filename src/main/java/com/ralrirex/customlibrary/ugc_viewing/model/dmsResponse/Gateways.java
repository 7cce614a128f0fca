/*
 * Mutable holder for one string, JsonGW, with a getter, a setter and a toString; an unset value
 * stays null and prints as null.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class Gateways {

    private String JsonGW;

    public String getJsonGW() {
        return JsonGW;
    }

    public void setJsonGW(String jsonGW) {
        JsonGW = jsonGW;
    }

    @Override
    public String toString(){
        return "Gateways{"+
        "JsonGW='" + JsonGW+'\'' +
        '}';
    }
}
