// Stand-in for the VR renderer's custom projection factory type; the stand-in renderer draws nothing,
// so it asks the factory for no projection.
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {
}
