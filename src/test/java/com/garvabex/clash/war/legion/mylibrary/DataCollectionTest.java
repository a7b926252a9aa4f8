/*
 * Runs a local collector on port 8090 for the whole class, pushing each received line into
 * records, and checks what the data SDK delivers there, both through the plug-in and through
 * YFDataAgent directly. Each test first waits while DomainMeasureSort.domainMeasureSortStatus is
 * non-zero, then reads records with next(), which skips records of other kinds. The tests cover
 * the content of every tracking call, init failing without network or without a reachable host,
 * and a burst of 300 calls arriving complete and in order.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.utils.DomainMeasureSort;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import collector.DataCollector;

public class DataCollectionTest extends UnityScripts {
    /**
     * Static so that the collector callback, started once per class, and every test share one
     * queue; tests that count from a clean point clear it first.
     */
    private static final LinkedBlockingQueue<String> records = new LinkedBlockingQueue<>();
    private static HttpServer collector;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = DataCollector.start(8090, records::add);
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop(0);
    }

    @Before
    public void awaitAppInit() throws Exception {
        // Polls every 20 ms with no time limit, so a status that stays non-zero hangs the test.
        while (DomainMeasureSort.domainMeasureSortStatus != 0) {
            Thread.sleep(20);
        }
    }

    /** The next record of this kind that the collector receives. */
    private static JSONObject next(String kind) throws Exception {
        // Each poll waits up to 10 seconds, and records of other kinds are thrown away, so reads
        // must follow the order in which the calls were made.
        while (true) {
            String line = records.poll(10, TimeUnit.SECONDS);
            assertTrue("no " + kind + " record arrived", line != null);
            JSONObject record = new JSONObject(line);
            if (kind.equals(record.getString("kind"))) {
                return record;
            }
        }
    }

    @Test
    public void eachTrackingCallArrivesAsARecordWithItsContent() throws Exception {
        assertTrue(next("session_start").getLong("time") > 0);
        plugin.trackEvents("level_up", "{\"level\":3}");
        // A non-JSON property string is logged and dropped, so the first event record read must be
        // level_up.
        plugin.trackEvents("broken", "not json");
        plugin.setLoginAccount("player-7", "google");
        plugin.trackUserSet("{\"name\":\"Ann\"}");
        plugin.trackUserAdd("{\"coins\":5}");
        plugin.trackUserSetOnce("{\"first_day\":\"mon\"}");
        plugin.setExitTime(42);
        // Pausing the activity is expected to add the session_end record that is read last.
        controller.pause();

        JSONObject event = next("event");
        assertEquals("level_up", event.getString("event"));
        assertEquals(3, event.getJSONObject("properties").getInt("level"));
        assertEquals("google", next("login").getString("account_type"));
        assertEquals("Ann", next("user_set").getJSONObject("properties").getString("name"));
        assertEquals(5, next("user_add").getJSONObject("properties").getInt("coins"));
        JSONObject once = next("user_set_once");
        assertEquals("mon", once.getJSONObject("properties").getString("first_day"));
        // The user_set_once record was made after setLoginAccount, so it carries the stored
        // account.
        assertEquals("player-7", once.getString("account"));
        assertEquals(42, next("exit_time").getInt("seconds"));
        assertTrue(next("session_end").getLong("duration_ms") >= 0);
    }

    /** An init callback that adds "success" or "failed" to results. */
    private static AcquInitCallBack recordInto(Collection<String> results) {
        return new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                results.add("success");
            }

            @Override
            public void onInitFailed(String msg) {
                results.add("failed");
            }
        };
    }

    @Test
    public void withoutNetworkInitFailsAndRecordsWaitForTheNextInit() throws Exception {
        records.clear();
        List<String> results = new ArrayList<>();
        AcquInitCallBack callBack = recordInto(results);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, init reports failure before it returns, so results holds
        // "failed" right away; the saved NetworkInfo is restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        YFDataAgent.init(app, callBack);
        assertEquals("[failed]", results.toString());
        // Queued while no host is set, this event is sent only once the second init succeeds.
        YFDataAgent.trackEvents("offline", "{}");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        YFDataAgent.init(app, callBack);
        assertEquals("offline", next("event").getString("event"));
        assertEquals("[failed, success]", results.toString());
    }

    @Test
    public void initFailsWhenNoHostCanBeProbed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Port 99999 is above the valid maximum of 65535, so no host in the list can be probed;
        // the failure is awaited for up to 10 seconds.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("com.zenratra.sdk.dataacqu.HOSTS", "http://127.0.0.1:99999");
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
        YFDataAgent.init(app, recordInto(results));
        assertEquals("failed", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aBurstOfCallsIsSentWithoutOverflowingThePool() throws Exception {
        records.clear();
        // All 300 calls must arrive once each and in call order; the sending flag keeps them to
        // one send task that drains the list in batches.
        for (int i = 0; i < 300; i++) {
            plugin.trackEvents("burst", "{\"i\":" + i + "}");
        }
        for (int i = 0; i < 300; i++) {
            assertEquals(i, next("event").getJSONObject("properties").getInt("i"));
        }
    }
}
