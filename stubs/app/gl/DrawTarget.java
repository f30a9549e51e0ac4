// Stands in for the encoder library's GL shape (renamed, as Grafika's Drawable2d): the vertex and texture coordinates of a quad.
package app.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class DrawTarget {
    /** The whole viewport, as a triangle strip. */
    public static final DrawTarget FULL_SCREEN = new DrawTarget(
            new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f},
            new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});

    public final FloatBuffer vertices;
    public final FloatBuffer texCoords;
    public final int vertexCount;

    public DrawTarget(float[] vertices, float[] texCoords) {
        this.vertices = buffer(vertices);
        this.texCoords = buffer(texCoords);
        this.vertexCount = vertices.length / 2;
    }

    public static FloatBuffer buffer(float[] values) {
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }
}
