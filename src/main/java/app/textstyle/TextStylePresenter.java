/*
 * Mediates between a text-style widget and a weakly held listener: UI events arrive through
 * TextStyleView methods and go out as Listener callbacks, while opacity and shadow-radius changes
 * go to the widget. newBuilder(context, listener).build() rejects nulls, wraps both weakly and
 * creates the widget with this presenter as callback. Pickers are bound only when initPickers is
 * called. The last text, background and shadow colors are kept so applyColor can seed its dialog
 * and onCancel can restore the starting values.
 */
package app.textstyle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.ref.WeakReference;

import app.textstyle.holder.ItemHolder;
import app.textstyle.holder.SectionHolder;
import app.textstyle.holder.SelectionListener;
import yuku.ambilwarna.AmbilWarnaDialog;
import z2.ColorPalette;

public class TextStylePresenter implements TextStyleView {
    /**
     * Held weakly so this presenter does not keep the Context alive; initPickers reads it each
     * time and does nothing once it has been collected.
     */
    private WeakReference<Context> context;
    /**
     * Also weak: every forwarding method checks get() before calling, so events after the listener
     * is collected are dropped silently. In that case the color setters also leave their stored
     * fields unchanged.
     */
    private WeakReference<TextStyleView.Listener> listener;


    public enum Gravity {LEFT, RIGHT, TOP, BOTTOM, CENTER}

    public enum FontStyle {NORMAL, BOLD, ITALIC}

    public enum Alignment {LEFT, CENTER, RIGHT}

    /**
     * Widget created in the constructor. setTextOpacity, setTextBgOpacity and setTextShadowRadius
     * talk to it directly, and getView returns it cast to View.
     */
    private TextStyleListener view = null;

    /**
     * Last colors set for each target, used to seed the picker. onCancel restores exactly these
     * starting values: -1 for text, 0 for background and shadow.
     */
    int textColor = -1;
    int textBgColor = 0;
    int textShadow = 0;


    /**
     * Only entry point for construction, since both the Builder constructor and the presenter
     * constructor are private.
     */
    public static Builder newBuilder(Context context, TextStyleView.Listener listener) {
        return new TextStylePresenter.Builder(context, listener);
    }

    public static class Builder {
        private final Context context; // Required parameter
        private final TextStyleView.Listener listener; // Required parameter
        private String label;

        private Builder(Context context, TextStyleView.Listener listener) {
            this.label = null;
            this.context = context;
            this.listener = listener;
        }

        public TextStylePresenter build() {
            return new TextStylePresenter(this);
        }

    }

    private TextStylePresenter(Builder builder) {
        // The null checks run before wrapping, so afterwards get() can return null only once a
        // referent has been collected.
        if (builder.context == null) throw new RuntimeException("Context cannot be null");
        if (builder.listener == null) throw new RuntimeException("PremiumPresenterListener cannot be null");

        this.context = new WeakReference<>(builder.context);
        this.listener = new WeakReference<>(builder.listener);

        // context.get() cannot be null here because the builder still holds a strong reference.
        // Passing this hands the widget a presenter whose setUp has not yet run.
        this.view = new TextStyleWidget(context.get(), this);

        setUp();
    }

    @Override
    public void setGravity(Gravity gravity) {
        if (listener.get() != null) {
            listener.get().onGravityChanged(gravity);
        }
    }

