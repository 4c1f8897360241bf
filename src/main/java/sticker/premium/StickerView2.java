/*
 * The calls a presenter uses to move the hue and opacity bars.
 */
package sticker.premium;

public interface StickerView2 {
    void setStickerHue(int val);
    void setStickerOpacity(int val);
    void  resetHue();
}
