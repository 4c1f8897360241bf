/*
 * Builds the text-style panel from layout_text_style and turns every tap, colour pick and slider
 * move into a call on a weakly held TextStyleView presenter, which may already be gone. The
 * presenter talks back through TextStyleListener: it hands in the adapters and layout managers for
 * the fonts, textures and patterns lists, and it pushes slider values, which setSlider writes
 * without echoing them back. All wiring happens once in the constructor, so the layout must
 * contain every id used here.
 */
package app.textstyle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.postermaker.R;

import java.lang.ref.WeakReference;

import app.textstyle.TextStylePresenter.Alignment;
import app.textstyle.TextStylePresenter.CancelAction;
import app.textstyle.TextStylePresenter.ColorTarget;
import app.textstyle.TextStylePresenter.FontStyle;
import app.textstyle.TextStylePresenter.Gravity;
import app.textstyle.holder.ItemHolder;
import app.textstyle.holder.SectionHolder;
import palette.PresetColors;
import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * The text-style panel: tabs for fonts, text colour and opacity, background colour, opacity and
 * pattern, shadow colour and radius, texture, and the controls (alignment, bold/italic, size,
 * rotation, position, duplicate, reset). Each control calls the presenter's TextStyleView method
 * that reports its action. The presenter has no opacity or radius callback of its own, so the
 * three sliders go out through the int/float setters: text opacity through setFontSizeValue, the
 * background opacity through setTextSize, the shadow radius through setTextScale.
 */
public class TextStyleWidget extends LinearLayout implements TextStyleListener {

    /**
     * Held weakly, so every handler fetches it again and skips its action once the presenter has
     * been collected.
     */
    private final WeakReference<TextStyleView> presenterRef;
    /**
     * tabs and panels are parallel: tab i shows panel i, so both arrays must keep the same length
     * and order; the first panel is the fonts RecyclerView itself.
     */
    private final int[] tabs = {R.id.tab_fonts, R.id.tab_color, R.id.tab_bg, R.id.tab_shadow, R.id.tab_texture, R.id.tab_control};
    private final int[] panels = {R.id.rv_fonts, R.id.panel_color, R.id.panel_bg, R.id.panel_shadow, R.id.panel_texture, R.id.panel_control};
    /** True while the presenter sets a slider, so that the change is not reported back. */
    private boolean settingSlider = false;

