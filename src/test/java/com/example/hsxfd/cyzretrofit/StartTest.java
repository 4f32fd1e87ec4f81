/*
 * Tests the welcome screen's timing and its automatic login. With no saved user it opens
 * MainActivity at the third simulated second and sends nothing. With a user saved through
 * CommonUtil.saveUser it posts the username and password, stores the returned token and opens
 * MainActivity in the second simulated second. A failed login shows the server's message and still
 * moves on. after() advances the paused main looper by whole seconds, so successive calls on one
 * screen add up.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;

import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.activity.WelcomeActivity;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    private Intent after(Activity a, int s) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
        // Robolectric removes the Intent it returns, so null means nothing was started since the
        // previous call.
        return shadowOf(a).getNextStartedActivity();
    }

    private WelcomeActivity savedLogin() {
        // The user is saved before the screen is built, so WelcomeActivity already finds it when
        // it is created.
        CommonUtil.saveUser(RuntimeEnvironment.getApplication(), "13800000000", "pw1");
        return open(WelcomeActivity.class);
    }

    @Test
    public void withoutLoginOpensMainAfter3s() {
        WelcomeActivity w = open(WelcomeActivity.class);
        // Nothing after 2 seconds, then MainActivity after one more, so the switch falls at the
        // third second, and the welcome screen finishes itself.
        assertNull(after(w, 2));
        assertEquals(MainActivity.class.getName(), after(w, 1).getComponent().getClassName());
        assertTrue(w.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void savedLoginLogsInThenOpensMain() throws Exception {
        ok("{\"token\":\"tk\"}");
        WelcomeActivity w = savedLogin();
        // The login body is form-encoded, so it is URL-decoded before the username and password
        // pairs are looked for.
        String body = URLDecoder.decode(request().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("username=13800000000") && body.contains("password=pw1"));
        assertEquals("tk", CommonUtil.getToken(w));
        // A saved login opens MainActivity in the second second rather than the third.
        assertNull(after(w, 1));
        assertEquals(MainActivity.class.getName(), after(w, 1).getComponent().getClassName());
    }

    /** A failure status reaches the user as a toast of its msg, and the app goes on to MainActivity. */
    @Test
    public void failedLoginShowsMsgThenOpensMain() throws Exception {
        // fail is AppTest's own method, which shadows the statically imported Assert.fail, so this
        // line does not end the test.
        fail("密码错误");
        WelcomeActivity w = savedLogin();
        // Takes the login request off the record; its content is not checked here.
        request();
        assertEquals("密码错误", toast());
        assertEquals(MainActivity.class.getName(), after(w, 2).getComponent().getClassName());
    }
}
