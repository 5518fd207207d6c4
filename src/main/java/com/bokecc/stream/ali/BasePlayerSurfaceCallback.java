package com.bokecc.stream.ali;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bokecc.stream.ali.manager.render.ISurfaceCallback;

class BasePlayerSurfaceCallback implements ISurfaceCallback {

    final CCBasePlayer player;

    BasePlayerSurfaceCallback(CCBasePlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player.mSurfaceTexture != null) { // 复用已有的 SurfaceTexture
            // Reattaching keeps the player drawing to its existing Surface, so setSurface is not
            // called again.
            player.mTextureView.setSurfaceTexture(player.mSurfaceTexture);
        } else {
            player.mSurfaceTexture = surface;
            // The Surface wraps the first texture received and is handed to the player.
            player.mSurface = new Surface(player.mSurfaceTexture);
            player.setSurface(player.mSurface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture; the player keeps it, and
        // the next available callback puts it back on the view.
        return false;
    }

    @Override
    public void onVrSurfaceReady(Surface surface) {
        player.mSurface = surface;
        player.setSurface(player.mSurface);
    }

    @Override
    public void onVrSurfaceDestroy() {
        // Player output is detached, but mSurface still holds the old reference.
        player.setSurface(null);
    }
}
