/*
 * Quad node that carries its own width by height mesh and builds a 2D model matrix from position,
 * rotation, scale and an anchor fraction. The public constructor builds one mesh from a vertex
 * quad and a matching texture-coordinate quad with no texture, and setTexture and setTexRegion
 * later edit that first mesh. The setters for position, rotation, scale and fraction call
 * invalidate, and computeMatrix turns the stored values into a matrix.
 */
package gfx.effect;

import android.opengl.Matrix;

import java.nio.Buffer;

public class Sprite extends Node
{
    protected float width;
    protected float height;
    private float posX;
    private float posY;
    /**
     * Anchor point as a fraction of the sprite's size, clamped to 0..1 by setFraction. A value of
     * 0.5, 0.5 makes position and rotation refer to the centre.
     */
    private float fractionX;
    private float fractionY;
    private float rotation2;
    private float scaleX;
    private float scaleY;
    private int mode;

    /**
     * Corners are listed in the same order as createVertices, and setTexRegion later overwrites
     * these eight floats in that order.
     */
    protected Vertices2D createTexCoords()
    {
        Vertices2D texCoords = new Vertices2D();
        texCoords.allocate(4);
        texCoords.addXY(0.0F, 0.0F);
        texCoords.addXY(1.0F, 0.0F);
        texCoords.addXY(0.0F, 1.0F);
        texCoords.addXY(1.0F, 1.0F);
        texCoords.upload();
        return texCoords;
    }

    protected Vertices3D createVertices(int width, int height)
    {
        Vertices3D vertices = new Vertices3D();
        vertices.allocate(4);
        vertices.addXYZ(0.0F, 0.0F, 0.0F);
        vertices.addXYZ((float) width, 0.0F, 0.0F);
        vertices.addXYZ(0.0F, (float) height, 0.0F);
        vertices.addXYZ((float) width, (float) height, 0.0F);
        vertices.upload();
        return vertices;
    }

    protected void initMesh(int width, int height)
    {
        Vertices3D vertices = this.createVertices(width, height);
        Vertices2D texCoords = this.createTexCoords();
        Drawable2 mesh = new Drawable2();
        mesh.setPositions(vertices);
        mesh.setTexCoords(texCoords);
        // The mesh starts with no texture, and setTexture fills it in later.
        mesh.setTexture((Texture) null);
        this.addMesh(mesh);
    }

    /**
     * Passing left = width and right = 0 gives u 1 on the left edge and u 0 on the right, so the
     * texture is mirrored horizontally while v runs from 0 at the top to 1 at the bottom.
     */
    public void refreshTexCoords()
    {
        int width = (int) this.getWidth();
        int height = (int) this.getHeight();
        this.setTexRegion(width, 0, 0, height, width, height);
    }

    public final int getMode()
    {
        return this.mode;
    }

    public final Drawable2 getFirstPass()
    {
        return this.getMeshes().firstElement();
    }

    public float getHeight()
    {
        return this.height;
    }

    public final float getPosX()
    {
        return this.posX;
    }

    public final float getPosY()
    {
        return this.posY;
    }

    public final float getRotation2()
    {
        return this.rotation2;
    }

    public float getScaleX()
    {
        return this.scaleX;
    }

    public float getScaleY()
    {
        return this.scaleY;
    }

    public float getWidth()
    {
        return this.width;
    }

    public void setTexRegion(int left, int right, int top, int bottom, float textureWidth, float textureHeight)
    {
        Drawable2 mesh = this.getFirstPass();
        if (mesh != null)
        {
            // Pixel edges become 0..1 coordinates by dividing by the texture size. For example,
            // left 0 and right 64 on a 256-wide texture give u 0 to 0.25.
            float leftU = (float) left / textureWidth;
            float rightU = (float) right / textureWidth;
            float topV = (float) top / textureHeight;
            float bottomV = (float) bottom / textureHeight;
            VertexData texCoords = mesh.getTexCoords();
            float[] coords = texCoords.getArray();
            coords[0] = leftU;
            coords[1] = topV;
            coords[2] = rightU;
            coords[3] = topV;
            coords[4] = leftU;
            coords[5] = bottomV;
            coords[6] = rightU;
            coords[7] = bottomV;
            ((Buffer) texCoords.getBuffer().put(coords)).position(0);
        }

    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    public final void setFraction(float x, float y)
    {
        // Values outside 0..1 are clamped, so 1.5 becomes 1 and -0.2 becomes 0. Unlike
        // setPosition, this invalidates even when nothing changed.
        this.fractionX = Math.min(Math.max(0.0F, x), 1.0F);
        this.fractionY = Math.min(Math.max(0.0F, y), 1.0F);
        this.invalidate();
    }

    public final void setPosition(float x, float y)
    {
        if (x != this.posX || y != this.posY)
        {
            this.posX = x;
            this.posY = y;
            this.invalidate();
        }
    }

    public final void setRotation2(float degrees)
    {
        // Java's float remainder keeps the sign, so 370 becomes 10, -30 stays -30 and 720 becomes
        // 0.
        degrees %= 360.0F;
        if (degrees != this.rotation2)
        {
            this.rotation2 = degrees;
            this.invalidate();
        }
    }

    public void setScale(float x, float y)
    {
        this.scaleX = x;
        this.scaleY = y;
        this.invalidate();
    }

    public void setTexture(Texture texture)
    {
        this.getFirstPass().setTexture(texture);
    }

    /**
     * Each Matrix call multiplies on the right, so a vertex is scaled first, then shifted by minus
     * the offset, rotated about z and moved to the position. The offset is pre-scaled to match.
     * Example: width 100, fractionX 0.5 and scaleX 2 give offset 100, and the local point x 50
     * maps to 100 - 100 = 0, landing exactly on posX.
     */
    public final void computeMatrix(float[] matrix)
    {
        Matrix.setIdentityM(matrix, 0);
        float offsetX = this.fractionX * this.width * this.scaleX;
        float offsetY = this.fractionY * this.height * this.scaleY;
        if (this.rotation2 != 0.0F)
        {
            Matrix.translateM(matrix, 0, this.posX, this.posY, 0.0F);
            Matrix.rotateM(matrix, 0, this.rotation2, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(matrix, 0, -offsetX, -offsetY, 0.0F);
        }
        else
        {
            // Without a rotation between them, the two translations add up, so one combined
            // translation replaces them.
            Matrix.translateM(matrix, 0, this.posX - offsetX, this.posY - offsetY, 0.0F);
        }

        if (this.scaleX != 1.0F || this.scaleY != 1.0F)
        {
            Matrix.scaleM(matrix, 0, this.scaleX, this.scaleY, 1.0F);
        }

    }

    private Sprite()
    {
        super(false);
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        // A scale of 1 lets computeMatrix skip scaleM, and mode starts at 1.
        this.mode = 1;
    }

    public Sprite(int width, int height)
    {
        this();
        this.width = (float) width;
        this.height = (float) height;
        this.posX = this.posY = this.rotation2 = 0.0F;
        this.initMesh(width, height);
    }
}
