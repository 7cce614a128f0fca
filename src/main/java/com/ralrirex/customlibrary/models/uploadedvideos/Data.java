/*
 * Holds no fields; toString always returns the fixed text Data{}.
 */
package com.ralrirex.customlibrary.models.uploadedvideos;

public class Data {

    @Override
    public String toString() {
        return "Data{" +
                '}';
    }
}
