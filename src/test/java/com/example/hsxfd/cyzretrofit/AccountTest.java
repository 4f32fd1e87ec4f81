/*
 * Drives the register and forget-password screens from the login page against the mock server.
 * Asking for an SMS code must disable the send button with a countdown. Submitting must post the
 * phone, both passwords and the code, show the success toast and close the screen. formatRules
 * pins the phone, password and code patterns. The last test checks that bad input shows a field
 * error and no request leaves the app.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.example.hsxfd.cyzretrofit.activity.ForgetPwdActivity;
import com.example.hsxfd.cyzretrofit.activity.LoginActivity;
import com.example.hsxfd.cyzretrofit.activity.RegisterActivity;
import com.example.hsxfd.cyzretrofit.utils.FormatUtil;

import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;

/** Registering and resetting a password through their SMS code, and the account checks. */
public class AccountTest extends AppTest {

    /**
     * The generic findViewById lets the result be returned as EditText without a cast.
     */
    static EditText ed(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Sets the phone, password, confirmation and code fields in that order; both account screens
     * use the same view ids.
     */
    static void fill(Activity a, String phone, String pwd, String pwd2, String code) {
        ed(a, R.id.ed_account).setText(phone);
        ed(a, R.id.ed_password).setText(pwd);
        ed(a, R.id.ed_comfirm_password).setText(pwd2);
        ed(a, R.id.ed_code).setText(code);
    }

    /** Opens the screen from the login page's link, gets a code and submits; returns the submit request. */
    <T extends Activity> String codeAndSubmit(Class<T> type, int link, String done) throws Exception {
        // The link's click yields the intent the login page started, and the screen is opened with
        // that intent.
        T a = open(type, click(open(LoginActivity.class), link));
        ed(a, R.id.ed_account).setText(MineTest.PHONE);
        // Each answer is queued before the click that triggers the request, because the request
        // runs on an io thread and may arrive at once.
        ok("{}");
        click(a, R.id.btn_send_code);
        RecordedRequest r = request();
        assertEquals("/index.php/api/user/send_sms_reg_code?mobile=" + MineTest.PHONE, r.getPath());
        Button b = a.findViewById(R.id.btn_send_code);
        // Right after a code is sent the button stays disabled and its label shows the remaining
        // seconds.
        assertFalse(b.isEnabled());
        assertTrue(b.getText().toString(), b.getText().toString().endsWith("秒后重新发送"));
        fill(a, MineTest.PHONE, "abc123", "abc123", "1234");
        ok("{}");
        click(a, R.id.btn_reg);
        r = request();
        // Read after request(), which lets the answer reach the main thread first; otherwise the
        // toast would not have been shown yet.
        assertEquals(done, toast());
        assertTrue(a.isFinishing());
        String body = MineTest.body(r);
        // Checked by substring, so the order of the fields and any extra fields do not matter.
        for (String f : new String[]{"username=" + MineTest.PHONE, "password=abc123", "password2=abc123", "mobile_code=1234"}) {
            assertTrue(body, body.contains(f));
        }
        return r.getPath();
    }

    @Test
    public void registerSendsCodeThenRegisters() throws Exception {
        assertEquals("/index.php/api/user/reg", codeAndSubmit(RegisterActivity.class, R.id.btn_regis, "注册成功！"));
    }

    @Test
    public void forgetPwdSendsCodeThenSetsPwd() throws Exception {
        assertEquals("/index.php/api/user/set_pwd", codeAndSubmit(ForgetPwdActivity.class, R.id.btn_forget, "重设成功！"));
    }

    @Test
    public void formatRules() {
        // A phone number needs 11 digits; 100… is refused while 199… passes, and 10 digits or an
        // empty value fail.
        assertTrue(FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, "19912345678"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, "10012345678"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, "1381234567"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, ""));
        // A password is 6 to 16 letters and digits and needs both kinds; 17 characters, 5
        // characters, letters only, digits only or a symbol each fail.
        assertTrue(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "abc123"));
        assertTrue(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "abcdefgh12345678"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "abcdefgh123456789"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "ab123"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "abcdef"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "123456"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, "abc12!"));
        // A code is exactly 4 digits; 3 or 5 fail.
        assertTrue(FormatUtil.isDataFormatValid(FormatUtil.Format_CODE, "1234"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_CODE, "123"));
        assertFalse(FormatUtil.isDataFormatValid(FormatUtil.Format_CODE, "12345"));
    }

    @Test
    public void checksShowErrorAndSendNothing() {
        Activity r = open(RegisterActivity.class);
        fill(r, MineTest.PHONE, "abc123", "abc124", "1234");
        click(r, R.id.btn_reg);
        assertEquals(r.getString(R.string.error_passwords_inconsistent), ed(r, R.id.ed_comfirm_password).getError());
        Activity f = open(ForgetPwdActivity.class);
        fill(f, MineTest.PHONE, "abc123", "abc123", "123");
        click(f, R.id.btn_reg);
        assertEquals(f.getString(R.string.error_invalid_code), ed(f, R.id.ed_code).getError());
        Activity l = open(LoginActivity.class);
        ed(l, R.id.ed_account).setText("1380013800");
        ed(l, R.id.ed_pwd).setText("abc123");
        click(l, R.id.btn_login);
        assertEquals("请输入正确的用户名", ed(l, R.id.ed_account).getError());
        // None of the three invalid submits may reach the server.
        assertEquals(0, server.getRequestCount());
    }
}
