/*
 * Thin Glide wrappers that load a URL into an ImageView: without a placeholder, with one drawable
 * used for both loading and failure, or with the default avatar drawable.
 */
package cn.evmerix.nuojiali.helper;

import android.content.Context;
import android.widget.ImageView;

import cn.evmerix.nuojiali.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderHelper {

    public static void load(Context context, String url, ImageView imageView) {
        // No request options are applied, so no placeholder or error drawable is shown.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder 在加载中和加载失败时显示
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // Uses icon_default_avatar as both the loading and the failure image.
        load(context, url, imageView, R.drawable.icon_default_avatar);
    }
}
