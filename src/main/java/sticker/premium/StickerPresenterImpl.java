/*
 * Connects the sticker controls view to a StickerPresenterListener. The presenter creates the
 * StickerControlsView, passing itself in, and relays each user edit from the view to a matching
 * listener callback. Values go back into the view only through setHue, setOpacity, resetHue and
 * resetOpacity. The presenter also opens the color dialog and keeps the last color confirmed there
 * as the dialog's next starting color. Instances come from create(...).build(), which rejects a
 * null context or listener.
 */
package sticker.premium;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StickerPresenterImpl implements StickerPresenter {

    private WeakReference<Context> contextRef;
    /**
     * Held weakly, so the caller must keep its own strong reference to the listener. Once the
     * listener is collected, each relay finds null and drops the event.
     */
    private WeakReference<StickerPresenterListener> listenerRef;
    private StickerView2 view = null;

    /**
     * The starting color of the dialog. It begins as white and changes only when the user confirms
     * the dialog, not when changeColor relays a preset.
     */
    int color = Color.WHITE;

    //**********************************
    //
    //         Static Factory
    //
    //**********************************

    public static Builder create(Context context, StickerPresenterListener listener) {
        return new Builder(context, listener);
    }

    //**********************************
    //
    //          Initializing
    //
    //**********************************

    public static class Builder {
        private String title = null;
        private final Context context;
        private final StickerPresenterListener listener;

        /**
         * Private, so a Builder can be obtained only through create.
         */
        private Builder(Context context, StickerPresenterListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public StickerPresenterImpl build() {
            return new StickerPresenterImpl(this);
        }
    }


    /**
     * The null checks run first, so no view is built for an invalid builder. The view is created
     * last because its constructor stores this presenter and wires handlers that call back into
     * it.
     */
    private StickerPresenterImpl(Builder builder) {
        if (builder.context == null)
            throw new RuntimeException("Context cannot be null");

        if (builder.listener == null)
            throw new RuntimeException("PremiumPresenterListener cannot be null");

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);

        view = new StickerControlsView(contextRef.get(), this);
        initialize();
    }

    private void initialize() {

    }

    //**********************************
    //
    //         Public Methods
    //
    //**********************************

    @Override
    public View getView() {
        // The cast holds because the view field is always the StickerControlsView built in the
        // constructor, which is a RelativeLayout.
        return (View) view;
    }

    //**********************************
    //
    //        Private Methods
    //
    //**********************************
    private void openColorPicker() {
        // Opens a dialog seeded with the stored color. On OK, the presenter stores the chosen
        // color, moves the hue bar to 0 and tells the listener. Cancel changes nothing.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The callback parameter shadows the field, so the qualified this is needed to
                // store the value.
                StickerPresenterImpl.this.color = color;
                if (view != null)
                    view.resetHue();


                if (listenerRef.get() != null)
                    listenerRef.get().onColorChanged(color);

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    @Override
    public void changeOpacity(double val) {
        if (listenerRef.get() != null)
            listenerRef.get().onOpacityChanged(val);
    }

    /**
     * Narrows the hue to int, so 45.9 sets the bar to 45.
     */
    @Override
    public void setHue(double val) {
        if (view != null)
            view.setStickerHue((int) val);
    }

    @Override
    public void changeHorizontal(float val) {
        if (listenerRef.get() != null)
            listenerRef.get().onHorizontalChanged(val);
    }

    @Override
    public void changeHue(double val) {
        if (listenerRef.get() != null)
            listenerRef.get().onHueChanged(val);
    }

    @Override
    public void changeVertical(float val) {
        if (listenerRef.get() != null)
            listenerRef.get().onVerticalChanged(val);
    }

    @Override
    public void changeColor(int val) {
        if (listenerRef.get() != null)
            listenerRef.get().onColorChanged(val);
    }

    /**
     * Moves the hue bar to 1 and reports 1.0 to the listener, keeping the bar and the listener in
     * step.
     */
    @Override
    public void resetHue() {
        if (view != null)
            view.setStickerHue(1);

        if (listenerRef.get() != null)
            listenerRef.get().onHueChanged(1.0);
    }

    /**
     * Opens this presenter's own dialog. onColorImageClick instead leaves the choice of picker to
     * the listener.
     */
    @Override
    public void showColorPicker() {
        openColorPicker();
    }

    @Override
    public void onColorImageClick() {
        if (listenerRef.get() != null)
            listenerRef.get().onShowColorPicker();
    }

    /**
     * Narrows the opacity to int before moving the bar, so 200.7 becomes 200.
     */
    @Override
    public void setOpacity(double val) {
        if (view != null)
            view.setStickerOpacity((int) val);
    }

    //rotate left
    @Override
    public void rotateLeft() {
        if (listenerRef.get() != null)
            listenerRef.get().onRotateLeft();
    }

    @Override
    public void duplicate() {
        if (listenerRef.get() != null)
            listenerRef.get().onDuplicate();
    }

    @Override
    public void rotateRight() {
        if (listenerRef.get() != null)
            listenerRef.get().onRotateRight();
    }

    @Override
    public void increaseSize() {
        if (listenerRef.get() != null)
            listenerRef.get().onIncreaseSize();
    }

    @Override
    public void decreaseSize() {
        if (listenerRef.get() != null)
            listenerRef.get().onDecreaseSize();
    }

    @Override
    public void changeRotation(float rotation) {
        if (listenerRef.get() != null)
            listenerRef.get().onRotationChanged(rotation);
    }

    @Override
    public void alignSticker(Alignment direction) {
        if (listenerRef.get() != null)
            listenerRef.get().onAlignSticker(direction);
    }

    /**
     * Sets the opacity bar to 255, the top of the range configured in the controls view, only
     * while the context is still reachable. The listener is not notified.
     */
    @Override
    public void resetOpacity() {
        if (contextRef.get() != null)
            view.setStickerOpacity(255);
    }

    /**
     * The directions sent by the five alignment buttons and passed unchanged to onAlignSticker.
     */
    public enum Alignment {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }
}
