/*
 * Holds one mask shape's settings as plain fields with getters and setters. ShapeSticker builds
 * its box from them and writes its box back before snapshots, so these fields are what undo sees.
 */
package stickers;

/**
 * A shape placed on the masking canvas: its kind, mask name, centre, size, colour, flip, opacity,
 * scale, rotation and where its image comes from.
 */
public class StickerData {
    private String type;
    private String stickerName;
    /**
     * posX and posY are the centre, not a corner: ShapeSticker takes left as posX minus half the
     * width, so posX 150 with width 100 gives left 100.
     */
    private float posX;
    private float posY;
    private int width;
    private int height;
    private int color;
    /**
     * Any nonzero flip mirrors the shape left to right about its centre when ShapeSticker draws
     * it.
     */
    private int flip;
    /**
     * Passed to Paint.setAlpha, where 255 is opaque and 0 invisible.
     */
    private int opacity;
    private float scale;
    /**
     * In degrees, as handed to Canvas.rotate about the box centre.
     */
    private float rotation;
    private String stickerType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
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

    public void setColor(int color) {
        this.color = color;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }
}
