package app.sticker;

public class FlipStickerListener extends AbstractStickerTouchListener {

  /**
   * Action code 1 is passed to StickerView.flip on each move event.
   */
  @Override protected int getActionType() {
    return 1;
  }
}
