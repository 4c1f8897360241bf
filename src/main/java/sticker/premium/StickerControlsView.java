/*
 * Builds the sticker editing panel: it inflates a layout with three tabs and three content panels,
 * then connects its buttons, color strip and sliders to a StickerPresenter. Switching tabs hides
 * all three panels, shows one, and restyles the tab labels through setSelected. User input flows
 * one way, with each handler forwarding its value to the presenter. Values come back only through
 * the StickerView2 methods, which move the hue and opacity bars. The context and the presenter are
 * both held weakly, and all wiring happens in initViews, which the constructor calls once.
 */
package sticker.premium;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.BribeNor.removebg.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import palette.PresetColors;
import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * A RelativeLayout that becomes the parent of the inflated sticker layout. The presenter reaches
 * it only through the StickerView2 interface.
 */
public class StickerControlsView extends RelativeLayout implements StickerView2 {

    /**
     * The label TextViews of the three tabs, filled by initViews in the order txt1, txt2, txt3.
     * setSelected walks this array and calls getId on each entry, so it must not run before
     * initViews has filled it.
     */
    private TextView[] tabViews = new TextView[3];
    /**
     * Used to get the inflater and to resolve text colors. Being weak, get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Every handler checks this for null before calling the presenter, so events are silently
     * dropped once the presenter has been collected.
     */
    private WeakReference<StickerPresenter> presenterRef = null;

    /**
     * Both references are stored before initViews runs, because initViews and the listeners it
     * installs read them.
     */
    public StickerControlsView(Context context, StickerPresenter presenter) {
        super(context);
        contextRef = new WeakReference<>(context);
        presenterRef = new WeakReference<>(presenter);
        initViews();
    }

    /**
     * Moves the hue bar to 0, the left end of its 0–360 range, whereas initViews starts the bar at
     * 1.
     */
    @Override
    public void resetHue() {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(0);
    }

