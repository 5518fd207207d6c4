/*
 * Handles Q&A socket events and the messages that add, remove and update a viewer. The register
 * methods subscribe events to DWLiveListener callbacks and also remember the socket they were
 * given. The viewer methods emit on that remembered socket, so a register call must come first;
 * otherwise emit sees a null socket and sends nothing.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问模块；观众操作经注册时的 socket 发出
 */
public class QuestionModule extends SocketModule {

    /**
     * Overwritten by every register call, so the socket registered last is the one used for
     * sending.
     */
    private LiveSessionManager socket;

    public void registerQuestionListener(DWLiveListener listener, LiveSessionManager socket, Viewer viewer) {
        this.socket = socket;
        listen(listener, socket, "question", DWLiveListener::onQuestion);
    }

    public void registerQuestionQueryListener(DWLiveListener listener, LiveSessionManager socket) {
        this.socket = socket;
        listen(listener, socket, "question_query", DWLiveListener::onQuestionQuery);
    }

    public void registerAnswerListener(DWLiveListener listener, LiveSessionManager socket) {
        this.socket = socket;
        listen(listener, socket, "answer", DWLiveListener::onAnswer);
    }

    public void addViewer(Viewer viewer, DWLiveListener listener, String userKey) {
        addViewerWithGroups(viewer, listener, userKey, null);
    }

    public void addViewerWithGroups(Viewer viewer, DWLiveListener listener, String userKey, ArrayList<String> groups) {
        try {
            // For a viewer with id "v1" and name "n1" and a userKey of "k", this gives
            // {"viewerId":"v1","viewerName":"n1","userKey":"k"}, plus a groups array when groups
            // is not null.
            JSONObject json = viewerJson(viewer).put("userKey", userKey);
            if (groups != null) {
                json.put("groups", new JSONArray(groups));
            }
            emit(socket, "add_viewer", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeViewer(Viewer viewer, DWLiveListener listener, String userKey) {
        try {
            // Same payload as adding, without groups, under remove_viewer.
            emit(socket, "remove_viewer", viewerJson(viewer).put("userKey", userKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateViewer(DWLiveListener listener, Viewer viewer) {
        try {
            // Sends only id and name; no user key goes with an update.
            emit(socket, "update_viewer", viewerJson(viewer));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null viewer throws NullPointerException here, which the callers' JSONException catches do
     * not handle.
     */
    private static JSONObject viewerJson(Viewer viewer) throws JSONException {
        return new JSONObject().put("viewerId", viewer.getId()).put("viewerName", viewer.getName());
    }
}
