package com.bokecc.stream.ali;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Same surface handling as BasePlayerSurfaceCallback, for a plain TextureView.
 */
class BasePlayerTextureListener implements TextureView.SurfaceTextureListener {

    final CCBasePlayer player;

    BasePlayerTextureListener(CCBasePlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player.mSurfaceTexture != null) {// 复用已有的 SurfaceTexture
            // Reattaching the kept texture keeps the player on its existing Surface without
            // calling setSurface.
            player.mTextureView.setSurfaceTexture(player.mSurfaceTexture);
        } else {
            player.mSurfaceTexture = surface;
            player.mSurface = new Surface(player.mSurfaceTexture);
            player.setSurface(player.mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves the texture to the player, not TextureView; it is kept and put
        // back on the view when the view is available again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
