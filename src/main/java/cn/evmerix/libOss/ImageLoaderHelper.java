package cn.evmerix.libOss;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images from full http URLs with Glide. The placeholder shows while loading, when the load
 * fails and when the URL is null or empty.
 */
public class ImageLoaderHelper {

    /**
     * Avatars go into CircleImageView, which draws the circle itself: no transition animation.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        load(context, url, imageView, placeholder, new RequestOptions().dontAnimate());
    }

    /**
     * Large images are shown whole.
     */
    public static void loadLargerImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        load(context, url, imageView, placeholder, new RequestOptions().fitCenter());
    }

    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        load(context, url, imageView, placeholder, new RequestOptions());
    }

    /**
     * List thumbnails fill their view.
     */
    public static void loadMiddleImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        load(context, url, imageView, placeholder, new RequestOptions().centerCrop());
    }

    private static void load(Context context, String url, ImageView imageView, @DrawableRes int placeholder,
                             RequestOptions options) {
        if (TextUtils.isEmpty(url)) {
            // a reused list row may still be loading its previous image
            Glide.with(context).clear(imageView);
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options.placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
