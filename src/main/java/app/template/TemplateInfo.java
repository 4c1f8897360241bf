/*
 * Holds one saved design as plain fields with getters and setters; several extra getters return
 * the same field under other names, so writing a field through its setter changes every alias that
 * reads it.
 */
package app.template;

/**
 * One row of the TEMPLATES table: a saved poster design. FIELD_1 holds the size ratio
 * ("w:h-W:H", e.g. "3:4-0:0") and FIELD_2 the design type ("Paid Design" or other).
 * Strings start as "" so an unfilled object (no matching row) reads as empty, not null.
 */
public class TemplateInfo {
    /**
     * Stays 0 until setTemplateId is called, as do width, height and the two int values below.
     */
    private int templateId;
    private String thumbName = "";
    private String templateCategory = "";
    private int width;
    private int height;
    private String bgType = "";
    private String bgPath = "";
    private String bgColor = "";
    private String bgGradient = "";
    private String userImagePath = "";
    private int blurValue;
    private String overlayName = "";
    private int overlayValue;
    /**
     * Only field1 and field2 have named readers; field3 to field5 are reached through their plain
     * getters alone.
     */
    private String field1 = "";
    private String field2 = "";
    private String field3 = "";
    private String field4 = "";
    private String field5 = "";

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public String getTemplateCategory() {
        return templateCategory;
    }

    public void setTemplateCategory(String templateCategory) {
        this.templateCategory = templateCategory;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBgType() {
        return bgType;
    }

    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgGradient() {
        return bgGradient;
    }

    public void setBgGradient(String bgGradient) {
        this.bgGradient = bgGradient;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public int getBlurValue() {
        return blurValue;
    }

    public void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    public String getOverlayName() {
        return overlayName;
    }

    public void setOverlayName(String overlayName) {
        this.overlayName = overlayName;
    }

    public int getOverlayValue() {
        return overlayValue;
    }

    public void setOverlayValue(int overlayValue) {
        this.overlayValue = overlayValue;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField3() {
        return field3;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public String getField4() {
        return field4;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public String getField5() {
        return field5;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    // The names the readers use for the same columns.

    /** THUMB_NAME: the saved thumbnail's path. */
    public String getThumbnail() {
        return thumbName;
    }

    /**
     * Same THUMB_NAME value as getThumbnail and getThumbName.
     */
    public String getFileUri() {
        return thumbName;
    }

    /** BG_TYPE. */
    public String getType() {
        return bgType;
    }

    /** BG_PATH: "name:left:top:w:h". */
    public String getContent() {
        return bgPath;
    }

    /**
     * Same BG_PATH value as getContent, so both change together through setBgPath.
     */
    public String getBackgroundImage() {
        return bgPath;
    }

    /** BG_COLOR: hex without '#'. */
    public String getColor() {
        return bgColor;
    }

    /**
     * Same BG_COLOR value as getColor.
     */
    public String getBackgroundColor() {
        return bgColor;
    }

    /** BG_GRADIENT. */
    public String getGradient() {
        return bgGradient;
    }

    /** USER_IMAGE_PATH: "uri:left:top:w:h". */
    public String getUserImage() {
        return userImagePath;
    }

    /** BLUR_VALUE. */
    public int getBlurAlpha() {
        return blurValue;
    }

    /** OVERLAY_VALUE. */
    public int getOverlayAlpha() {
        return overlayValue;
    }

    /** FIELD_1: the size ratio "w:h-W:H". */
    public String getSize() {
        return field1;
    }

    /**
     * getSize, getRatio, getSizeRatio and getJson all return field1, so each gives the same
     * "w:h-W:H" ratio string.
     */
    public String getRatio() {
        return field1;
    }

    public String getSizeRatio() {
        return field1;
    }

    /**
     * Returns the ratio string held in FIELD_1, the same text as getSize, and does no JSON
     * parsing.
     */
    public String getJson() {
        return field1;
    }

    /** FIELD_2: "Paid Design" or another design type. */
    public String getDesignType() {
        // Returns "" when FIELD_2 was never set, so a comparison with "Paid Design" is false for
        // an unfilled object.
        return field2;
    }
}
