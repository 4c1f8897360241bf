/*
 * Holds the content, font, spacing, size limits, colours, layering and timing settings for one
 * text sticker as plain mutable fields, read and written through simple getters and setters. No
 * setter validates, clamps or converts its argument, and no value here is derived from another.
 * Whatever range a value should keep is therefore up to the code that sets it. Unset strings stay
 * null and unset numbers stay zero, except visible, which starts true.
 */
package app.sticker;

public class TextStickerStyle {
    private String content;
    private String fontPath;
    private String fontUrl;
    private String fontName;
    private String fontStyle;
    private String text;
    private String description;
    private int fontColor;
    private int gravity;
    private int layer;
    private int strokeWidth;
    private String suffix;
    private String title;
    private String label;
    private float letterSpacing;
    private float lineSpacing;
    private int weight;
    private String hint;
    private int shadowRadius;
    private String imagePath;
    private int maxLength;
    private boolean bold;
    private int startIndex;
    private int alignment;
    private int minWidth;
    private int minHeight;

    private int maxWidth;

    /**
     * Both values start at 0, the same as Java's default, so a style whose setters were never
     * called reports 0 for each. A caller that needs any other starting value has to set it.
     */
    private float opacity=0;
    private float scaleFactor=0;

    /**
     * Both fields share one declaration and both default to 0.
     */
    private int outlineColor, duration;

    /**
     * The field is package-private, so other classes in app.sticker can read or change it without
     * going through setVisible. It starts true, unlike bold, which starts false.
     */
    boolean visible = true;

    public int getMaxWidth() {
        return maxWidth;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    /**
     * Bold and weight are stored independently; setting one never changes the other.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Gravity and alignment are separate ints, and neither setter touches the other.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * The limit is only stored: content and text are not truncated when it is set, and a value of
     * 0 or below is kept as given.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * The value is stored as given, with no check against any set of allowed constants.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getDuration() {
        return duration;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Changing visibility leaves every other field as it was, so hiding and then showing the style
     * restores the same settings.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    /**
     * Stored unchanged, with no clamping; for example, 1.5 or -1 is kept exactly as passed.
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    /**
     * No check ties this to minWidth: setting minWidth 300 and maxWidth 100 stores both values as
     * they are.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * No lower bound applies, so 0 or a negative factor is accepted.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This width floor is independent of maxWidth and of minHeight.
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    /**
     * Height has only this lower limit; the class has no matching maximum.
     */
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getFontColor() {
        return fontColor;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Returns null until setText is called. Text is kept apart from content, hint and label, and
     * none of those is copied into it.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns whatever int was set, including a negative width, with no conversion of units.
     */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getHint() {
        return hint;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }

    public String getTitle() {
        return title;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * Returns 0 for a style whose opacity was never set, because of the explicit initial value
     * above.
     */
    public float getOpacity() {
        return opacity;
    }
}
