package com.bokecc.stream.ali.manager.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Tells the player of the surfaces it can draw into: a view's texture, or the VR renderer's surface.
 */
public interface ISurfaceCallback {

    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onVrSurfaceReady(Surface surface);

    void onVrSurfaceDestroy();
}
