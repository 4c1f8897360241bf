package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.image.ImageUtils;
import app.sticker.Sticker;

/**
 * A mask shape on the masking canvas: the bundled shape image (stickerInfo's sticker name, read
 * through JniUtils) drawn into its box at the data's opacity, turned and flipped about the box's
 * centre. The box is kept as left, top, width and height under app.sticker.Sticker's member names
 * (setMinScale/getRotation = left, setRotation/getMinScale = top, setBorderColor = width,
 * setAlpha2 = height, setScale/getScale = rotation, isLocked = visible).
 */
public class ShapeSticker extends Sticker {
    public StickerData stickerInfo;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float left;
    private float top;
    private int width;
    private int height;
    private float rotation;
    private boolean editing = false;

    public ShapeSticker(Context context, StickerData stickerData) {
        stickerInfo = stickerData;
        width = stickerData.getWidth();
        height = stickerData.getHeight();
        left = stickerData.getPosX() - width / 2f;
        top = stickerData.getPosY() - height / 2f;
        rotation = stickerData.getRotation();
        paint.setAlpha(stickerData.getOpacity());
        bitmap = ImageUtils.loadDecryptedBitmap(context, stickerData.getStickerName(), Integer.MAX_VALUE);
    }

    /**
     * The data brought up to the box as it stands now: the centre, size and rotation.
     */
    public StickerData getStickerData() {
        stickerInfo.setPosX(left + width / 2f);
        stickerInfo.setPosY(top + height / 2f);
        stickerInfo.setWidth(width);
        stickerInfo.setHeight(height);
        stickerInfo.setRotation(rotation);
        return stickerInfo;
    }

    /**
     * A copy of the current data, kept by the view's undo stack.
     */
    public Object getSnapshot() {
        StickerData data = getStickerData();
        StickerData copy = new StickerData();
        copy.setType(data.getType());
        copy.setStickerName(data.getStickerName());
        copy.setPosX(data.getPosX());
        copy.setPosY(data.getPosY());
        copy.setWidth(data.getWidth());
        copy.setHeight(data.getHeight());
        copy.setFlip(data.getFlip());
        copy.setOpacity(data.getOpacity());
        copy.setRotation(data.getRotation());
        return copy;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.rotate(rotation, left + width / 2f, top + height / 2f);
        if (stickerInfo.getFlip() != 0) {
            canvas.scale(-1, 1, left + width / 2f, top + height / 2f);
        }
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), paint);
        canvas.restore();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void setMinScale(float x) {
        left = x;
    }

    @Override
    public void setRotation(float y) {
        top = y;
    }

    @Override
    public void setBorderColor(int width) {
        this.width = width;
    }

    @Override
    public void setAlpha2(int height) {
        this.height = height;
    }

    @Override
    public void setScale(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return left;
    }

    @Override
    public float getMinScale() {
        return top;
    }

    @Override
    public float getScale() {
        return rotation;
    }

    @Override
    public boolean isLocked() {
        // visible: a shape is always shown
        return true;
    }

    @Override
    public void release() {
        super.release();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
