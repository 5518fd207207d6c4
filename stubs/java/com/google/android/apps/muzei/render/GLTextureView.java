// Stand-in for the GL texture view the VR renderer draws into: a plain TextureView; nothing is drawn.
package com.google.android.apps.muzei.render;

import android.content.Context;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }
}
