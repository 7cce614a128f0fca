// Stand-in for Android-Image-Cropper (not served): CropImageActivity lets the user pick an image, crops its centre to
// the requested aspect ratio, scales it to fit the requested size and returns the saved copy's Uri.
package com.theartofdev.edmodo.cropper;

/** The crop options the app passes (the stand-in's crop has no on-screen frame to draw them on). */
public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
