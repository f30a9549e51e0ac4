// Stands in for the encoder library's camera-frame renderer (renamed, as Grafika's FullFrameRect with an external-texture program): draws the camera's OES texture over the whole surface.
package app.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.DrawTarget;
import app.gl.Texture2dProgram;

public final class Analytics {
    public static final String VERTEX = "uniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTexCoord = (uTexMatrix * aTexCoord).xy;\n}\n";
    public static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "varying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";

    public final int program;

    public Analytics() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, Texture2dProgram.shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, Texture2dProgram.shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
    }

    // The camera frame in textureId, with the SurfaceTexture's transform, over the full surface.
    public final void renderFrame(int textureId, float[] texMatrix) {
        DrawTarget target = DrawTarget.FULL_SCREEN;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Positions go through unchanged, since this program has no uMVPMatrix; Grafika's
        // external-texture program multiplies aPosition by one.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, target.vertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, target.texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, target.vertexCount);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
