// Stands in for the encoder library's bitmap overlay (renamed): a Bitmap uploaded once as a GL texture and drawn over the frame.
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public final class OverlayDrawable {
    public final Bitmap bitmap;
    public int textureId;

    public OverlayDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void draw(Texture2dProgram program, DrawTarget target) {
        if (textureId == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        program.draw(textureId, target);
    }
}