    @Override
    public void setFontStyle(FontStyle fontStyle) {
        if (listener.get() != null) {
            listener.get().onFontStyleChanged(fontStyle);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (listener.get() != null) {
            // The color is stored only when a listener exists, so with no listener the next picker
            // opens on the previous value.
            this.textColor = color;
            listener.get().onTextColorChanged(color);
        }
    }

    @Override
    public void initPickers() {

        // Skips all binding when the Context has been collected, leaving the widget without
        // holders.
        if (context.get() != null) {
            // Header section
            SectionHolder header = new SectionHolder(context.get());
            // Header grid has five columns laid out vertically. A selection is sent as
            // onFontFamilyChanged with value.toString(), which throws NullPointerException if a
            // holder reports null.
            GridLayoutManager headerLayoutManager = new GridLayoutManager(context.get(), 5, GridLayoutManager.VERTICAL, false);
            view.bindHeader(header, headerLayoutManager);
            header.setListener(new SelectionListener() {
                @Override
                public void onSelected(Object value) {
                    if (listener.get() != null) {
                        listener.get().onFontFamilyChanged(value.toString());
                    }
                }
            });

            // Item section
            ItemHolder item = new ItemHolder(context.get(), ColorPalette.defaultColors());
            // Span count 1 with HORIZONTAL orientation gives a single scrolling row. Item and
            // footer are both filled from ColorPalette.defaultColors(), yet item selections go to
            // onTextureChanged and footer selections to onPatternChanged.
            GridLayoutManager itemLayoutManager = new GridLayoutManager(context.get(), 1, GridLayoutManager.HORIZONTAL, false);
            view.bindItem(item, itemLayoutManager);
            item.setListener(new SelectionListener() {
                @Override
                public void onSelected(Object value) {
                    if (listener.get() != null) {
                        listener.get().onTextureChanged(value.toString());
                    }
                }
            });

            // Footer section
            ItemHolder footer = new ItemHolder(context.get(), ColorPalette.defaultColors());
            GridLayoutManager footerLayoutManager = new GridLayoutManager(context.get(), 1, GridLayoutManager.HORIZONTAL, false);
            view.bindFooter(footer, footerLayoutManager);
            footer.setListener(new SelectionListener() {
                @Override
                public void onSelected(Object value) {
                    if (listener.get() != null) {
                        listener.get().onPatternChanged(value.toString());
                    }
                }
            });

            // Called on the widget directly rather than through setTextOpacity, after all three
            // sections are bound.
            view.setTextOpacity(255);
        }

    }

    @Override
    public void setLetterSpacing(double percentage) {
        if (listener.get() != null) {
            listener.get().onLetterSpacingChanged(percentage);
        }
    }

    @Override
    public void setLineSpacing(double percentage) {
        if (listener.get() != null) {
            listener.get().onLineSpacingChanged(percentage);
        }
    }

    @Override
    public void setAlignment(Alignment alignment) {
        if (listener.get() != null) {
            listener.get().onAlignmentChanged(alignment);
        }
    }

    @Override
    public void setFontSizeValue(int fontSize) {
        if (listener.get() != null) {
            listener.get().onFontSizeChanged(fontSize);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (listener.get() != null) {
            listener.get().onTextSizeChanged(size);
        }
    }

    @Override
    public void setTextScale(float scale) {
        if (listener.get() != null) {
            listener.get().onTextScaleChanged(scale);
        }
    }

    @Override
    public void setTextOpacity(int opacity) {
        // Opacity, background opacity and shadow radius skip the listener and go to the widget, so
        // a collected listener does not block them.
        if (view != null) {
            view.setTextOpacity(opacity);
        }
    }

    @Override
    public void setTextBgOpacity(int opacity) {
        if (view != null) {
            view.setTextBgOpacity(opacity);
        }
    }

    @Override
    public void setTextShadowRadius(float radius) {
        if (view != null) {
            view.setTextShadow(radius);
        }
    }

    @Override
    public void setTextShadowColor(int color) {
        if (listener.get() != null) {
            this.textShadow = color;
            listener.get().onTextShadowColorChanged(color);
        }
    }

    @Override
    public void setTextBgColor(int color) {
        if (listener.get() != null) {
            this.textBgColor = color;
            listener.get().onTextBgColorChanged(color);
        }
    }

    @Override
    public View getView() {
        // The cast throws ClassCastException if the widget object does not extend View.
        return (View) view;
    }

    public enum ColorTarget {TEXT_COLOR, TEXT_BG_COLOR, TEXT_SHADOW}
    public enum CancelAction{
        TEXT_COLOR_CANCEL, TEXT_BG_COLOR_CANCEL,TEXT_SHADOW_CANCEL,TEXTURE_CANCEL
    }

    @Override
    public void onConfirm() {
        if (listener.get() != null) {
            listener.get().onConfirmed();
        }
    }

    @Override
    public void onCancel(CancelAction action) {
        // Each branch resets only while the listener exists; a null or unmatched action falls
        // through every == comparison without effect. Shadow cancel calls onTextShadowReset
        // instead of reporting color 0, and texture cancel reports the string "-1".
        if (action == CancelAction.TEXT_COLOR_CANCEL) {
            if (listener.get() != null) {
                this.textColor = -1;
                listener.get().onTextColorChanged(this.textColor);
            }
        } else if (action == CancelAction.TEXT_BG_COLOR_CANCEL) {
            if (listener.get() != null) {
                this.textBgColor = 0;
                listener.get().onTextBgColorChanged(this.textBgColor);
            }
        } else if (action == CancelAction.TEXT_SHADOW_CANCEL) {
            if (listener.get() != null) {
                this.textShadow = 0;
                listener.get().onTextShadowReset();
            }
        } else if (action == CancelAction.TEXTURE_CANCEL) {
            if (listener.get() != null) {
                listener.get().onTextureChanged("-1");
            }
        }

    }

    @Override
    public void onClose() {
        if (listener.get() != null) {
            listener.get().onCloseRequested();
        }
    }

    @Override
    public void onShadowColorClick(ColorTarget colorTarget) {
        // The argument, not which click method was called, chooses the color:
        // onShadowColorClick(TEXT_COLOR) edits the text color. onColorClick and onBgColorClick
        // behave the same way.
        applyColor(colorTarget);
    }

    @Override
    public void onClearAll() {
        // The handlers from here on forward to listener callbacks whose names differ from their
        // own. onClearAll sends onDecreaseSize, onApply sends onRotateLeft, onDismiss sends
        // onDuplicate, onRedo sends onIncreaseSize, onRevert sends onRotateRight, onUndo sends
        // onClearAllRequested and onShow sends onTextureCleared. Change both sides together.
        if (listener.get() != null) {
            listener.get().onDecreaseSize();
        }
    }

    @Override
    public void onApply() {
        if (listener.get() != null) {
            listener.get().onRotateLeft();
        }
    }

    @Override
    public void onDismiss() {
        if (listener.get() != null) {
            listener.get().onDuplicate();
        }
    }

    @Override
    public void onRedo() {
        if (listener.get() != null) {
            listener.get().onIncreaseSize();
        }
    }

    @Override
    public void onRevert() {
        if (listener.get() != null) {
            listener.get().onRotateRight();
        }
    }

    @Override
    public void onUndo() {
        if (listener.get() != null) {
            listener.get().onClearAllRequested();
        }
    }

    @Override
    public void onShow() {
        if (listener.get() != null) {
            listener.get().onTextureCleared();
        }
    }

    @Override
    public void onColorClick(ColorTarget colorTarget) {
        applyColor(colorTarget);

    }

    @Override
    public void onBgColorClick(ColorTarget colorTarget) {
        applyColor(colorTarget);

    }

    @Override
    public void onTextReset() {
        if (listener.get() != null) {
            listener.get().onResetRequested();
        }

    }

    private void setUp() {
    }

    // Opens a color picker seeded with the stored color of the given target
    private void applyColor(final ColorTarget target) {

        // Stays 0 when target is null, so the dialog then opens on 0.
        int color = 0;
        if (target == ColorTarget.TEXT_COLOR) {
            color = this.textColor;
        } else if (target == ColorTarget.TEXT_BG_COLOR) {
            color = this.textBgColor;
        } else if (target == ColorTarget.TEXT_SHADOW) {
            color = this.textShadow;
        }

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(
                this.context.get(),
                color,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    // color here is the picked value and shadows the seed variable. Routing
                    // through the setters updates the stored field and notifies the listener in
                    // one step, so the next dialog for that target opens on the new color.
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        if (target == ColorTarget.TEXT_COLOR) {
                            if (listener.get() != null) {
                                TextStylePresenter.this.setTextColor(color);
                            }
                        } else if (target == ColorTarget.TEXT_BG_COLOR) {
                            if (listener.get() != null) {
                                TextStylePresenter.this.setTextBgColor(color);
                            }
                        } else if (target == ColorTarget.TEXT_SHADOW) {
                            if (listener.get() != null) {
                                TextStylePresenter.this.setTextShadowColor(color);
                            }
                        }

                    }

                    // Dismissing the dialog leaves the stored colors and the listener untouched.
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });

        // Each call builds and shows a fresh dialog; nothing tracks a dialog that is already open.
        colorPicker.show();
    }
}