    //**********************************
    //
    //             Views
    //
    //**********************************
    void hideLayouts() {

        // INVISIBLE keeps each panel's layout space, unlike GONE, so switching tabs does not
        // change the measured size. Each tab handler calls this first and then makes exactly one
        // panel visible.
        findViewById(ViewIds.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(ViewIds.colorOpacity_layout).setVisibility(View.INVISIBLE);
        findViewById(ViewIds._3d_layout).setVisibility(View.INVISIBLE);
    }

    //**********************************
    //
    //         Initializing Views
    //
    //**********************************
    public void initViews() {
        // Inflating with this as the root attaches the layout's views as children of this view.
        // Every findViewById call below depends on that, so this must come first.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.layout_sticker, this);

        // The order here fixes the tab index: txt1 is the controls tab, txt2 is color/opacity and
        // txt3 is the third panel.
        tabViews[0] = (TextView) findViewById(ViewIds.txt1);
        tabViews[1] = (TextView) findViewById(ViewIds.txt2);
        tabViews[2] = (TextView) findViewById(ViewIds.txt3);

        // Starts on the first tab, with its label highlighted and the controls panel shown.
        setSelected(ViewIds.txt1);
        findViewById(ViewIds.controls_layout).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(ViewIds.tab_Controls)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three tab handlers follow the same order: hide every panel, highlight their
                // own label, then show their own panel. Hiding first guarantees that only one
                // panel is visible afterwards.
                hideLayouts();
                setSelected(ViewIds.txt1);
                findViewById(ViewIds.controls_layout).setVisibility(View.VISIBLE);
            }
        });

        ((LinearLayout) findViewById(ViewIds.tab_Color_Opacity)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayouts();
                setSelected(ViewIds.txt2);
                findViewById(ViewIds.colorOpacity_layout).setVisibility(View.VISIBLE);
            }
        });

        ((LinearLayout) findViewById(ViewIds.tab_3d)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayouts();
                setSelected(ViewIds.txt3);
                findViewById(ViewIds._3d_layout).setVisibility(View.VISIBLE);
            }
        });

        // Converts each preset hex string into an ARGB int for the color strip, one to one and in
        // the same order. Color.parseColor throws IllegalArgumentException on a malformed string,
        // which would abort the rest of initViews. The strip then preselects white.
        int[] colors = new int[PresetColors.colors.length];
        for (int i = 0; i < colors.length; i++) {
            String color = PresetColors.colors[i];
            colors[i] = Color.parseColor(color);
        }

        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setColors(colors);
        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setSelectedColor(Color.parseColor("#ffffff"));

        ((LineColorPicker) findViewById(ViewIds.lineColorPicker)).setOnColorChangedListener(new OnColorChangedListener() {
            // Puts the hue bar back to 0 before forwarding the picked preset color, so a new color
            // always starts with the hue bar at its start.
            @Override
            public void onColorChanged(int s) {

                ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(0);
                if (presenterRef.get() != null) {
                    presenterRef.get().changeColor(s);
                }

            }
        });

        ((ImageView) findViewById(ViewIds.colorPicker_image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image asks the listener side to show a picker, through onColorImageClick.
                // The colorPicker image below instead opens the presenter's own color dialog.
                if (presenterRef.get() != null)
                    presenterRef.get().onColorImageClick();
            }
        });

        ((ImageView) findViewById(ViewIds.colorPicker)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null)
                    presenterRef.get().showColorPicker();
            }
        });

        ((ImageView) findViewById(ViewIds.cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel image resets hue through the presenter, which sets the bar to 1 and
                // notifies its listener. The view's own resetHue sets the bar to 0.
                if (presenterRef.get() != null)
                    presenterRef.get().resetHue();
            }
        });


        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setRange(0, 255.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress(255);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // Registered only after the 0–255 range and the starting value 255 are set, so that
            // setup never reaches the presenter through this callback. Later drags forward a
            // double, for example 127.5, to changeOpacity.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null)
                    presenterRef.get().changeOpacity(value);
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setRange(0, 360.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(1);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The hue range is 0–360 with a starting value of 1. As with opacity, the listener is
            // attached after setup, and each change goes to changeHue unchanged as a double.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null)
                    presenterRef.get().changeHue(value);
            }
        });

        ((ImageButton) findViewById(ViewIds.btnMoveUp)).setOnClickListener(new OnClickListener() {
            // The five direction buttons map one to one onto the Alignment values TOP, LEFT,
            // CENTER, RIGHT and BOTTOM.
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().alignSticker(StickerPresenterImpl.Alignment.TOP);
                }
            }
        });

        ((ImageButton) findViewById(ViewIds.btnMoveLeft)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().alignSticker(StickerPresenterImpl.Alignment.LEFT);
                }
            }
        });

        ((ImageButton) findViewById(ViewIds.imageBtnStickerCenter)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().alignSticker(StickerPresenterImpl.Alignment.CENTER);
                }
            }
        });

        ((ImageButton) findViewById(ViewIds.btnMoveRight)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().alignSticker(StickerPresenterImpl.Alignment.RIGHT);
                }
            }
        });

        ((ImageButton) findViewById(ViewIds.btnMoveDown)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    presenterRef.get().alignSticker(StickerPresenterImpl.Alignment.BOTTOM);
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.btn_dec_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null) {
                    presenterRef.get().decreaseSize();
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.btn_inc_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null) {
                    presenterRef.get().increaseSize();
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.btn_left_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null) {
                    presenterRef.get().rotateLeft();
                }
            }
        });

        ((LinearLayout) findViewById(ViewIds.btn_right_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null) {
                    presenterRef.get().rotateRight();
                }
            }
        });

        ((ImageView) findViewById(ViewIds.btn_duplicate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenterRef.get() != null) {
                    presenterRef.get().duplicate();
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setRange(-30.0, +30.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setProgress(0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The vertical slider spans −30 to +30 and starts at 0. The double is narrowed to
            // float, so 12.7 arrives as 12.7f.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().changeVertical((float) value);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setRange(-30.0, +30.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setProgress(0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The horizontal slider has the same −30 to +30 range, starts at 0, and is narrowed to
            // float before reaching changeHorizontal.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().changeHorizontal((float) value);
                }
            }
        });

        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setRange(-180.0, +180.0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setProgress(0);
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The rotation slider spans −180 to +180 and starts at 0, so a value of −90 is passed
            // as −90f to changeRotation.
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value) {
                if (presenterRef.get() != null) {
                    presenterRef.get().changeRotation((float) value);
                }
            }
        });

    }

    /**
     * Highlights the tab whose label id equals id and dims the others. For example,
     * setSelected(ViewIds.txt2) makes label 2 white with the bordered background, and labels 1 and
     * 3 gray with no background. An id matching no label leaves all three gray.
     */
    public void setSelected(int id) {

        for (int i = 0; i < tabViews.length; i++) {
            TextView view = tabViews[i];

            if (view.getId() == id) {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.white));
                tabViews[i].setBackgroundResource(AnimationCallback.customborder2);

            } else {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorRes.gray_color));
                // A resource id of 0 removes the background drawable, clearing the border from a
                // previously selected tab.
                tabViews[i].setBackgroundResource(0);

            }
        }
    }

    /**
     * Called by the presenter's setHue with an already truncated value, and by its resetHue with
     * 1.
     */
    @Override
    public void setStickerHue(int val) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_hue)).setProgress(val);
    }

    /**
     * Called by the presenter's setOpacity, truncated to int, and by resetOpacity with 255, the
     * top of the bar's range.
     */
    @Override
    public void setStickerOpacity(int val) {
        ((StartPointSeekBar) findViewById(ViewIds.sb_sticker_opacity)).setProgress(val);
    }
}
