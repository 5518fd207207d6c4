/*
 * Receives the VR library's callback for a display mode the device cannot use and writes that mode
 * number to the warning log under this class's tag.
 */
package com.bokecc.stream.ali.manager.render.vr;

import com.asha.vrlib.MDVRLibrary;
import com.bokecc.common.utils.Tools;

/**
 * Logs a VR mode the device does not support.
 */
class VrNotSupportedHandler implements MDVRLibrary.INotSupportCallback {
    private static final String TAG = "VrNotSupportedHandler";
    private final VrRenderManager manager;

    VrNotSupportedHandler(VrRenderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNotSupport(int mode) {
        Tools.logw(TAG, "onNotSupport?mode=" + mode);
    }
}
