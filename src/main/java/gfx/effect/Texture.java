/*
 * Holds a Bitmap until upload copies it into a newly generated OpenGL texture, after which only
 * the texture name is kept. upload must run while a GL context is current. After a successful
 * upload with recycleAfterUpload set, the bitmap is recycled and dropped, so a later upload
 * returns false and the first name stays in use.
 */
package gfx.effect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture
{
    private int width;
    private int height;
    private Bitmap bitmap;
    private int[] textureIds = new int[1];
    private boolean recycleAfterUpload = true;
    Texture.TextureType type;
    Texture.RecycleMode recycleMode;

    boolean upload()
    {
        if (this.bitmap != null && !this.bitmap.isRecycled())
        {
            // Generates one name, binds it and sets four parameters on it before loading level 0
            // from the bitmap.
            GLES20.glGenTextures(1, this.textureIds, 0);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, this.bitmap, 0);
            if (this.recycleAfterUpload)
            {
                this.bitmap.recycle();
                this.bitmap = null;
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public final int getTextureId()
    {
        return this.textureIds[0];
    }

    public final boolean isLoaded()
    {
        // glGenTextures never hands out name 0, so 0 means nothing has been uploaded yet.
        return this.textureIds[0] != 0;
    }

    public void setRecycleMode(Texture.RecycleMode recycleMode)
    {
        this.recycleMode = recycleMode;
    }

    public void setType(Texture.TextureType type)
    {
        this.type = type;
    }

    public Texture(Bitmap bitmap)
    {
        this();
        // The size is read here, so it stays available after upload recycles the bitmap.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
    }

    private Texture()
    {
        this.type = Texture.TextureType.NORMAL;
        this.recycleMode = Texture.RecycleMode.NONE;
        this.textureIds[0] = 0;
    }

    public static enum TextureType
    {
        NORMAL,
        ANIMATED
    }

    public static enum RecycleMode
    {
        NONE,
        ONETIME,
        CONTINUE
    }
}
