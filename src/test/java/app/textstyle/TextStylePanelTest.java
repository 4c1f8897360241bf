/*
 * Drives the text-style panel built by TextStylePresenter in a bare Robolectric activity and
 * records what the panel reports. setUp wraps TextStyleView.Listener in a dynamic proxy that logs
 * each call as its method name plus its printed arguments, then builds the presenter, fills its
 * pickers and shows its view. The helpers click controls, tap colour lines and read the newest log
 * entry, idling the main looper so that posted work runs before any assertion. Each test compares
 * these log entries with expected strings.
 */
package app.textstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

/** The text-style panel on its own: what each control reports to the presenter's listener. */
@RunWith(RobolectricTestRunner.class)
public class TextStylePanelTest {

    final List<String> calls = new ArrayList<>();
    TextStyleView.Listener listener;
    TextStylePresenter presenter;
    View panel;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the panel can be
        // attached to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter holds its listener weakly; the test keeps it.
        listener = (TextStyleView.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TextStyleView.Listener.class}, (proxy, method, args) -> {
                    // A call without arguments logs only its name, for example onDuplicate; a call
                    // with an enum logs a form such as onAlignmentChanged[RIGHT].
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        presenter = TextStylePresenter.newBuilder(activity, listener).build();
        presenter.initPickers();
        panel = presenter.getView();
        activity.setContentView(panel);
        // Idling runs the queued main-thread work before any test touches the panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        panel.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if nothing has been reported yet, so every assertion that uses it expects at least
     * one call.
     */
    String last() {
        return calls.get(calls.size() - 1);
    }

    /** Taps the colour line at the given cell. */
    void pick(int pickerId, int cell) {
        LineColorPicker picker = panel.findViewById(pickerId);
        // The line is treated as 14 equal cells, and x is the centre of the chosen cell: with a
        // width of 700, cell 3 gives 3.5 × 700 / 14 = 175. Only an up event is sent, at y 5, and
        // the test expects that alone to count as a tap.
        float x = (cell + 0.5f) * picker.getWidth() / 14;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void eachControlReportsItsAction() {
        ((RecyclerView) panel.findViewById(R.id.rv_fonts)).getChildAt(0).performClick();
        // The failure message is the actual log entry. The font file's name is not fixed; only its
        // folder and extension are checked.
        assertTrue(last(), last().matches("onFontFamilyChanged\\[fonts/.+\\.ttf]"));

        click(R.id.tab_color);
        pick(R.id.lcp_text_color, 1);
        // The colour in cell 1, written as a signed int.
        assertEquals("onTextColorChanged[-16777216]", last());
        ((SeekBar) panel.findViewById(R.id.sb_text_opacity)).setProgress(100);
        // Setting the progress from code still fires the change listener. Its report is expected
        // as onFontSizeChanged, carrying the raw progress value.
        assertEquals("onFontSizeChanged[100]", last());

        click(R.id.tab_bg);
        ((SeekBar) panel.findViewById(R.id.sb_bg_opacity)).setProgress(60);
        // The background slider's value arrives as a float.
        assertEquals("onTextSizeChanged[60.0]", last());
        ((RecyclerView) panel.findViewById(R.id.rv_patterns)).getChildAt(1).performClick();
        assertEquals("onPatternChanged[text_texture_2]", last());

        click(R.id.tab_texture);
        ((RecyclerView) panel.findViewById(R.id.rv_textures)).getChildAt(0).performClick();
        assertEquals("onTextureChanged[text_texture_1]", last());

        click(R.id.tab_control);
        int[] buttons = {R.id.btn_align_right, R.id.btn_style_italic, R.id.btn_size_down, R.id.btn_size_up,
                R.id.btn_rotate_left, R.id.btn_rotate_right, R.id.btn_move_top, R.id.btn_duplicate_text,
                R.id.btn_reset_text, R.id.ts_done, R.id.ts_close};
        // Earlier entries are cleared, so the list below holds only the button reports, in click
        // order.
        calls.clear();
        for (int id : buttons) {
            click(id);
        }
        assertEquals(Arrays.asList("onAlignmentChanged[RIGHT]", "onFontStyleChanged[ITALIC]", "onDecreaseSize",
                "onIncreaseSize", "onRotateLeft", "onRotateRight", "onGravityChanged[TOP]", "onDuplicate",
                "onResetRequested", "onConfirmed", "onCloseRequested"), calls);
    }

    @Test
    public void pickerStartsAtTheLastColourAndNoneRestoresTheDefaults() {
        // Setting a slider from the presenter moves it without reporting a change.
        presenter.setTextShadowRadius(12);
        assertEquals(12, ((SeekBar) panel.findViewById(R.id.sb_shadow_radius)).getProgress());
        // An empty log shows that no listener call was made.
        assertTrue(calls.isEmpty());

        click(R.id.tab_shadow);
        pick(R.id.lcp_shadow_color, 3);
        assertEquals("onTextShadowColorChanged[" + 0xffe53935 + "]", last());
        // The more button opens a dialog whose picker starts at the last colour chosen. Confirming
        // it unchanged therefore reports that same colour again.
        click(R.id.btn_shadow_color_more);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onTextShadowColorChanged[" + 0xffe53935 + "]", last());

        // Each none button reports a fixed reset value; the shadow button instead makes its own
        // reset call.
        click(R.id.btn_shadow_none);
        assertEquals("onTextShadowReset", last());
        click(R.id.btn_text_color_none);
        assertEquals("onTextColorChanged[-1]", last());
        click(R.id.btn_bg_color_none);
        assertEquals("onTextBgColorChanged[0]", last());
        click(R.id.btn_texture_none);
        assertEquals("onTextureChanged[-1]", last());
    }
}
