/*
 * Shows a welcome layout, then opens MainActivity, logging in first with the saved phone and
 * password when both are stored. The handler's 0x123 message starts MainActivity and finishes this
 * screen, and each path posts it: after 3000 ms when no credentials are saved, or 2000 ms after
 * the login responds, whether it succeeds or fails.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.UserModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import java.util.HashMap;

public class WelcomeActivity extends AppCompatActivity {
    private Context mContext =this;
    private Intent intent;
    /**
     * Created while the activity is constructed, so the Handler uses the looper of that thread,
     * the main thread, and the navigation runs there.
     */
    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0x123:
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    mContext.startActivity(intent);
                    // finish() removes the welcome screen so Back does not return to it.
                    finish();
                    break;
            }

            return true;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        String phone = CommonUtil.getUser(this);
        String pwd = CommonUtil.getPwd(this);
        // Both values must be non-empty; with only one the login is skipped and the 3000 ms delay
        // is used.
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(pwd)){
            reqLogin(phone,pwd);
        }else {
            handler.sendEmptyMessageDelayed(0x123, 3000);
        }
    }
    private void reqLogin(final String user, final String psw) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", user);
        params.put("password", psw);

        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).postLogin(params))
                .subscribe(new SimpleSubscriber<UserModel>(this) {
                    @Override
                    public void call(UserModel model) {
                        // Stores the returned token with the user name, then saves the phone and
                        // password again so the next launch repeats this login.
                        CommonUtil.saveToken(mContext,model.getToken(),user);
                        CommonUtil.saveUser(mContext,user,psw);
                        handler.sendEmptyMessageDelayed(0x123,2000);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed login still leads on to the main screen.
                        handler.sendEmptyMessageDelayed(0x123,2000);
                    }
                });

    }
}
