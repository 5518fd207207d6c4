package com.bokecc.stream.ali.manager.render.vr;

import com.asha.vrlib.MD360DirectorFactory;

/**
 * The VR renderer's camera factory; it adds no camera of its own, so the renderer's default applies.
 */
class VrDirectorFactory extends MD360DirectorFactory {
    private final VrRenderManager manager;

    VrDirectorFactory(VrRenderManager manager) {
        this.manager = manager;
    }
}
