// Stand-in for the VR (360 video) renderer: nothing is drawn. It keeps its settings and modes, makes the
// video surface when built and hands it to the surface callback (again on notifyPlayerChanged).
package com.asha.vrlib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.google.android.apps.muzei.render.GLTextureView;

public class MDVRLibrary {

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    private final Builder config;
    private final GLTextureView view;
    private int displayMode, interactiveMode, projectionMode;
    private float textureWidth, textureHeight;
    private boolean paused;
    private Surface surface;

    private MDVRLibrary(Builder config, GLTextureView view) {
        this.config = config;
        this.view = view;
        displayMode = config.displayMode;
        interactiveMode = config.interactiveMode;
        // The stub makes its surface at once on a placeholder texture and hands it to the callback
        // during build. The real library hands it over only once its GL texture is ready.
        surface = new Surface(new SurfaceTexture(0));
        notifyPlayerChanged();
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void notifyPlayerChanged() {
        if (config.surfaceCallback != null && surface != null) config.surfaceCallback.onSurfaceReady(surface);
    }

    /**
     * Mode switches here only record the value. The real library reconfigures its rendering and
     * calls the not-support callback when a mode is unavailable, and this stub never calls that
     * callback.
     */
    public void switchDisplayMode(Context context, int mode) {
        displayMode = mode;
    }

    public void switchInteractiveMode(Context context, int mode) {
        interactiveMode = mode;
    }

    public void switchProjectionMode(Context context, int mode) {
        projectionMode = mode;
    }

    public void onTextureResize(float width, float height) {
        textureWidth = width;
        textureHeight = height;
    }

    public void onPause(Context context) {
        paused = true;
    }

    public void onResume(Context context) {
        paused = false;
    }

    public void onDestroy() {
        if (surface != null) surface.release();
        surface = null;
    }

    public static class Builder {
        private final Context context;
        private int displayMode, interactiveMode;
        private IOnSurfaceReadyCallback surfaceCallback;
        private INotSupportCallback notSupportCallback;
        private MDPinchConfig pinchConfig;
        private boolean pinchEnabled;
        private MD360DirectorFactory directorFactory;
        private IMDProjectionFactory projectionFactory;
        private BarrelDistortionConfig barrelDistortionConfig;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            notSupportCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            pinchEnabled = enabled;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            directorFactory = factory;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            projectionFactory = factory;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            barrelDistortionConfig = config;
            return this;
        }

        public MDVRLibrary build(GLTextureView view) {
            return new MDVRLibrary(this, view);
        }
    }
}
