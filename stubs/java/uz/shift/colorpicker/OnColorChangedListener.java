/*
 * Stand-in for the listener of the LineColorPicker library (uz.shift.colorpicker, not served).
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
