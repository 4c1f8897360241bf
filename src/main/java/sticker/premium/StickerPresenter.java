/*
 * Defines the contract between the sticker controls view and whoever edits the sticker. The view
 * calls the presenter methods when the user acts, and the presenter reports each edit outward
 * through StickerPresenterListener. The change* methods and action methods carry edits outward,
 * while setHue, setOpacity and the reset methods push values back into the view.
 */
package sticker.premium;

import android.view.View;

/**
 * A presenter interface for the sticker editing controls.
 */
public interface StickerPresenter {

    //**********************************
    //
    //      StickerPresenterListener
    //
    //**********************************
    interface StickerPresenterListener {
        void onColorChanged(int color);

        void onHorizontalChanged(float val);

        /**
         * Receives the hue as a double in the hue bar's 0–360 range, or 1.0 when the presenter
         * resets hue.
         */
        void onHueChanged(double val);

        void onVerticalChanged(float val);

        void onOpacityChanged(double val);


        void onRotateLeft();

        void onDuplicate();

        void onRotateRight();

        void onIncreaseSize();

        void onDecreaseSize();

        void onShowColorPicker();

        void onRotationChanged(float rotation);

        void onAlignSticker(StickerPresenterImpl.Alignment direction);
    }

    /**
     * Returns the sticker controls view
     *
     * @return The view
     */
    View getView();

    void showColorPicker();

    void resetOpacity();

    void  resetHue();

    void setOpacity(double val);

    void rotateLeft();

    void duplicate();

    void rotateRight();

    void increaseSize();

    void decreaseSize();

    void changeRotation(float rotation);

    void alignSticker(StickerPresenterImpl.Alignment direction);

    /**
     * Sets the hue bar's position without notifying the listener, unlike changeHue.
     */
    void setHue(double val);

    void changeColor(int val);

    void onColorImageClick();

    void changeHue(double val);

    void changeVertical(float val);

    void changeHorizontal(float val);

    void changeOpacity(double val);
}
