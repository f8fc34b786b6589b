/*
 * Shows one image page for a banner: the constructor inflates the page layout into this frame and
 * keeps its image view, and setlayoutData hands a URL to ImageDisplay to load into it.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.image.ImageDisplay;

/**
 * One page of an image banner: a single image loaded from a URL.
 */
public class ImageBannerItemLayout extends FrameLayout {

    private ImageView imageView;

    public ImageBannerItemLayout(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout's views as children of this frame, so
        // findViewById on the next line can find the image view.
        LayoutInflater.from(context).inflate(R.layout.layout_image_banner_item, this, true);
        imageView = (ImageView) findViewById(R.id.image);
    }

    public void setlayoutData(String url) {
        ImageDisplay.displayUrlDefault(getContext(), url, imageView);
    }
}
