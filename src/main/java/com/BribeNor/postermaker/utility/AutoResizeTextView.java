/*
 * Sets the text to the largest whole pixel size that fits the view's content area, with a floor of
 * 2sp and a ceiling set through setTextSize. Changes that affect layout (size, text, caps, line
 * limits, typeface) call resizeText. It measures the space left after compound padding and runs a
 * binary search in searchBestSize. Each probe asks the SizeTester to lay the text out with a
 * private TextPaint copy and report whether it fits. The chosen size goes through
 * super.setTextSize in pixels, so the overridden setTextSize methods only move the ceiling.
 */
package com.BribeNor.postermaker.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Space the probes are tested against: left and top stay 0, right and bottom come from the
     * content size in resizeText.
     */
    private final RectF bounds = new RectF();
    /**
     * Used only for trial measurements; replaced by a copy of the view's paint on each resize so
     * the typeface and other settings match what is drawn.
     */
    private TextPaint textPaint;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingAdd = 0.0f;
    private final SizeTester sizeTester;
    private float maxTextSize;
    private float minTextSize;
    /**
     * Read by testSize through getMaxLines; -1 means no limit and 1 selects single-line
     * measurement.
     */
    private int maxLines;
    /**
     * Width StaticLayout wraps to during each probe; set in resizeText before the search.
     */
    private int layoutWidth;
    /**
     * Stays false while the superclass constructor runs, so overridden setters called from it
     * leave resizeText early instead of using sizeTester before it is assigned.
     */
    private boolean needsResize = false;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;

        // maxLines has no initializer, so a value stored by a setter during super construction is
        // kept; 0 becomes -1, no limit.
        if (maxLines == 0) {
            maxLines = -1;
        }

        sizeTester = new SizeTester() {
            final RectF textRect = new RectF();

            // Returns -1 when the text at suggestedSize fits availableSpace and 1 otherwise, never
            // 0.
            @Override
            public int testSize(final int suggestedSize, final RectF availableSpace) {
                textPaint.setTextSize(suggestedSize);
                // Measures the displayed form of the text, e.g. the upper-cased string when all
                // caps is on.
                TransformationMethod transformationMethod = getTransformationMethod();
                String text;
                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(getText(), AutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }
                boolean singleLineMode = getMaxLines() == 1;
                if (singleLineMode) {

                    // Single line: height is the font's line spacing and width the full unwrapped
                    // text width.
                    textRect.bottom = textPaint.getFontSpacing();
                    textRect.right = textPaint.measureText(text);

                } else {
                    final StaticLayout layout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true);

                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    textRect.bottom = layout.getHeight();
                    int maxWidth = -1;
                    for (int i = 0, n = layout.getLineCount(); i < n; i++) {

                        int end = layout.getLineEnd(i);
                        // A line before the last that does not end in a space or hyphen was broken
                        // inside a word, so this size is rejected.
                        if (i < n - 1 && end > 0 && !isSeparator(text.charAt(end - 1), text.charAt(end))) {
                            return 1;
                        }
                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                            maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                        }

                    }
                    textRect.right = maxWidth;
                }
                // Moves the measured box to the origin so contains compares it against space that
                // also starts at 0,0.
                textRect.offsetTo(0, 0);
                if (availableSpace.contains(textRect)) {

                    return -1;
                }
                return 1;
            }
        };

        needsResize = true;
    }


    /**
     * Binary search over whole sizes from start to end - 1. On a fit, lastBest takes lo before lo
     * moves past mid; on a miss, hi drops below mid and lastBest takes it. Example where sizes up
     * to 14 fit, start 2, end 20: 10 fits, 15 fails (lastBest 14), then 12, 13 and 14 fit, lo
     * passes hi and 14 is returned.
     */
    private int searchBestSize(int start,
                               int end,
                               SizeTester sizeTester,
                               RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;

        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.testSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }

        }

        return lastBest;

    }

    private void applyBestTextSize(int startSize) {
        // maxTextSize is truncated to int and excluded, so the largest size tried is one pixel
        // below it.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchBestSize(startSize, (int) maxTextSize, sizeTester, bounds));

    }

    /**
     * Returns this class's field, not the superclass value, so testSize sees -1 for no limit.
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Restart the text resize logic only if the width/height changed
        if (w != oldw || h != oldh) {
            // Force restart
            resizeText();

        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        // Text changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);

        // All CAPS state changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the probes; no resize starts here, so the spacing applies at the next resize.
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;

    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        // setLines changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // setMaxLines changed, restart the resize logic
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        // Min text size changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        // setSingleLine changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // Stored as pixels with no unit conversion; the displayed size changes only through the
        // search.
        maxTextSize = size;
        // Text size has been set externally, update the resize logic
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        final Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        // Converts to pixels, e.g. 20sp at a scaled density of 2 gives 40.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        // Text size has been set externally, update the resize logic
        resizeText();
    }

    private void resizeText() {

        if (!needsResize) {
            return;
        }
        final int startSize = (int) minTextSize;
        // Compound padding includes room for compound drawables, so only the text area counts.
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        layoutWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Measured width is 0 before the first layout pass, so no search runs until the view has a
        // size.
        if (layoutWidth <= 0) {
            return;
        }
        textPaint = new TextPaint(getPaint());
        bounds.right = layoutWidth;
        bounds.bottom = heightLimit;
        applyBestTextSize(startSize);

    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // false sets -1, clearing any earlier line limit.
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        // singleLine changed, restart the resize logic
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);

        // Typeface changed, restart the resize logic
        resizeText();
    }

    /**
     * Result depends only on c, the last character of a wrapped line: true for a space or hyphen.
     */
    public boolean isSeparator(char c, char d) {
        boolean isSeparatorValue = false;
        if (c == ' ' || c == '-') {
            isSeparatorValue = true;
        }
        return isSeparatorValue;

    }

    /**
     * Contract for searchBestSize: negative means the size fits, positive too large, 0 exact.
     */
    private interface SizeTester {
        int testSize(int sizeToTest, RectF availableSpace);
    }

}
