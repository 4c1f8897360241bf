package mediapicker;

import models.Media;

/**
 * Told when an item is taken out of the strip of chosen media.
 */
public interface OnRemoveListener {
    void onRemove(Media media);
}
