// Small replacement for the ImageLoaderUtil of the com.chinainternetthings library: shows images through Universal
// Image Loader.
package com.chinainternetthings.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

    public static void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void display(ImageView imageView, String url, int defaultImgRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgRes)
                .showImageForEmptyUri(defaultImgRes)
                .showImageOnFail(defaultImgRes)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(ImageView imageView, String url) {
        display(imageView, url);
    }
}
