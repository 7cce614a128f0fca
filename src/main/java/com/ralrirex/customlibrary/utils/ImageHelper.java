/*
 * Loads images into ImageView targets through Glide and sets a content description on each view
 * from the image string. getInstance must be called first: it stores the Glide instance, whose
 * context every load uses, resets the shared default RequestOptions and returns the same helper
 * object each time. The loads differ in transition, in thumbnail size multiplier, and in whether
 * the caller supplies options or a custom target.
 */
package com.ralrirex.customlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageHelper {
    private static final ImageHelper ourInstance = new ImageHelper();
    private static Glide mGlideObj;
    private static RequestOptions requestOptions;

    /**
     * Each call replaces the static Glide reference with the one for the given context and
     * installs a fresh, empty RequestOptions.
     */
    public static ImageHelper getInstance(Context context) {
        mGlideObj = Glide.get(context);
        requestOptions = new RequestOptions();
        return ourInstance;
    }

    public void loadCircleImageTo(ImageView imageView, String url) {
        // thumbnail(0.6f) first shows the same image at 60% size until the full image arrives.
        Glide.with(mGlideObj.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .thumbnail(0.6f)
                .into(imageView);
        setImageDescription(imageView, url);

    }

    public void loadImageTo(ImageView imageview, String urlToLoad) {
        Glide.with(mGlideObj.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(urlToLoad)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.6f)
                .into(imageview);
        setImageDescription(imageview, urlToLoad);

    }

    /**
     * Acts only on a non-null, non-empty value other than "0" and a non-null view. Strings longer
     * than 20 characters give their last 15 characters: a 30-character URL yields characters 15 to
     * 29. Shorter strings give the current time in milliseconds. Exceptions are ignored.
     */
    public void setImageDescription(ImageView imageView, String imageName) {
        try {
            if (imageName != null && !imageName.isEmpty() && !imageName.equalsIgnoreCase("0") && imageView != null) {
                if (imageName.length() > 20)
                    imageView.setContentDescription(imageName.substring(imageName.length() - 15));
                else
                    imageView.setContentDescription(String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Uses the caller's options instead of the shared field, with a smaller 10% thumbnail.
     */
    public void loadImageTo(ImageView imageview, String urlToLoad, RequestOptions requestOptions) {
        Glide.with(mGlideObj.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(urlToLoad)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.1f)
                .into(imageview);
        setImageDescription(imageview, urlToLoad);

    }


    public void loadImageTo(ImageView imageview, Uri urlToLoad) {
        Glide.with(mGlideObj.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(urlToLoad)
                .thumbnail(0.1f)
                .into(imageview);
        // The description comes from the Uri's path.
        setImageDescription(imageview, urlToLoad.getPath());
    }

    /**
     * Loads into the given target rather than the view, and without the default options; the view
     * only receives the content description.
     */
    public void loadImageTo(ImageView imageview, String urlToLoad, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(mGlideObj.getContext())
                .load(urlToLoad)
                .thumbnail(0.1f)
                .into(simpleTarget);
        setImageDescription(imageview, urlToLoad);

    }
}
