/*
 * Checks that ClassLogReporter writes each event as one JSON line to the Android log under the
 * CCClassLogManager tag. Tests read back the newest line through Robolectric's ShadowLog and
 * compare its fields with what was reported.
 */
package com.bokecc.sdk.mobile.live.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bokecc.stream.bean.CCStreamQuality;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassLogReporterTest {

    private static JSONObject last() throws Exception {
        // Parses the newest line logged under the tag; it fails when nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CCClassLogManager");
        return new JSONObject(logs.get(logs.size() - 1).msg);
    }

    @Test
    public void eachPlatformReportsItsOwnEvent() throws Exception {
        ClassLogReporter.initClassLog("app", "student", "room", "u1", "Ann", 1, "cdn");
        // The platform codes are paired by index with the expected publish and pull event names
        // below.
        int[] platforms = {1, 2, 4, 6, 3};
        String[] publish = {"agoraPublish", "zegoPublish", "altasPublish", "trtcPublish", "zegoPublish"};
        // Code 3 logs zegoPublish but agoraPull, so the publish and pull names are chosen
        // independently.
        String[] pull = {"agoraPull", "zegopull", "altasPull", "trtcPull", "agoraPull"};
        for (int i = 0; i < platforms.length; i++) {
            ClassLogReporter.reportPublishStart(platforms[i], "s");
            assertEquals(publish[i], last().getString("event"));
            ClassLogReporter.reportPullResult(platforms[i], "s", 5, "bad");
            JSONObject record = last();
            assertEquals(pull[i], record.getString("event"));
            // The pull result with code 5 and "bad" is recorded with codeFailure.
            assertEquals(ClassLogReporter.codeFailure, record.getInt("code"));
        }
        // The room given to initClassLog is carried into later records.
        assertEquals("room", last().getString("roomid"));
    }

    @Test
    public void heartbeatClearsTheSocketEventIndex() throws Exception {
        ClassLogReporter.reportHeartBeat(3, "t0", true, null, "push.example");
        JSONObject record = last();
        assertEquals("heartBeat", record.getString("event"));
        assertEquals(3, record.getInt("level"));
        assertEquals("push.example", record.getJSONObject("pusherMsg").getString("serverDomain"));
        // The heartbeat also logs under CCSocketManager, and its first line there says the index
        // was cleared.
        assertTrue(ShadowLog.getLogsForTag("CCSocketManager").get(0).msg.contains("cleared"));

        ClassLogReporter.reportHeartBeat(4, "t0", true, new CCStreamQuality() {
            public int getRtt() { return 120; }
            public int getTxQuality() { return 2; }
            public int getAkbps() { return 48; }
            public int getAfps() { return 44; }
        }, "push.example");
        record = last();
        // The quality object's fields appear under their own keys: rtt as delayRate, txQuality as
        // quality, afps as afps.
        assertEquals(120, record.getInt("delayRate"));
        assertEquals(2, record.getInt("quality"));
        assertEquals(44, record.getInt("afps"));
    }
}
