// Stand-in for ImageSelector's image loader hook (com.yuyh.library.imgsel): the app supplies one
// and ImgSelActivity shows its thumbnails through it.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
