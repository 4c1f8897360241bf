/*
 * Defines the contract between the text-style widget and its presenter. The outer methods are what
 * the widget invokes on user input, and the nested Listener is what the presenter calls outward
 * with the resulting changes. TextStylePresenter is the shown implementation.
 */
package app.textstyle;

import android.view.View;

import app.textstyle.TextStylePresenter.Alignment;
import app.textstyle.TextStylePresenter.CancelAction;
import app.textstyle.TextStylePresenter.ColorTarget;
import app.textstyle.TextStylePresenter.FontStyle;
import app.textstyle.TextStylePresenter.Gravity;

public interface TextStyleView {
    /**
     * Implemented by the host, which receives every change as raw values without a confirmation
     * step. The presenter holds it only weakly, so the host must keep its own reference.
     */
    interface Listener {
        void onFontStyleChanged(FontStyle fontStyle);
        void onTextColorChanged(int color);
        void onGravityChanged(Gravity gravity);
        void onFontFamilyChanged(String font);
        void onLetterSpacingChanged(double percentage);
        void onLineSpacingChanged(double percentage);
        void onAlignmentChanged(Alignment alignment);
        void onFontSizeChanged(int fontSize);
        void onTextSizeChanged(float size);
        void onTextScaleChanged(float scale);
        void onTextBgColorChanged(int color);
        void onTextShadowColorChanged(int color);
        void onConfirmed();
        void onClearAllRequested();
        void onCloseRequested();
        void onIncreaseSize();
        void onRotateLeft();
        void onRotateRight();
        void onDecreaseSize();
        void onResetRequested();
        /**
         * Receives texture names from the item picker, and the string "-1" when texture editing is
         * cancelled.
         */
        void onTextureChanged(String texture);
        void onTextureCleared();
        void onPatternChanged(String url);
        void onDuplicate();
        void onTextShadowReset();
    }

    void initPickers();
    void setLetterSpacing(double percentage);
    void setLineSpacing(double percentage);
    void setAlignment(Alignment alignment);
    void setFontSizeValue(int fontSize);
    void setTextSize(float size);
    void setTextScale(float scale);
    void setTextOpacity(int opacity);
    void setTextBgOpacity(int opacity);
    void setTextShadowRadius(float radius);
    void setTextBgColor(int color);
    void setTextShadowColor(int color);
    void setTextColor(int color);
    void setFontStyle(FontStyle fontStyle);
    void setGravity(Gravity gravity);
    void onConfirm();
    void onCancel(CancelAction action);
    void onClose();
    void onShadowColorClick(ColorTarget colorTarget);
    void onClearAll();
    void onApply();
    void onDismiss();
    void onRedo();
    void onRevert();
    void onUndo();
    void onShow();
    void onColorClick(ColorTarget colorTarget);
    void onBgColorClick(ColorTarget colorTarget);
    void onTextReset();
    /**
     * Returns the widget to attach to a layout; the presenter casts its widget to View here.
     */
    View getView();
}
