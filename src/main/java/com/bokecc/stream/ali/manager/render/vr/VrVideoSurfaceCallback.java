/*
 * Passes the VR library's video surface on to the player: once the library has created the surface
 * it draws into, the surface is logged and handed to the ISurfaceCallback given at construction.
 */
package com.bokecc.stream.ali.manager.render.vr;

import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.ali.manager.render.ISurfaceCallback;

/**
 * Hands the VR renderer's video surface to the player's surface callback.
 */
class VrVideoSurfaceCallback implements MDVRLibrary.IOnSurfaceReadyCallback {
    private static final String TAG = "VrVideoSurfaceCallback";
    private final VrRenderManager manager;
    private final ISurfaceCallback callback;

    VrVideoSurfaceCallback(VrRenderManager manager, ISurfaceCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        Tools.logi(TAG, "onSurfaceReady");
        // The callback may be null; the surface is then only logged and goes nowhere.
        if (callback != null) callback.onVrSurfaceReady(surface);
    }
}
