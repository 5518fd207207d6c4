/*
 * Builds and drives the VR rendering path: createTexture makes a GLTextureView, configures an
 * MDVRLibrary around it and returns the view, keeping the context and surface callback for later
 * calls. The library gets a VrVideoSurfaceCallback wrapping the same callback as its video
 * handler, and destroy tells that callback the surface is gone. The remaining methods log and
 * forward lifecycle, resize and mode switches to the library, doing nothing before createTexture
 * has run.
 */
package com.bokecc.stream.ali.manager.render.vr;

import android.content.Context;
import android.view.TextureView;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.ali.manager.render.IRenderManager;
import com.bokecc.stream.ali.manager.render.ISurfaceCallback;
import com.bokecc.stream.ali.manager.render.VrProjectionFactory;
import com.google.android.apps.muzei.render.GLTextureView;

/**
 * VrTexture管理
 */

public class VrRenderManager implements IRenderManager {
    private static final String TAG = "VrTextureRenderManager";
    private GLTextureView glTextureView;
    private MDVRLibrary vrLibrary;
    /**
     * Context from createTexture; pause, resume and the mode switches need it and are skipped
     * while it is null.
     */
    private Context context;
    private ISurfaceCallback surfaceCallback;

    @Override
    public TextureView createTexture(Context context, ISurfaceCallback callback) {
        Tools.logi(TAG, "createTexture");
        this.context = context;
        this.surfaceCallback = callback;
        // Each call makes a new view and library and overwrites the fields, so destroy and the
        // other methods act on the latest one.
        glTextureView = new GLTextureView(context);
        // Starting display and interactive modes are set here, and later changes go through
        // setDisplayMode and setInteractiveMode. Pinch zoom is enabled, and barrel distortion is
        // configured but off by default.
        this.vrLibrary = MDVRLibrary.with(context)
                .displayMode(101)
                .interactiveMode(5)
                .asVideo(new VrVideoSurfaceCallback(this, callback))
                .ifNotSupport(new VrNotSupportedHandler(this))
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new VrDirectorFactory(this))
                .projectionFactory(new VrProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))
                .build(glTextureView);
        return glTextureView;
    }

    @Override
    public void destroy() {
        Tools.logi(TAG, "destroy");
        // Does nothing if createTexture was never called. The player is told that the surface is
        // gone, so it stops drawing into it.
        if (vrLibrary != null) {
            vrLibrary.onDestroy();
            if (surfaceCallback != null) surfaceCallback.onVrSurfaceDestroy();
        }
    }

    @Override
    public void notifyPlayerChanged() {
        Tools.logi(TAG, "notifyPlayerChanged");
        if (vrLibrary != null) vrLibrary.notifyPlayerChanged();
    }

    @Override
    public void onTextureResize(int width, int height) {
        Tools.logi(TAG, "onTextureResize?width=" + width + "&height=" + height);
        if (vrLibrary != null) vrLibrary.onTextureResize(width, height);
    }

    @Override
    public void pause() {
        Tools.logi(TAG, "pause?context==null?:" + (context == null) + "&mdvrLibrary==null?:" + (vrLibrary == null) + "");
        // Before createTexture both the context and the library are null, so pause and resume are
        // only logged.
        if (context != null && vrLibrary != null) vrLibrary.onPause(context);
    }

    @Override
    public void resume() {
        Tools.logi(TAG, "resume?context==null?:" + (context == null) + "&mdvrLibrary==null?:" + (vrLibrary == null) + "");
        if (context != null && vrLibrary != null) vrLibrary.onResume(context);
    }

    @Override
    public void setDisplayMode(int mode) {
        Tools.logi(TAG, "setDisplayMode?mode=" + mode);
        // Mode values go straight to the library without any checks here.
        if (context != null && vrLibrary != null) vrLibrary.switchDisplayMode(context, mode);
    }

    @Override
    public void setInteractiveMode(int mode) {
        Tools.logi(TAG, "setInteractiveMode?mode=" + mode);
        if (context != null && vrLibrary != null) vrLibrary.switchInteractiveMode(context, mode);
    }

    @Override
    public void setProjectionMode(int mode) {
        Tools.logi(TAG, "setProjectionMode?mode=" + mode);
        if (context != null && vrLibrary != null) vrLibrary.switchProjectionMode(context, mode);
    }
}
