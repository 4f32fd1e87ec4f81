package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: a MockWebServer behind api.base, a clean login state, and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("api.base", server.url("/").toString());
        CommonUtil.outLoging();
        CommonUtil.pwd = null;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Queues a success answer carrying the given JSON as data. */
    protected void ok(String data) {
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    /** A page of n rows, each holding only key, valued 0 to n-1. */
    protected static String page(String key, int n) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < n; i++) b.append(i > 0 ? "," : "").append("{\"" + key + "\":\"").append(i).append("\"}");
        return b + "]";
    }

    /** Queues a failure answer with the given message. */
    protected void fail(String msg) {
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"msg\":\"" + msg + "\",\"data\":null}"));
    }

    /** The next request the app sent, after letting its answer reach the main thread. */
    protected RecordedRequest request() throws Exception {
        RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request sent", r);
        settle();
        return r;
    }

    /** Lets the main looper run while answers come back from the io thread. */
    protected void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainActivity as the app starts it, its first requests (ads, goods) answered empty. */
    protected MainActivity main() throws Exception {
        ok("[]");
        ok("[]");
        MainActivity main = open(MainActivity.class);
        request();
        request();
        return main;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks a view of the activity and returns the activity it started, if any. */
    protected Intent click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
