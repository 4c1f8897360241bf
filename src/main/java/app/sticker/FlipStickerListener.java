package app.sticker;

public class FlipStickerListener extends AbstractStickerTouchListener {

  /**
   * Action code 1 (horizontal) is passed to StickerView.flip when the icon is let go.
   */
  @Override protected int getActionType() {
    return 1;
  }
}
