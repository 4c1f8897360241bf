/*
 * Float store for vertex attributes. allocate sizes an array for a vertex count, addXY and addXYZ
 * append components to it, and upload copies the written floats into a direct, native-order
 * FloatBuffer for glVertexAttribPointer. The expected order is allocate, then the add calls, then
 * upload, then getBuffer.
 */
package gfx.effect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class VertexData {

    private FloatBuffer buffer = null;
    private float[] array = null;

    /**
     * Count of floats written since allocate; it is also the next write index.
     */
    private int floatCount = 0;
    private int componentCount = 0;

    private VertexData() {}

    public final void addXY(float x, float y) {
        // Writing past componentCount*vertexCount throws ArrayIndexOutOfBoundsException, and
        // calling before allocate throws NullPointerException.
        this.array[floatCount++] = x;
        this.array[floatCount++] = y;
    }

    public final void addXYZ(float x, float y, float z) {
        this.array[floatCount++] = x;
        this.array[floatCount++] = y;
        this.array[floatCount++] = z;
    }

    public final void upload() {
        // Four bytes per float; only the first floatCount floats are copied, so a partly filled
        // array uploads only what was written, and each call replaces the buffer.
        buffer =
                ByteBuffer
                        .allocateDirect(floatCount * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer();

        ((Buffer) buffer.put(array, 0, floatCount)).position(0);
    }

    public final FloatBuffer getBuffer() {
        return buffer;
    }

    public final float[] getArray() {
        return array;
    }

    public final int getVertexCount() {
        // Example: a Vertices3D after six addXYZ calls holds 18 floats, giving 6 vertices.
        return this.floatCount/this.componentCount;
    }

    public final void allocate(int vertexCount){
        // Discards earlier data and restarts writing at index 0.
        array = new float[componentCount * vertexCount];
        floatCount = 0;
    }

    @SuppressWarnings("SameParameterValue")
    public VertexData(int componentCount) {
        this.componentCount = componentCount;
    }
}
