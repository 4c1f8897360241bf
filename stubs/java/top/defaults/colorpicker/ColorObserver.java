// Stand-in for the top.defaults colorpicker library (not served): told each colour the picker shows.
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
