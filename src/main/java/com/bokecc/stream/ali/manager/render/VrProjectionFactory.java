package com.bokecc.stream.ali.manager.render;

import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

/**
 * The VR renderer's custom projections; none are added, so the renderer's own ones apply.
 */
public class VrProjectionFactory implements IMDProjectionFactory {
}
