package app.textstyle.holder;

/**
 * Told the value of the row the user taps: a font asset path, or a texture or pattern drawable
 * name.
 */
public interface SelectionListener {
    void onSelected(Object value);
}
