/*
 * Password-reset screen. The user enters a phone account, asks for a verification code, types the
 * new password twice along with the code, and submits. sendCode checks the account; getCode then
 * starts a 60-second TimeCount on the send button while it requests the code, and resets the
 * countdown if the request fails. register checks every field and marks each bad one;
 * registeredHttp posts the reset and closes the screen on success. onDestroy cancels a countdown
 * that is still running.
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

public class ForgetPwdActivity extends BasicReturnActivity {


    private Button btn_reg;
    private EditText ed_account;
    private EditText ed_code;
    private Button btn_send_code;
    private AutoCompleteTextView ed_password;
    private AutoCompleteTextView ed_comfirm_password;
    /**
     * Stays null until the first code request. Each request replaces it with a new timer.
     */
    private TimeCount timeCount;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected String setToolbar() {
        return "找回密码";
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

        switch (v.getId()) {

            case R.id.btn_reg: {
                register();
                break;
            }

            case R.id.btn_send_code: {
                // The account is read at click time, so the code goes to whatever the field holds
                // at that moment.
                String account = ed_account.getText().toString();
                sendCode(account);
                break;
            }
        }
    }

    private void register() {
        // Every check runs even after an earlier one fails, so each bad field shows its own error.
        // Focus ends on the last failing field in the order account, password, code. For example,
        // a bad account plus a bad code leaves focus on ed_code.
        boolean cancel = false;
        View focusView = null;
        String phone = ed_account.getText().toString();
        String pwd1 = ed_password.getText().toString();
        String pwd2 = ed_comfirm_password.getText().toString();
        String code = ed_code.getText().toString();
        if (TextUtils.isEmpty(phone) || !FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, phone)) {
            ed_account.setError(getString(R.string.error_field_required));
            focusView = ed_account;
            cancel = true;
        }

        if (TextUtils.isEmpty(pwd1) || !FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, pwd1)) {
            ed_password.setError(getString(R.string.error_invalid_password));
            focusView = ed_password;
            cancel = true;
        } else if (TextUtils.isEmpty(pwd2) || !FormatUtil.isDataFormatValid(FormatUtil.Format_PWD, pwd2)) {
            ed_comfirm_password.setError(getString(R.string.error_invalid_password));
            focusView = ed_comfirm_password;
            cancel = true;
        } else if (!pwd1.equals(pwd2)) {
            ed_comfirm_password.setError(getString(R.string.error_passwords_inconsistent));
            focusView = ed_comfirm_password;
            cancel = true;
        }

        if (TextUtils.isEmpty(code) || !FormatUtil.isDataFormatValid(FormatUtil.Format_CODE, code)) {
            ed_code.setError(getString(R.string.error_invalid_code));
            focusView = ed_code;
            cancel = true;
        }

        if (cancel) {//合法性判断有误
            // focusView is never null here, because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            // Only pwd1 is sent, because by this point it is known to equal pwd2.
            registeredHttp(phone, pwd1, code);
        }
    }

    //发送验证码
    private void sendCode(String account) {
        boolean cancel = false;
        View focusView = null;
        // This uses the same error-then-focus pattern as register, but for the account field
        // alone.
        if (TextUtils.isEmpty(account) || !FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT, account)) {
            ed_account.setError("请输入手机号码");
            focusView = ed_account;
            cancel = true;
        }

        if (cancel) {//合法性判断有误
            focusView.requestFocus();
        } else {
            getCode(account);
        }


    }

    //重置密码请求
    private void registeredHttp(String user, String psw,String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", user);
        params.put("password", psw);
        // Both password fields of the request are filled from the single psw argument.
        params.put("password2", psw);
        params.put("mobile_code", code);
      ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).postSetPwd(params))
              .subscribe(new SimpleSubscriber<Object>(this) {
                  @Override
                  public void call(Object model) {
                      ToastUtil.show(mContext,"重设成功！");
                      // Closes the screen only after the server accepts the reset.
                      finish();
                  }

                  @Override
                  public void onComplete() {
                      super.onComplete();
                      btn_send_code.setClickable(true);
                  }
              });

    }
    // 获取验证码
    private  void getCode(String account){
        // Sending a request blocks the button in two ways: it is made unclickable here, and each
        // onTick disables it. The timer runs for 60000 ms with a tick every 1000 ms, so the label
        // counts down from about 60 seconds.
        btn_send_code.setClickable(false);
        timeCount=new TimeCount(60000, 1000,btn_send_code);
        timeCount.start();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", account);
         ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getSendCode(params))
                 .subscribe(new SimpleSubscriber<Object>(this) {
                     @Override
                     public void call(Object model) {
                         ToastUtil.show(mContext,"验证码发送成功!");
                     }

                     @Override
                     public void onComplete() {
                         super.onComplete();
                         // This makes the button clickable again once the request completes, but
                         // onTick keeps calling setEnabled(false) until the countdown ends, so the
                         // 60-second wait still holds.
                         btn_send_code.setClickable(true);
                     }

                     @Override
                     public void onError(Throwable e) {
                         super.onError(e);
                         // onFinish is called directly to restore the label and enable the button
                         // at once. The cancel that follows stops later ticks, which would
                         // otherwise disable the button again.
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
  // 计时
    class TimeCount extends CountDownTimer {
        /**
         * The button whose label and enabled state the countdown drives.
         */
        private Button btn;
        public TimeCount(long millisInFuture, long countDownInterval,Button btn) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.btn=btn;
        }
        @Override
        public void onFinish() {
            btn.setText("重新发送");
            btn.setEnabled(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds use integer division, so for example 42500 ms shows as
            // "42秒后重新发送". The button is disabled again on every tick.
            btn.setEnabled(false);
            btn.setText(millisUntilFinished /1000+"秒后重新发送");
        }
    }
}
