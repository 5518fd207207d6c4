package com.bokecc.stream.ali;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.bokecc.stream.ali.manager.render.IRenderManager;
import com.bokecc.stream.ali.manager.render.vr.VrRenderManager;

/**
 * A player's status, its status listener and the view it draws into.
 */
public abstract class CCBasePlayer {

    public enum CCPlayerStatus {
        IDLE, BUFFERRING, BUFFERRED, PREPARED, PLAYING, SEEKED, COMPLETED, ERROR
    }

    public enum CCPlayerError {
        PLAY
    }

    public interface PlayerStatusListener {
        void onPlayerStatus(CCPlayerStatus status);

        void onPlayerError(CCPlayerError error, String msg);

        void onVideoSizeChanged(int width, int height);
    }

    PlayerStatusListener hdsPlayerStatusListener;
    TextureView mTextureView;
    SurfaceTexture mSurfaceTexture;
    Surface mSurface;
    private IRenderManager renderManager;
    private CCPlayerStatus status = CCPlayerStatus.IDLE;

    public void setPlayerStatusListener(PlayerStatusListener listener) {
        hdsPlayerStatusListener = listener;
    }

    public CCPlayerStatus getStatus() {
        return status;
    }

    /**
     * Makes the view the player draws into: with vr, the VR renderer's texture, which hands its
     * surface to the player; else a texture view that keeps the video's aspect.
     */
    public TextureView createView(Context context, boolean vr) {
        if (vr) {
            renderManager = new VrRenderManager();
            mTextureView = renderManager.createTexture(context, new BasePlayerSurfaceCallback(this));
        } else {
            mTextureView = new ResizeTextureView(context);
            mTextureView.setSurfaceTextureListener(new BasePlayerTextureListener(this));
        }
        return mTextureView;
    }

    /**
     * The VR renderer (display, interaction and projection modes), or null without VR.
     */
    public IRenderManager getRenderManager() {
        return renderManager;
    }

    public abstract void setSurface(Surface surface);

    void setVideoSize(int width, int height) {
        if (mTextureView instanceof ResizeTextureView) {
            ((ResizeTextureView) mTextureView).setVideoSize(width, height);
        } else if (renderManager != null) {
            renderManager.onTextureResize(width, height);
        }
    }

    void changeStatus(CCPlayerStatus status) {
        this.status = status;
        if (hdsPlayerStatusListener != null) {
            hdsPlayerStatusListener.onPlayerStatus(status);
        }
    }
}
