package app.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class RemoveStickerListener implements StickerTouchListener {
  @Override
  public void onTouchDown(StickerView sView, MotionEvent event) {

  }

  @Override
  public void onTouchMove(StickerView sView, MotionEvent event) {
    // Removal happens on move events; down and up do nothing.
    sView.removeCurrentSticker();
  }

  @Override
  public void onTouchUp(StickerView sView, MotionEvent event) {

  }
}
