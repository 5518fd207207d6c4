// Stand-in for the maker's class socket manager, of which only the count of received events that the
// heartbeat reports is used. The class socket itself is not part of this app.
package com.bokecc.sskt.base.push;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CCSocketManager {

    private static final CCSocketManager INSTANCE = new CCSocketManager();
    private final Map<String, Integer> events = new HashMap<>();

    public static CCSocketManager getInstance() {
        return INSTANCE;
    }

    /** Received events by name, counted since the last clear. */
    public synchronized Map<String, Integer> getEvents() {
        return new HashMap<>(events);
    }

    public synchronized void clearAllEventIndex() {
        events.clear();
        Log.i("CCSocketManager", "event index cleared");
    }
}
