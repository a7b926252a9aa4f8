/*
 * Turns each tracking call into a JSON record, keeps the records in one shared in-memory list, and
 * posts them to a single collection host on the shared thread pool. init sets that host from the
 * manifest list as ordered by DomainMeasureSort, and while the host is null, records only pile up.
 * flush starts a send task only when none is active, and send keeps draining the list in batches
 * until it finds the list empty or the host gone. The login account and session start time are
 * static state that later records carry or measure from.
 */
package com.zenratra.sdk.dataacqu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.utils.DomainMeasureSort;
import com.zenratra.sdk.dataacqu.utils.ThreadPoolsUtils;
import com.zenratra.utils.http.HttpClient;
import com.zenratra.utils.http.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data-collection SDK. Every call becomes one JSON record. Records wait in memory until init
 * has a collection host, then go to it in batches, one line a record, on the shared pool.
 */
public class YFDataAgent {
    /** Application meta-data in the manifest: the collection hosts, comma separated. */
    public static final String META_HOSTS = "com.zenratra.sdk.dataacqu.HOSTS";

    /**
     * Its monitor guards both the list and the sending flag, and add, flush and send all lock it
     * before touching either.
     */
    private static final List<JSONObject> pending = new ArrayList<>();
    /**
     * Null until an init finds a host; an init that gets an empty or null list sets it back to
     * null, which halts sending until a later init succeeds.
     */
    private static volatile String host;
    // True while a send task is queued or running, so a burst of calls makes one task, not many.
    private static boolean sending;
    private static String loginAccount;
    private static String loginType;
    private static long sessionStart;

    public static void setLogSwitch(boolean enable) {
        LogUtils.logSwitch = enable;
    }

    /**
     * Orders the hosts from the manifest by DomainMeasureSort and sends to the first one.
     */
    public static void init(Context context, final AcquInitCallBack callBack) {
        DomainMeasureSort.getSortUtil().startSort(context, readHosts(context),
                new DomainMeasureSort.CallHostsDomain() {
                    @Override
                    public void callHostList(List<String> hostList) {
                        // Only the first host of the sorted list is used.
                        host = hostList == null || hostList.isEmpty() ? null : hostList.get(0);
                        if (host == null) {
                            LogUtils.e("init failed: no network or no collection host");
                            callBack.onInitFailed("no network or no collection host");
                            return;
                        }
                        LogUtils.d("init success, host " + host);
                        callBack.onInitSuccess();
                        // Sends records queued while no host was known, such as calls made
                        // offline.
                        flush();
                    }
                });
    }

    private static List<String> readHosts(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String hosts = meta == null ? null : meta.getString(META_HOSTS);
            return hosts == null ? null : Arrays.asList(hosts.split(","));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    public static void trackEvents(String event, String propertyJson) {
        track("event", event, propertyJson);
    }

    public static void trackUserSet(String userPropertyJson) {
        track("user_set", null, userPropertyJson);
    }

    public static void trackUserAdd(String userPropertyJson) {
        track("user_add", null, userPropertyJson);
    }

    public static void trackUserSetOnce(String userPropertyJson) {
        track("user_set_once", null, userPropertyJson);
    }

    /**
     * A property string that is not a JSON object is logged and no record is queued. The user
     * kinds pass a null event, and putting null removes the key, so their records have no event
     * field.
     */
    private static void track(String kind, String event, String propertyJson) {
        try {
            add(record(kind).put("event", event).put("properties", new JSONObject(propertyJson)));
        } catch (JSONException e) {
            LogUtils.e(kind + ": properties are not a JSON object: " + propertyJson);
        }
    }

    public static void setLoginAccount(String account, String type) {
        loginAccount = account;
        loginType = type;
        try {
            add(record("login"));
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public static void setExitTime(int seconds) {
        try {
            add(record("exit_time").put("seconds", seconds));
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public static void onResume() {
        sessionStart = System.currentTimeMillis();
        try {
            add(record("session_start"));
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public static void onPause() {
        try {
            add(record("session_end").put("duration_ms", System.currentTimeMillis() - sessionStart));
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /** Sends what still waits. */
    public static void onDestroy() {
        flush();
    }

    /**
     * Before setLoginAccount, account and account_type are null and so are left out of the record.
     */
    private static JSONObject record(String kind) throws JSONException {
        return new JSONObject().put("kind", kind).put("time", System.currentTimeMillis())
                .put("account", loginAccount).put("account_type", loginType);
    }

    /**
     * If a send is already active, flush returns at once and the active loop picks this record up
     * on its next pass.
     */
    private static void add(JSONObject record) {
        synchronized (pending) {
            pending.add(record);
        }
        flush();
    }

    private static void flush() {
        synchronized (pending) {
            if (host == null || sending || pending.isEmpty()) {
                return;
            }
            sending = true;
        }
        ThreadPoolsUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    /**
     * Each pass copies and clears the whole list under the lock, then posts outside it, so callers
     * of add never wait on the network. Example: three queued records become one body of three
     * lines, each record followed by a newline. Records added during a post go out in the next
     * pass.
     */
    private static void send() {
        while (true) {
            StringBuilder body = new StringBuilder();
            int count;
            String to;
            synchronized (pending) {
                count = pending.size();
                to = host;
                if (count == 0 || to == null) {
                    sending = false;
                    return;
                }
                for (JSONObject record : pending) {
                    body.append(record).append('\n');
                }
                pending.clear();
            }
            try {
                // A failed post is only logged; its records were already cleared and are not
                // queued again.
                int code = HttpClient.post(new Request(to), body.toString()).responseCode;
                LogUtils.d("sent " + count + " records, response " + code);
            } catch (IOException e) {
                LogUtils.e("send failed: " + e.getMessage());
            }
        }
    }
}
