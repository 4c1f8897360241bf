package palette;

/**
 * The preset colours of the line colour pickers, as "#rrggbb".
 */
public abstract class PresetColors {
    public static final String[] colors = {
            "#ffffff", "#000000", "#808080", "#e53935", "#fb8c00", "#fdd835", "#43a047",
            "#00acc1", "#1e88e5", "#3949ab", "#8e24aa", "#d81b60", "#6d4c41", "#f7b68a"
    };
}
