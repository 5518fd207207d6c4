// Stand-in for the VR renderer's pinch-zoom settings: keeps the limits and the start value.
package com.asha.vrlib.model;

public class MDPinchConfig {
    private float min, max, defaultValue;

    public MDPinchConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
