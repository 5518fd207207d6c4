package com.bokecc.stream.ali.manager.render;

import android.content.Context;
import android.view.TextureView;

/**
 * Makes and drives the view a renderer draws the player's video into.
 */
public interface IRenderManager {

    TextureView createTexture(Context context, ISurfaceCallback callback);

    void destroy();

    void notifyPlayerChanged();

    void onTextureResize(int width, int height);

    void pause();

    void resume();

    void setDisplayMode(int mode);

    void setInteractiveMode(int mode);

    void setProjectionMode(int mode);
}
