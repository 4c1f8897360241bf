package app.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class RemoveStickerListener implements StickerTouchListener {
  @Override
  public void onTouchDown(StickerView sView, MotionEvent event) {

  }

  @Override
  public void onTouchMove(StickerView sView, MotionEvent event) {
    // The canvas calls this on release: the sticker goes when the icon is let go.
    sView.removeCurrentSticker();
  }

  @Override
  public void onTouchUp(StickerView sView, MotionEvent event) {

  }
}
