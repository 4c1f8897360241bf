/*
 * Image view kept square on its width, since onMeasure stores the width spec for both dimensions;
 * it also skips drawing when its bitmap has been recycled.
 */
package com.BribeNor.postermaker.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so the frame is left blank instead.
        if(getDrawable() instanceof BitmapDrawable){
            if (((BitmapDrawable)getDrawable()).getBitmap().isRecycled()){
                return;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

}
