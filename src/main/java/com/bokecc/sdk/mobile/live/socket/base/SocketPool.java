/*
 * Keeps a static list of every socket created through it, so all of them can be disconnected at
 * once. createSocket adds each socket it builds to the list, and releaseAll disconnects and
 * removes them. Both methods are synchronized on the class, and that lock guards the list.
 */
package com.bokecc.sdk.mobile.live.socket.base;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketPool {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read or changed only inside the synchronized methods, either directly or through
     * disconnectAll.
     */
    private static final List<Socket> sockets = new ArrayList<>();

    /**
     * Returns null for an empty url, or when IO.socket throws NullPointerException or
     * URISyntaxException. The url goes through HttpUtil.applyLiveServer first, and listener may be
     * null.
     */
    public static synchronized Socket createSocket(String url, IO.Options os, Emitter.AllEventListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, os, listener}, null, changeQuickRedirect, true, 780, new Class[]{String.class, IO.Options.class, Emitter.AllEventListener.class}, Socket.class);
        if (result.isSupported) {
            return (Socket) result.result;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Socket soc = IO.socket(HttpUtil.applyLiveServer(url), os);
            if (listener != null) {
                soc.setAllEventListener(listener);
            }
            // Added only after creation succeeds, so a failed build leaves the list unchanged.
            sockets.add(soc);
            return soc;
        } catch (NullPointerException e) {
            Log.e(SocketPool.class.getName(), e.getLocalizedMessage());
            return null;
        } catch (URISyntaxException e2) {
            Log.e(SocketPool.class.getName(), e2.getLocalizedMessage());
            e2.printStackTrace();
            return null;
        }
    }

    public static synchronized void releaseAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 781, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            disconnectAll();
        }
    }

    /**
     * Not synchronized itself; it relies on releaseAll holding the class lock. Removing through
     * the iterator avoids ConcurrentModificationException while the list is emptied.
     */
    private static void disconnectAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<Socket> it = sockets.iterator();
        while (it.hasNext()) {
            it.next().disconnect();
            it.remove();
        }
    }
}