    public TextStyleWidget(Context context, TextStyleView presenter) {
        super(context);
        presenterRef = new WeakReference<>(presenter);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ts_panel));
        // Inflates with this LinearLayout as root, so every findViewById below searches the
        // panel's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_style, this);

        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Opens on the fonts tab; every other panel starts hidden.
        showTab(0);

        // Each preset string is parsed once into an ARGB int; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read, which would fail the constructor.
        int[] colors = new int[PresetColors.colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(PresetColors.colors[i]);
        }
        // The three colour rows share one preset palette and differ only in their target and their
        // cancel action.
        initColorRow(R.id.lcp_text_color, colors, ColorTarget.TEXT_COLOR, R.id.btn_text_color_more,
                R.id.btn_text_color_none, CancelAction.TEXT_COLOR_CANCEL);
        initColorRow(R.id.lcp_bg_color, colors, ColorTarget.TEXT_BG_COLOR, R.id.btn_bg_color_more,
                R.id.btn_bg_color_none, CancelAction.TEXT_BG_COLOR_CANCEL);
        initColorRow(R.id.lcp_shadow_color, colors, ColorTarget.TEXT_SHADOW, R.id.btn_shadow_color_more,
                R.id.btn_shadow_none, CancelAction.TEXT_SHADOW_CANCEL);
        onClick(R.id.btn_texture_none, new Action() {
            public void run(TextStyleView p) {
                p.onCancel(CancelAction.TEXTURE_CANCEL);
            }
        });

        // Values go out as raw SeekBar progress, from 0 up to the max set in the layout, with no
        // scaling here.
        initSlider(R.id.sb_text_opacity, new SliderAction() {
            public void run(TextStyleView p, int value) {
                p.setFontSizeValue(value);
            }
        });
        initSlider(R.id.sb_bg_opacity, new SliderAction() {
            public void run(TextStyleView p, int value) {
                p.setTextSize(value);
            }
        });
        initSlider(R.id.sb_shadow_radius, new SliderAction() {
            public void run(TextStyleView p, int value) {
                p.setTextScale(value);
            }
        });

        // Each button sends one fixed enum value; tapping the same button twice sends it twice.
        alignmentButton(R.id.btn_align_left, Alignment.LEFT);
        alignmentButton(R.id.btn_align_center, Alignment.CENTER);
        alignmentButton(R.id.btn_align_right, Alignment.RIGHT);
        fontStyleButton(R.id.btn_style_normal, FontStyle.NORMAL);
        fontStyleButton(R.id.btn_style_bold, FontStyle.BOLD);
        fontStyleButton(R.id.btn_style_italic, FontStyle.ITALIC);
        gravityButton(R.id.btn_move_left, Gravity.LEFT);
        gravityButton(R.id.btn_move_top, Gravity.TOP);
        gravityButton(R.id.btn_move_center, Gravity.CENTER);
        gravityButton(R.id.btn_move_bottom, Gravity.BOTTOM);
        gravityButton(R.id.btn_move_right, Gravity.RIGHT);

        // The presenter's names for these do not say what they report: onClearAll reports
        // onDecreaseSize, onRedo onIncreaseSize, onApply onRotateLeft, onRevert onRotateRight and
        // onDismiss onDuplicate.
        onClick(R.id.btn_size_down, new Action() {
            public void run(TextStyleView p) {
                p.onClearAll();
            }
        });
        onClick(R.id.btn_size_up, new Action() {
            public void run(TextStyleView p) {
                p.onRedo();
            }
        });
        onClick(R.id.btn_rotate_left, new Action() {
            public void run(TextStyleView p) {
                p.onApply();
            }
        });
        onClick(R.id.btn_rotate_right, new Action() {
            public void run(TextStyleView p) {
                p.onRevert();
            }
        });
        onClick(R.id.btn_duplicate_text, new Action() {
            public void run(TextStyleView p) {
                p.onDismiss();
            }
        });
        onClick(R.id.btn_reset_text, new Action() {
            public void run(TextStyleView p) {
                p.onTextReset();
            }
        });
        onClick(R.id.ts_close, new Action() {
            public void run(TextStyleView p) {
                p.onClose();
            }
        });
        onClick(R.id.ts_done, new Action() {
            public void run(TextStyleView p) {
                p.onConfirm();
            }
        });
    }

    /** Shows the panel of the tab at that index and marks the tab. */
    void showTab(int index) {
        // Every panel and tab is set on each call, so the result does not depend on the previous
        // tab; an index outside 0 to 5 hides all panels and greys all tabs.
        for (int i = 0; i < tabs.length; i++) {
            findViewById(panels[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(tabs[i])).setTextColor(i == index
                    ? ContextCompat.getColor(getContext(), R.color.ts_tab_selected) : Color.DKGRAY);
        }
    }

    /**
     * Lets each button supply only its presenter call, while the null check on the weak reference
     * stays in onClick.
     */
    private interface Action {
        void run(TextStyleView presenter);
    }

    private interface SliderAction {
        void run(TextStyleView presenter, int value);
    }

    /**
     * Clicks that arrive after the presenter is gone are dropped without any message.
     */
    private void onClick(int id, final Action action) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenterRef.get() != null) {
                    action.run(presenterRef.get());
                }
            }
        });
    }

    /** A preset line (picks report the colour), a "more" button (the full picker) and a "none" button. */
    private void initColorRow(int pickerId, int[] colors, final ColorTarget target, int moreId, int noneId,
                              final CancelAction cancel) {
        LineColorPicker picker = findViewById(pickerId);
        picker.setColors(colors);
        // Dispatches on target: TEXT_COLOR goes to setTextColor, TEXT_BG_COLOR to setTextBgColor,
        // and any other target to setTextShadowColor.
        picker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                TextStyleView p = presenterRef.get();
                if (p == null) {
                    return;
                }
                if (target == ColorTarget.TEXT_COLOR) {
                    p.setTextColor(color);
                } else if (target == ColorTarget.TEXT_BG_COLOR) {
                    p.setTextBgColor(color);
                } else {
                    p.setTextShadowColor(color);
                }
            }
        });
        // The more button asks the presenter to open the full picker for the same target, through
        // the click method that matches it.
        onClick(moreId, new Action() {
            public void run(TextStyleView p) {
                if (target == ColorTarget.TEXT_COLOR) {
                    p.onColorClick(target);
                } else if (target == ColorTarget.TEXT_BG_COLOR) {
                    p.onBgColorClick(target);
                } else {
                    p.onShadowColorClick(target);
                }
            }
        });
        onClick(noneId, new Action() {
            public void run(TextStyleView p) {
                p.onCancel(cancel);
            }
        });
    }

    /**
     * fromUser is ignored; presenter-driven changes are filtered by settingSlider instead, so a
     * setProgress call made anywhere else is still reported.
     */
    private void initSlider(int id, final SliderAction action) {
        ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!settingSlider && presenterRef.get() != null) {
                    action.run(presenterRef.get(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void alignmentButton(int id, final Alignment alignment) {
        onClick(id, new Action() {
            public void run(TextStyleView p) {
                p.setAlignment(alignment);
            }
        });
    }

    private void fontStyleButton(int id, final FontStyle fontStyle) {
        onClick(id, new Action() {
            public void run(TextStyleView p) {
                p.setFontStyle(fontStyle);
            }
        });
    }

    private void gravityButton(int id, final Gravity gravity) {
        onClick(id, new Action() {
            public void run(TextStyleView p) {
                p.setGravity(gravity);
            }
        });
    }

    private void setSlider(int id, int value) {
        // SeekBar.setProgress calls onProgressChanged on this thread before it returns, so raising
        // the flag around it stops the echo; a value equal to the current progress fires no
        // callback at all.
        settingSlider = true;
        ((SeekBar) findViewById(id)).setProgress(value);
        settingSlider = false;
    }

    //**********************************
    //
    //      TextStyleListener
    //
    //**********************************

    @Override
    public void bindHeader(SectionHolder holder, RecyclerView.LayoutManager state) {
        // The fonts list is fed from outside: the presenter supplies a SectionHolder as adapter
        // and the layout manager to use.
        RecyclerView recyclerView = findViewById(R.id.rv_fonts);
        // A LayoutManager can be attached to only one RecyclerView, so each of the three bind
        // calls needs its own instance.
        recyclerView.setLayoutManager(state);
        recyclerView.setAdapter(holder);
    }

    @Override
    public void bindItem(ItemHolder holder, RecyclerView.LayoutManager state) {
        // The textures tab's list, fed by an ItemHolder of texture drawable names.
        RecyclerView recyclerView = findViewById(R.id.rv_textures);
        recyclerView.setLayoutManager(state);
        recyclerView.setAdapter(holder);
    }

    @Override
    public void bindFooter(ItemHolder holder, RecyclerView.LayoutManager state) {
        // The patterns list of the background tab, fed by a second ItemHolder.
        RecyclerView recyclerView = findViewById(R.id.rv_patterns);
        recyclerView.setLayoutManager(state);
        recyclerView.setAdapter(holder);
    }

    @Override
    public void setTextBgOpacity(int progress) {
        // Moves the slider without sending the value back out through setTextSize.
        setSlider(R.id.sb_bg_opacity, progress);
    }

    @Override
    public void setTextOpacity(int progress) {
        setSlider(R.id.sb_text_opacity, progress);
    }

    @Override
    public void setTextShadow(float progress) {
        // The float radius is truncated, for example 4.7 becomes 4, before it reaches the integer
        // slider.
        setSlider(R.id.sb_shadow_radius, (int) progress);
    }
}
