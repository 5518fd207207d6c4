/*
 * Parses the statistics config JSON into a report interval and a map from integer keys to integer
 * values. The no-argument constructor keeps 60 and an empty map.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计配置：观看模式到上报角色的映射，以及上报间隔。未取到配置时使用默认值。
 */
public class CCStatisticsConfig {

    /** Seconds between two statistics reports when the server gives none. */
    public static final int DEFAULT_DURATION_INTERVAL = 60;

    private int durationInterval = DEFAULT_DURATION_INTERVAL;
    private final Map<Integer, Integer> role = new HashMap<>();

    public CCStatisticsConfig() {
    }

    public CCStatisticsConfig(JSONObject json) {
        durationInterval = json.optInt("durationInterval", DEFAULT_DURATION_INTERVAL);
        JSONObject roles = json.optJSONObject("role");
        if (roles != null) {
            Iterator<String> keys = roles.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // parseInt throws NumberFormatException on a non-numeric key, which ends the
                // constructor; a non-number value becomes 0 through optInt. For example,
                // {"role":{"1":2}} gives role {1=2}.
                role.put(Integer.parseInt(key), roles.optInt(key));
            }
        }
    }

    public int getDurationInterval() {
        return durationInterval;
    }

    public Map<Integer, Integer> getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "CCStatisticsConfig{durationInterval=" + durationInterval + ", role=" + role + "}";
    }
}
