/*
 * Inflates a layout into this FrameLayout and keeps the image view that shows a preview thumbnail,
 * plus the thumbnail width and height in pixels, taken from styled attributes or from 160 by 90 dp
 * defaults. The shorter constructors chain into the three-argument one, and the layout must
 * contain a view with id thumbnail_image_view or construction fails.
 */
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * ThumbnailView holds the image view that shows a preview thumbnail, along with its size.
 */
public class ThumbnailView extends FrameLayout {

    private static final int DEFAULT_THUMBNAIL_WIDTH_DP = 160;
    private static final int DEFAULT_THUMBNAIL_HEIGHT_DP = 90;
    private int mWidth;
    private int mHeight;
    private ImageView mImageView;

    /**
     * Adds 0.5 before truncating so non-negative results round to the nearest pixel; for example,
     * 90 dp at density 2.625 gives 236.25 + 0.5 = 236.75, cast to 236.
     */
    private static int dpToPx(float density, int dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int defaultThumbnailHeight = dpToPx(density, DEFAULT_THUMBNAIL_HEIGHT_DP);
        int defaultThumbnailWidth = dpToPx(density, DEFAULT_THUMBNAIL_WIDTH_DP);
        int layoutId = R.layout.thumbnail_view;

        // Values come from the XML attributes or the defStyleAttr style; any attribute left unset
        // falls back to the layout id and pixel sizes computed above.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ThumbnailView, defStyleAttr, 0);
        try {
            layoutId = a.getResourceId(R.styleable.ThumbnailView_thumbnail_view_layout_id, layoutId);
            mHeight = a.getDimensionPixelSize(R.styleable.ThumbnailView_thumbnail_view_height, defaultThumbnailHeight);
            mWidth = a.getDimensionPixelSize(R.styleable.ThumbnailView_thumbnail_view_width, defaultThumbnailWidth);
        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            a.recycle();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children and returns this view,
        // so the lookup below searches those children.
        View thumbnailView = layoutInflater.inflate(layoutId, this);
        mImageView = (ImageView) thumbnailView.findViewById(R.id.thumbnail_image_view);
        if (mImageView == null) {
            throw new IllegalStateException("There is no image view in the Thumbnail View");
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public int getThumbnailHeight() {
        return mHeight;
    }

    public int getThumbnailWidth() {
        return mWidth;
    }

    /**
     * Shows a transparent color resource rather than leaving the previous thumbnail visible.
     */
    public void resetImageView() {
        mImageView.setImageResource(android.R.color.transparent);
    }
}
