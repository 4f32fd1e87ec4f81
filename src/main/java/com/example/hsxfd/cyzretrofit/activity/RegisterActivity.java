/*
 * Signs a user up in two steps: first request a verification code for the account, then submit the
 * account, password and code. Both buttons use the activity as their click listener, and
 * widgetClick routes each click by view id. Every field is checked with FormatUtil before any
 * request is sent. Sending a code starts a 60-second TimeCount countdown, which keeps the send
 * button disabled and shows the remaining seconds on it. A successful registration closes the
 * screen.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.FormatUtil;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.HashMap;

/**注册*/
public class RegisterActivity extends BasicReturnActivity {
    private EditText  ed_account;//账号
    private EditText ed_code;
    private Button  btn_send_code;//获取验证码
    private Button btn_reg;//注册
    private AutoCompleteTextView ed_password;//密码
    private AutoCompleteTextView ed_comfirm_password;//确认密码

    @Override
    protected int getlayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected String setToolbar() {
        return "注册";
    }

    @Override
    protected void initWidget() {
        ed_account = findViewById(R.id.ed_account);
        ed_code = findViewById(R.id.ed_code);
        btn_send_code = findViewById(R.id.btn_send_code);
        btn_reg = findViewById(R.id.btn_reg);
        ed_password = findViewById(R.id.ed_password);
        ed_comfirm_password = findViewById(R.id.ed_comfirm_password);

        btn_send_code.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {

    }

    @Override
    protected void widgetClick(View v) {
        // Clicks from any other view id match no case and are ignored.
        switch (v.getId()){
            case R.id.btn_reg://注册
                register();
                break;
            case R.id.btn_send_code://发送验证码
                String account = ed_account.getText().toString();
                sendCode(account);
                break;
        }
    }

    private void register(){
        boolean cancel = false;
        View focusView = null;
        String userName = ed_account.getText().toString();
        String userPsw = ed_password.getText().toString();
        String userPsw2 = ed_comfirm_password.getText().toString();
        String code = ed_code.getText().toString();

        //账号
        if (TextUtils.isEmpty(userName) || !FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, userName)) {
            ed_account.setError(getString(R.string.error_field_required));
            focusView = ed_account;
            cancel = true;
        }
        //密码
        if (TextUtils.isEmpty(userPsw) || !FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, userPsw)) {
            ed_password.setError(getString(R.string.error_invalid_password));
            focusView = ed_password;
            cancel = true;
        } else {
            //在重复密码不为空和格式正确的情况下，判断密码是否一致
            if (TextUtils.isEmpty(userPsw2) || !FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, userPsw2)) {
                ed_comfirm_password.setError(getString(R.string.error_invalid_password));
                focusView = ed_comfirm_password;
                cancel = true;
            } else if (!userPsw.equals(userPsw2)) {
                ed_comfirm_password.setError(getString(R.string.error_passwords_inconsistent));
                focusView = ed_comfirm_password;
                cancel = true;
            }
        }
        //验证码
        if (TextUtils.isEmpty(code) || !FormatUtil.isDataFormatValid(FormatUtil.Format_CODE, code)) {
            ed_code.setError(getString(R.string.error_invalid_code));
            focusView = ed_code;
            cancel = true;
        }

        // focusView is set whenever cancel is true, so requestFocus is never reached with null.
        if (cancel) {
            // 如果有错误则获取最后一个出错的widget设置焦点
            focusView.requestFocus();
        } else {
            //注册
            registeredHttp(userName,userPsw,code);
        }
    }

    private void sendCode(String account){
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(account) || !FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, account)) {
            ed_account.setError("请输入正确的用户名");
            focusView = ed_account;
            cancel = true;
        }
        if (cancel) {
            // 如果有错误则给出错的widget设置焦点
            focusView.requestFocus();
        } else {
            getCode(account);

        }
    }

    private void registeredHttp(String user,String psw,String  code){
        HashMap<String, Object> param = new HashMap<>();
        param.put("username", user);
        param.put("password", psw);
        // password2 is sent as the first password; register only gets here after both entries were
        // found equal.
        param.put("password2", psw);
        param.put("mobile_code", code);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).postReg(param))
                .subscribe(new SimpleSubscriber<Object>(this) {
                    @Override
                    public void call(Object resultModel) {
                        ToastUtil.show(mContext,"注册成功！");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Sets the send-code button back to clickable after the registration
                        // request ends; only setClickable is used here, not setEnabled.
                        btn_send_code.setClickable(true);
                    }
                });
    }

    /**
     * Holds the latest countdown so that onError and onDestroy can stop it; each getCode call
     * replaces it with a new timer.
     */
    private TimeCount timeCount;
    private void getCode(String account) {
        //将一分钟内禁用
        btn_send_code.setClickable(false);
        //开启计时（60-0）
        timeCount = new TimeCount(60000, 1000, btn_send_code);
        timeCount.start();

        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", account);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getSendCode(param))
                .subscribe(new SimpleSubscriber<Object>(this) {
                    @Override
                    public void call(Object resultModel) {
                        ToastUtil.show(mContext,"验证码发送成功!");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        btn_send_code.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the request fails, onFinish is called directly to restore the button
                        // text and enabled state. cancel then stops later ticks so they cannot
                        // disable the button again.
                        timeCount.onFinish();
                        timeCount.cancel();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    // 继承CountDownTimer 实现（60-0）倒计时
    class TimeCount extends CountDownTimer {
        private Button btn;

        public TimeCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;    //参数依次为总时长,和计时的时间间隔    //获取Button按钮
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发 //重新给Button设置文字
            btn.setText("重新发送");    //设置button处于可点击状态
            btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            btn.setEnabled(false);//设置button不可点击状态
            // Integer division drops the fraction. For example, 42,700 ms remaining shows
            // "42秒后重新发送", and values under 1000 ms show 0.
            btn.setText((millisUntilFinished / 1000) + "秒后重新发送");
        }
    }
}
