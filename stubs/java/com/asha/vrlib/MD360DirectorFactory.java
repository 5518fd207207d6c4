// Stand-in for the VR renderer's camera (director) factory type; the stand-in renderer draws nothing,
// so it asks the factory for no camera.
package com.asha.vrlib;

public abstract class MD360DirectorFactory {
}
