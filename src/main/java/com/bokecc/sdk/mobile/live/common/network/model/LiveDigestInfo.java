package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * A room's live digest: the reply data kept as the server sent it, and how far the server clock is
 * ahead of this one (milliseconds, from the reply's Date header).
 */
public class LiveDigestInfo {

    private final JSONObject json;
    private final Room room;
    private int delayWithServer;

    public LiveDigestInfo(JSONObject json) {
        this.json = json;
        JSONObject r = json.optJSONObject("room");
        room = r == null ? null : new Room(r);
    }

    public Room getRoom() {
        return room;
    }

    /** 1 when the room offers its own chat emoji. */
    public int getCustomEmojiSwitch() {
        return json.optInt("customEmojiSwitch");
    }

    public JSONObject getJson() {
        return json;
    }

    public int getDelayWithServer() {
        return delayWithServer;
    }

    public void setDelayWithServer(int delayWithServer) {
        this.delayWithServer = delayWithServer;
    }

    public static class Room {

        private final Settings settings;

        Room(JSONObject json) {
            JSONObject s = json.optJSONObject("settings");
            settings = s == null ? null : new Settings(s);
        }

        public Settings getSettings() {
            return settings;
        }
    }

    /** The room's settings: marquee 1 asks for one, the viewing mode, and multiVoice for mic auth. */
    public static class Settings {

        private final int marquee;
        private final int viewMode;
        private final int multiVoice;

        Settings(JSONObject json) {
            marquee = json.optInt("marquee");
            viewMode = json.optInt("viewMode");
            multiVoice = json.optInt("multiVoice");
        }

        public int getMarquee() {
            return marquee;
        }

        public int getViewMode() {
            return viewMode;
        }

        public int getMultiVoice() {
            return multiVoice;
        }
    }

    /** The multi-voice (mic) info of a login, as the server sent it, with the room's auth. */
    public static class MultiplevoiceDTO {

        private final JSONObject json;
        private int auth;

        public MultiplevoiceDTO(JSONObject json) {
            this.json = json;
        }

        public JSONObject getJson() {
            return json;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }
    }
}
