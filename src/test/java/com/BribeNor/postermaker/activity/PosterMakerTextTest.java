/*
 * Drives the poster editor's text tools through Robolectric with native graphics, opening a blank
 * poster and pressing the same buttons a user would. Two helpers are shared with the tests:
 * addText opens the entry panel, types the words, confirms them and returns the selected sticker,
 * while tap sends a down and an up at one point. The tests cover adding and re-editing text,
 * refusing blank input, the style panel's tabs, duplication and reset. They read results from the
 * sticker and its exported style rather than from the screen.
 */
package com.BribeNor.postermaker.activity;

import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.click;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.newPoster;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.open;
import static com.BribeNor.postermaker.activity.PosterMakerActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.sticker.TextSticker;
import app.sticker.TextStickerStyle;
import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterMakerTextTest {

    /**
     * Fails at once if the entry panel did not appear. The returned sticker is whatever the view
     * holds as current, so it is the new text only when Done accepted the input.
     */
    static TextSticker addText(PosterMakerActivity editor, String words) {
        click(editor, R.id.mAddText);
        assertEquals(View.VISIBLE, editor.mTextView.getVisibility());
        editor.mEditText.setText(words);
        click(editor, R.id.mDone);
        return (TextSticker) editor.stickerView.getCurrentSticker();
    }

    /**
     * A down followed straight away by an up at the same point, so the sticker view sees a tap
     * rather than a drag.
     */
    static void tap(PosterMakerActivity editor, float x, float y) {
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.stickerView, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void doneAddsTheTextAndASecondTapChangesIt() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        TextSticker text = addText(editor, "Hello");
        assertEquals(1, editor.stickerView.getStickers().size());
        assertEquals("Hello", text.getText());
        assertEquals(View.GONE, editor.mTextView.getVisibility());
        assertEquals(View.VISIBLE, editor.mTextEditLayout.getVisibility());

        // The centre of the canvas, where the newly added text is expected to sit.
        float x = editor.canvasWidth / 2f, y = editor.canvasHeight / 2f;
        // The first tap on the already selected text leaves the entry panel closed. Only the
        // second tap opens it, prefilled with the current words.
        tap(editor, x, y);
        assertEquals(View.GONE, editor.mTextView.getVisibility());
        tap(editor, x, y);
        assertEquals(View.VISIBLE, editor.mTextView.getVisibility());
        assertEquals("Hello", editor.mEditText.getText().toString());
        editor.mEditText.setText("World");
        click(editor, R.id.mDone);
        // Done edits the existing sticker in place, so the count stays at one and the same object
        // now reads World.
        assertEquals(1, editor.stickerView.getStickers().size());
        assertEquals("World", text.getText());
    }

    @Test
    public void emptyTextIsRefusedAndCrossCancels() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        click(editor, R.id.mAddText);
        // Only spaces, so Done must neither add a sticker nor close the panel, and a toast reports
        // the empty text.
        editor.mEditText.setText("   ");
        click(editor, R.id.mDone);
        assertTrue(editor.stickerView.getStickers().isEmpty());
        assertEquals(View.VISIBLE, editor.mTextView.getVisibility());
        assertEquals(editor.getString(R.string.ts_empty_text), ShadowToast.getTextOfLatestToast());

        editor.mEditText.setText("Kept out");
        // Cross closes the panel and adds nothing, even though text was typed.
        click(editor, R.id.mCross);
        assertEquals(View.GONE, editor.mTextView.getVisibility());
        assertTrue(editor.stickerView.getStickers().isEmpty());
    }

    @Test
    public void panelControlsChangeTheSelectedText() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        TextSticker text = addText(editor, "Style");
        // The style panel is the first child of the edit layout, and its tabs and controls are
        // looked up inside it.
        View panel = editor.mTextEditLayout.getChildAt(0);

        click(editor, R.id.tab_control);
        click(editor, R.id.btn_style_bold);
        click(editor, R.id.btn_align_right);
        // The width is taken before the size step so the later check can see the text grow.
        float width = text.getWidth();
        click(editor, R.id.btn_size_up);
        click(editor, R.id.tab_fonts);
        ((RecyclerView) panel.findViewById(R.id.rv_fonts)).getChildAt(0).performClick();
        click(editor, R.id.tab_color);
        LineColorPicker colors = panel.findViewById(R.id.lcp_text_color);
        // One timestamp serves both synthetic lifts. They land at 3.5 and 1.5 fourteenths of each
        // picker's width, the middle of its fourth and second equal strips, 5 pixels down.
        long now = SystemClock.uptimeMillis();
        // The fourth preset is red.
        colors.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 3.5f * colors.getWidth() / 14, 5, 0));
        ((SeekBar) panel.findViewById(R.id.sb_text_opacity)).setProgress(200);
        click(editor, R.id.tab_bg);
        LineColorPicker bgColors = panel.findViewById(R.id.lcp_bg_color);
        bgColors.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1.5f * bgColors.getWidth() / 14, 5, 0));
        ((SeekBar) panel.findViewById(R.id.sb_bg_opacity)).setProgress(90);

        // Title, label, description and start index come from the exported style, while colour and
        // both alphas are read straight off the sticker.
        TextStickerStyle style = text.exportRawConfig();
        assertEquals("1", style.getTitle());
        assertEquals("R", style.getLabel());
        assertTrue(text.getWidth() > width);
        assertTrue(style.getDescription().startsWith("fonts/"));
        assertEquals(0xffe53935, text.getTextColor());
        assertEquals(200, text.getAlpha());
        // The strip picked on the background picker is expected to give black as the style's start
        // index.
        assertEquals(Color.BLACK, style.getStartIndex());
        assertEquals(90, text.getBgAlpha());

        // Italic after a font change; the rendered letters are red over the black background.
        click(editor, R.id.tab_control);
        click(editor, R.id.btn_style_italic);
        // The title changes once italic is added to the earlier bold, even though a font was
        // picked in between.
        assertEquals("2", text.exportRawConfig().getTitle());
        Bitmap bitmap = text.getBitmap();
        // Scans the middle row from the left until one pixel is clearly red. For (200, 50, 50),
        // 200 > 2×50+40 = 140 passes, while black (0, 0, 0) gives 0 > 40 and grey (150, 150, 150)
        // gives 150 > 340, and both fail.
        boolean red = false;
        for (int px = 0; px < bitmap.getWidth() && !red; px++) {
            int pixel = bitmap.getPixel(px, bitmap.getHeight() / 2);
            red = Color.red(pixel) > 2 * Color.green(pixel) + 40;
        }
        assertTrue(red);

        // Duplicating keeps the words and style but makes a new sticker, which becomes the current
        // one.
        click(editor, R.id.btn_duplicate_text);
        assertEquals(2, editor.stickerView.getStickers().size());
        TextSticker copy = (TextSticker) editor.stickerView.getCurrentSticker();
        assertNotSame(text, copy);
        assertEquals("Style", copy.getText());
        assertEquals("2", copy.exportRawConfig().getTitle());
        // Runs the tasks queued on the main looper before checking that the copy sits second in
        // the sticker list.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(copy, editor.stickerView.getStickers().get(1));
    }

    @Test
    public void resetDropsTheBackgroundPattern() {
        PosterMakerActivity editor = open(newPoster("1:1-0:0", "ffffff"));
        TextSticker text = addText(editor, "Plain");
        View panel = editor.mTextEditLayout.getChildAt(0);
        click(editor, R.id.tab_bg);
        ((RecyclerView) panel.findViewById(R.id.rv_patterns)).getChildAt(0).performClick();
        // Picking the first pattern must leave non-empty content in the exported style.
        assertNotEquals("", text.exportRawConfig().getContent());

        click(editor, R.id.tab_control);
        // Reset clears that content but keeps the words.
        click(editor, R.id.btn_reset_text);
        assertEquals("", text.exportRawConfig().getContent());
        assertEquals("Plain", text.getText());
    }
}
