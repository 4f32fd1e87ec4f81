/*
 * Covers the mine tab: the login state shown on its phone field, the entries it opens, logout, and
 * the logged-in user's own lists. main queues two empty answers and consumes the two requests
 * MainActivity makes on start. That way each test's later request() calls line up with its own
 * actions. login then queues the token answer and checks the posted form. After that, CommonUtil
 * holds the token T1, which later requests carry as a query parameter. mc keeps the controller so
 * a test can pause and resume the same MainActivity, and row lays a list out before returning its
 * children.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.activity.*;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, login and the user's own lists it opens. */
public class MineTest extends AppTest {
    static final String PHONE = "13800138000";
    /**
     * Set by main and kept so a test can run pause and resume on the activity it already uses.
     */
    ActivityController<MainActivity> mc;

    /** MainActivity with its home and trading requests answered. */
    @Override
    protected MainActivity main() throws Exception {
        ok("[]");
        ok("[]");
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        // Both start-up requests are taken here, so server.getRequestCount() already stands at 2
        // when a test begins.
        request();
        request();
        return mc.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String body(RecordedRequest r) throws Exception {
        // Form bodies are URL-encoded, so the body is decoded before being matched against plain
        // name=value pairs.
        return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
    }

    /** Logs in through the mine tab's login entry; returns the login screen after its request. */
    LoginActivity login(MainActivity m) throws Exception {
        // While logged out, clicking the phone field returns the LoginActivity intent, and the
        // screen is opened with that same intent.
        LoginActivity a = open(LoginActivity.class, click(m, R.id.tv_phone));
        ((EditText) a.findViewById(R.id.ed_account)).setText(PHONE);
        ((EditText) a.findViewById(R.id.ed_pwd)).setText("abc123");
        // The login answer carries the token that loginSavesTokenAndFinishes reads back as T1.
        ok("{\"token\":\"T1\"}");
        click(a, R.id.btn_login);
        RecordedRequest r = request();
        assertEquals("/index.php/api/login", r.getPath());
        String b = body(r);
        // The body is the assertion message, so a failing check prints what was actually sent.
        assertTrue(b, b.contains("username=" + PHONE) && b.contains("password=abc123"));
        return a;
    }

    Activity entry(MainActivity m, int id, Class<? extends Activity> type) {
        Intent i = click(m, id);
        // Checks the started activity's class before opening that activity with the same intent.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // A RecyclerView has no child views until it is measured and laid out, so row forces a
        // 1080 by 1920 pass; only rows inside that height become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    @Test
    public void mineShowsPhoneEntriesAndLogsOut() throws Exception {
        MainActivity m = main();
        assertEquals("登录", text(m, R.id.tv_phone));
        login(m);
        // Pausing and resuming makes the mine tab read the login state again and show the saved
        // number.
        mc.pause().resume();
        assertEquals(PHONE, text(m, R.id.tv_phone));
        // Once logged in, the phone field starts nothing.
        assertNull(click(m, R.id.tv_phone));
        Class<?>[] types = {ReleaseListActivity.class, RegisterListActivity.class, ApplicantListActivity.class,
                ChangePwdActivity.class, ChangeUserInfoActivity.class};
        int[] ids = {R.id.btn_release_list, R.id.btn_register_list, R.id.btn_applicant_list, R.id.btn_change_pwd,
                R.id.btn_user_info};
        // types and ids are paired by index, so each entry button must stay at the same position
        // as the activity it starts.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(types[i].getName(), click(m, ids[i]).getComponent().getClassName());
        }
        click(m, R.id.btn_logout);
        assertEquals("登录", text(m, R.id.tv_phone));
        assertFalse(CommonUtil.isLogin);
        assertNull(CommonUtil.getToken(m));
        // This queues a failure answer with the given message for the next request, which the
        // release list makes after logout.
        fail("请先登录");
        entry(m, R.id.btn_release_list, ReleaseListActivity.class);
        // After logout the path has no token query, unlike the ?token=T1 path in
        // releaseListSendsTokenAndChangesPrice.
        assertEquals("/index.php/api/user/index", request().getPath());
        assertEquals("请先登录", toast());
        WelcomeActivity w = open(WelcomeActivity.class);
        // Three seconds of main-looper time covers the welcome screen's delayed start of
        // MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        // Four requests in all: two from main, the login and the release list; the welcome screen
        // adds none.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void loginSavesTokenAndFinishes() throws Exception {
        LoginActivity a = login(main());
        assertTrue(a.isFinishing());
        assertEquals("登录成功!", toast());
        assertEquals("T1", CommonUtil.getToken(a));
        assertEquals(ForgetPwdActivity.class.getName(), click(a, R.id.btn_forget).getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), click(a, R.id.btn_regis).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsMessageAndLoginWorksAgain() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        ((EditText) a.findViewById(R.id.ed_account)).setText(PHONE);
        ((EditText) a.findViewById(R.id.ed_pwd)).setText("wrong1");
        fail("密码错误");
        click(a, R.id.btn_login);
        request();
        assertEquals("密码错误", toast());
        assertFalse(a.isFinishing());
        assertFalse(CommonUtil.isLogin);
        // The login button is clickable again after the failure, so the user can retry.
        assertTrue(a.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void releaseListSendsTokenAndChangesPrice() throws Exception {
        MainActivity m = main();
        login(m);
        ok("[{\"goods_id\":\"7\",\"goods_name\":\"星光\",\"goods_sn\":\"123\",\"applicantcn\":\"甲公司\",\"cost_price\":\"5\"}]");
        Activity a = entry(m, R.id.btn_release_list, ReleaseListActivity.class);
        // The token saved by login travels as a query parameter.
        assertEquals("/index.php/api/user/index?token=T1", request().getPath());
        View v = row(a, 0);
        // text1 combines goods_name and goods_sn as name(sn).
        assertEquals("星光(123)", text(v, R.id.text1));
        assertEquals("申请人:甲公司", text(v, R.id.text2));
        assertEquals("底价:5", text(v, R.id.text3));
        v.findViewById(R.id.btn_change).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText("12");
        ok("{}");
        // The {} answer is queued before the positive click, so the setprice request receives it.
        d.getActionButton(DialogAction.POSITIVE).performClick();
        RecordedRequest r = request();
        assertEquals("/index.php/api/user/setprice?token=T1", r.getPath());
        String b = body(r);
        assertTrue(b, b.contains("goods_id=7") && b.contains("cost_price=12"));
        assertEquals("修改成功!", toast());
        // After the change the row shows the new price with two decimals, 12 as 12.00, while the
        // listed 5 was shown as given.
        assertEquals("底价:12.00", text(v, R.id.text3));
    }

    @Test
    public void registerListShowsRows() throws Exception {
        MainActivity m = main();
        ok("[{\"tm_name\":\"星光\",\"tmdesigndeclare\":\"文字\",\"status\":\"审核中\",\"imageshow1\":\"/a.png\"}]");
        Activity a = entry(m, R.id.btn_register_list, RegisterListActivity.class);
        assertEquals("/index.php/api/user/register", request().getPath());
        View v = row(a, 0);
        assertEquals("星光", text(v, R.id.text1));
        // text2 shows the design declaration followed by "/".
        assertEquals("文字/", text(v, R.id.text2));
        assertEquals("审核中", text(v, R.id.text3));
    }

    @Test
    public void applicantListShowsRowsAndAdds() throws Exception {
        MainActivity m = main();
        ok("[{\"id\":\"1\",\"templateName\":\"甲公司\",\"receive_name\":\"张三\",\"receive_phone\":\"" + PHONE + "\"}]");
        Activity a = entry(m, R.id.btn_applicant_list, ApplicantListActivity.class);
        assertEquals("/index.php/api/register/getproposer", request().getPath());
        View v = row(a, 0);
        assertEquals("甲公司", text(v, R.id.templateName));
        assertEquals("张三/", text(v, R.id.receive_name));
        assertEquals(PHONE, text(v, R.id.receive_phone));
        assertEquals(AddApplicantActivity.class.getName(), click(a, R.id.btn_add).getComponent().getClassName());
    }

    @Test
    public void changePwdAndUserInfoOpen() throws Exception {
        MainActivity m = main();
        Activity p = entry(m, R.id.btn_change_pwd, ChangePwdActivity.class);
        assertEquals("修改密码", ((Toolbar) p.findViewById(R.id.toolbar)).getTitle());
        Activity u = entry(m, R.id.btn_user_info, ChangeUserInfoActivity.class);
        assertNotNull(u.findViewById(R.id.toolbar));
        // Opening these two screens sent no request beyond the two from main.
        assertEquals(2, server.getRequestCount());
    }
}
