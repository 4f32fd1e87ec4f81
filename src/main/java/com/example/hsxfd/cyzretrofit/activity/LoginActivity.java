/*
 * Login screen. It checks the account and password fields, posts them to the login endpoint, and
 * on success stores the returned token and the credentials through CommonUtil, then closes. The
 * forget and register links open ForgetPwdActivity and RegisterActivity. initWidget builds its own
 * toolbar with a white title and a back icon that calls backActivity. The account and password
 * fields are copied from the inputs at click time, and checkLogin reads those copies, so they must
 * be assigned first.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.UserModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.FormatUtil;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BasicReturnActivity {

    private EditText ed_account, ed_pwd;
    private Button btn_login;
    private TextView btn_forget,btn_regis;
    /**
     * Copies of the inputs, taken in widgetClick just before checkLogin runs.
     */
    private String account,password;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String setToolbar() {
        return "快速登录";
    }

    @Override
    protected void initWidget() {
        // The variable is final because the navigation click listener reads its title.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(setToolbar());
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.return_black));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.e("关闭:" + toolbar.getTitle());
                backActivity();
            }
        });
        ed_account = findViewById(R.id.ed_account);
        ed_pwd = findViewById(R.id.ed_pwd);
        btn_login = findViewById(R.id.btn_login);
        btn_forget = findViewById(R.id.btn_forget);
        btn_regis = findViewById(R.id.btn_regis);
        btn_forget.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_regis.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {

    }

    @Override
    protected void widgetClick(View v) {
      switch (v.getId()){
          case R.id.btn_login:
              // The copies must be taken before checkLogin, which reads the fields rather than the
              // inputs.
              account=ed_account.getText().toString();
              password=ed_pwd.getText().toString();
              checkLogin();
              break;
          case R.id.btn_forget:
              toActivity(mContext,ForgetPwdActivity.class,null);
              break;
          case R.id.btn_regis:
              toActivity(mContext,RegisterActivity.class,null);
              break;
      }
    }
    private void checkLogin(){
        boolean cancel = false;
        View focusView = null;
        // Both checks always run. If both fail, focus ends on the password field because it is
        // checked last.
        if(TextUtils.isEmpty(account)||!FormatUtil.isDataFormatValid(FormatUtil.Format_ACCOUNT,account)){
            ed_account.setError("请输入正确的用户名");
            focusView = ed_account;
            cancel = true;
        }
        // The password is checked against FormatUtil.Format_NAME.
        if(TextUtils.isEmpty(password)||!FormatUtil.isDataFormatValid(FormatUtil.Format_NAME,password)){
            ed_pwd.setError("请输入正确的密码");
            focusView = ed_pwd;
            cancel = true;
        }

        if (cancel) {//合法性判断有误
            // focusView is never null here, because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            reqLogin(account,password);
        }
    }

    private  void reqLogin(final String user, final String psw){
        // Blocks repeat taps while the request is in flight, until onComplete makes the button
        // clickable again.
        btn_login.setClickable(false);
        HashMap<String , Object> params = new HashMap<>();
        params.put("username",user);
        params.put("password",psw);
       ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).postLogin(params))
               .subscribe(new SimpleSubscriber<UserModel>(this) {
                   @Override
                   public void call(UserModel model) {
                       // The token is stored together with the user name, then the user name and
                       // password are saved separately, all before the screen closes.
                       CommonUtil.saveToken(mContext,model.getToken(),user);
                       CommonUtil.saveUser(mContext,user,psw);
                       ToastUtil.show(mContext,"登录成功!");
                       finish();
                   }

                   @Override
                   public void onComplete() {
                       super.onComplete();
                       btn_login.setClickable(true);
                   }
               });
    }
}
