// Stand-in for the LineColorPicker library's colour listener (not served): told the colour the user
// picks on the line.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
