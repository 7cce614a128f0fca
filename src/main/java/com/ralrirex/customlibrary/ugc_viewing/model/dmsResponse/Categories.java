/*
 * Mutable holder for one string, Root, with a plain getter, a setter and a toString that prints
 * it.
 */
package com.ralrirex.customlibrary.ugc_viewing.model.dmsResponse;

public class Categories {

    private String Root;

    public String getRoot() {
        return Root;
    }

    public void setRoot(String root) {
        Root = root;
    }

    @Override
    public String toString() {
        return "Categories{" +
                "Root='" + Root + '\'' +
                '}';
    }
}
