package tv.danmaku.ijk.media.player;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * This class essentially represents a viewport-sized sprite that will be rendered with
 * a texture, usually from an external source like the camera or video decoder.
 */
public class FullFrameRect {
    /**
     * Both buffers come from mRectDrawable. upDataMvpMatrix and updataTexMatrix overwrite their
     * first eight floats in place, so changes last until the next scale-mode change.
     */
    public FloatBuffer VertexBuffer;
    public FloatBuffer TexBuffer;

    private final Drawable2d mRectDrawable = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private Texture2dProgram mProgram;
    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;

        VertexBuffer = mRectDrawable.getVertexArray();
        TexBuffer = mRectDrawable.getTexCoordArray();
    }

    /**
     * Releases resources.
     * <p>
     * This must be called with the appropriate EGL context current (i.e. the one that was
     * current when the constructor was called).  If we're about to destroy the EGL context,
     * there's no value in having the caller make it current just to do this cleanup, so you
     * can pass a flag that will tell this function to skip any EGL-context-specific cleanup.
     */
    public void release(boolean doEglCleanup) {
        // The reference is cleared even when doEglCleanup is false. After release, getProgram
        // returns null, and drawFrame, changeProgram, createTextureObject and viewPort throw.
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    /**
     * Returns the program currently in use.
     */
    public Texture2dProgram getProgram() {
        return mProgram;
    }

    /**
     * Changes the program.  The previous program will be released.
     * <p>
     * The appropriate EGL context must be current.
     */
    public void changeProgram(Texture2dProgram program) {
        // The current program must be non-null, so this cannot be called after release().
        mProgram.release();
        mProgram = program;
    }

    /**
     * Creates a texture object suitable for use with drawFrame().
     */
    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    /**
     * Draws a viewport-filling rect, texturing it with the specified texture object.
     */
    public void drawFrame(int textureId, float[] texMatrix, int isBlack, boolean isBack) {
        // Clear to transparent black when isBack is set, otherwise to opaque black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, isBack ? 0.0f : 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Use the identity matrix for MVP so our 2x2 FULL_RECTANGLE covers the viewport.
        mProgram.draw(GlUtil.IDENTITY_MATRIX, VertexBuffer, 0, mRectDrawable.getVertexCount(),
                mRectDrawable.getCoordsPerVertex(), mRectDrawable.getVertexStride(),
                texMatrix, TexBuffer, textureId, mRectDrawable.getTexCoordStride());
    }
    /**
     * Passing (1,1) to either helper takes the srcW <= srcH branch with a ratio of 1. That resets
     * the quad to the full -1..1 range and the texture to the full 0..1 range, so SCALE_TO_FILL
     * undoes any earlier fit or fill.
     */
    public void onScaleModeChange(int scaleMode,float srcW,float srcH){
        switch (scaleMode){
            case Constants.SCALE_TO_FILL:
                upDataMvpMatrix(1,1);
                updataTexMatrix(1,1);
                break;
            case Constants.SCALE_ASPECT_FIT:
                upDataMvpMatrix(srcW,srcH);
                updataTexMatrix(1,1);
                break;
            case Constants.SCALE_ASPECT_FILL:
                upDataMvpMatrix(1,1);
                updataTexMatrix(srcW,srcH);
                break;
            default:
                break;

        }
    }

    /**
     * This writes four x,y pairs into the vertex array. The longer source side maps to a
     * half-extent of 1 and the other to the ratio. For example, 1920x1080 gives scaledImageH =
     * 0.5625, so x spans -0.5625..0.5625 and y spans -1..1. Both sizes must be non-zero, or the
     * ratio becomes NaN or Infinity.
     */
    public void upDataMvpMatrix(float srcW,float srcH){
        if (srcW>srcH){
            float scaledImageH = srcH/srcW;
            VertexBuffer.put(0,-scaledImageH);
            VertexBuffer.put(1,-1);
            VertexBuffer.put(2,scaledImageH);
            VertexBuffer.put(3,-1);
            VertexBuffer.put(4,-scaledImageH);
            VertexBuffer.put(5,1);
            VertexBuffer.put(6,scaledImageH);
            VertexBuffer.put(7,1);
        }else {
            float scaledImageW = srcW/srcH;
            VertexBuffer.put(0,-1);
            VertexBuffer.put(1,-scaledImageW);
            VertexBuffer.put(2,1);
            VertexBuffer.put(3,-scaledImageW);
            VertexBuffer.put(4,-1);
            VertexBuffer.put(5,scaledImageW);
            VertexBuffer.put(6,1);
            VertexBuffer.put(7,scaledImageW);
        }
    }

    /**
     * This writes four s,t pairs, trimming delta from both ends of one axis. For example,
     * 1920x1080 gives cropWidth = 1080/1920 = 0.5625 and delta = 0.21875, so t runs from 0.21875
     * to 0.78125 while s stays at 0..1.
     */
    public void updataTexMatrix(float srcW,float srcH){
        if (srcW>srcH){
            float cropHeight = srcH;
            float cropWidth = cropHeight/srcW;
            float delta = (1 - cropWidth)/2;
            TexBuffer.put(0,0);
            TexBuffer.put(1,delta);
            TexBuffer.put(2,1);
            TexBuffer.put(3,delta);
            TexBuffer.put(4,0);
            TexBuffer.put(5,1-delta);
            TexBuffer.put(6,1);
            TexBuffer.put(7,1-delta);
        }else {
            float cropWidth = srcW;
            float cropHeight = cropWidth/srcH;
            float delta = (1 - cropHeight)/2;
            TexBuffer.put(0,delta);
            TexBuffer.put(1,0);
            TexBuffer.put(2,1-delta);
            TexBuffer.put(3,0);
            TexBuffer.put(4,delta);
            TexBuffer.put(5,1);
            TexBuffer.put(6,1-delta);
            TexBuffer.put(7,1);
        }}

    public void viewPort(int width, int height) {
        mProgram.glViewPort(width,height);
    }
}
