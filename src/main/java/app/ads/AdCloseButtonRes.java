/*
 * Holds two fixed int constants, one per close-button color variant, for other code to reference.
 */
package app.ads;

public abstract class AdCloseButtonRes {
    public static final int admob_close_button_black_circle_white_cross = 2131230820;
    public static final int admob_close_button_white_circle_black_cross = 2131230821;
}
