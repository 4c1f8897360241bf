/*
 * Shows a square image view whose background drawable is named by the layout's resource_id
 * attribute. The constructor reads that name and passes it to loadBackground, which turns it into
 * a drawable id and has Glide load it asynchronously. The loaded drawable becomes the view's
 * background, not its image. Drawing is skipped while the image drawable's bitmap is recycled.
 */
package com.fennotro.backgroundGallery.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.BribeNor.postermaker.R;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class CustomSizeThumbView extends ImageView {

    public CustomSizeThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Any Error or Exception from reading the attribute or starting the load is only
            // printed, which leaves the view with no background.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSizeThumbView);

            String res = a.getString(R.styleable.CustomSizeThumbView_resource_id);
            loadBackground(context, res);

            a.recycle();
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBackground(final Context context, String res) {
        // getIdentifier returns 0 when the app package has no drawable with that name.
        int resourceId = getResources().getIdentifier(res, "drawable", context.getPackageName());
        Glide.with(context).load(resourceId).into(new SimpleTarget<Drawable>(){
                    @Override
                    public void onResourceReady(Drawable resource,
                                                     Transition<? super Drawable> glideAnimation) {
                        // Glide calls this later, once loading finishes, so the background appears
                        // some time after construction.
                        setBackground(resource);
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // skip drawing once the bitmap has been recycled
        if(getDrawable() instanceof BitmapDrawable && ((BitmapDrawable)getDrawable()).getBitmap().isRecycled())
            return;
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // square view: height follows the width spec
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
