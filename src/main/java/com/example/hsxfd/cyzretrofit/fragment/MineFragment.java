/*
 * Shows the account tab. A phone label doubles as the login entry, buttons open the user's list
 * and settings screens, and logout clears the stored token and user before redrawing. The label is
 * redrawn in onResume, so coming back from the login screen shows the new state. Login state is
 * read from CommonUtil's static fields.
 */
package com.example.hsxfd.cyzretrofit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.ApplicantListActivity;
import com.example.hsxfd.cyzretrofit.activity.ChangePwdActivity;
import com.example.hsxfd.cyzretrofit.activity.ChangeUserInfoActivity;
import com.example.hsxfd.cyzretrofit.activity.LoginActivity;
import com.example.hsxfd.cyzretrofit.activity.RegisterListActivity;
import com.example.hsxfd.cyzretrofit.activity.ReleaseListActivity;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.SPUtils;

/** 我的: the logged-in phone or a login entry, the user's lists and settings. */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Shows CommonUtil.phone when logged in, otherwise the text 登录 (log in).
     */
    private TextView tv_phone;
    private OnFragmentInteractionListener mListener;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tv_phone = view.findViewById(R.id.tv_phone);
        // The label stays clickable even while it shows the phone; onClick filters by login state.
        tv_phone.setOnClickListener(this);
        view.findViewById(R.id.btn_release_list).setOnClickListener(this);
        view.findViewById(R.id.btn_register_list).setOnClickListener(this);
        view.findViewById(R.id.btn_applicant_list).setOnClickListener(this);
        view.findViewById(R.id.btn_change_pwd).setOnClickListener(this);
        view.findViewById(R.id.btn_user_info).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, picking up a login done in another screen.
        refresh();
    }

    private void refresh() {
        // Reads only CommonUtil.isLogin and CommonUtil.phone, so it reflects whatever those hold
        // at call time.
        tv_phone.setText(CommonUtil.isLogin ? CommonUtil.phone : "登录");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the listener fail at attach with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the old activity.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone://登录
                // When the user is logged in, a tap on the phone label does nothing.
                if (!CommonUtil.isLogin) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.btn_release_list://我的发布
                startActivity(new Intent(getActivity(), ReleaseListActivity.class));
                break;
            case R.id.btn_register_list://我的注册
                startActivity(new Intent(getActivity(), RegisterListActivity.class));
                break;
            case R.id.btn_applicant_list://申请人管理
                startActivity(new Intent(getActivity(), ApplicantListActivity.class));
                break;
            case R.id.btn_change_pwd://修改密码
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.btn_user_info://个人资料
                startActivity(new Intent(getActivity(), ChangeUserInfoActivity.class));
                break;
            case R.id.btn_logout://退出登录
                // Logout writes a null TOKEN to SPUtils and null user values through saveUser,
                // then calls outLoging.
                SPUtils.put(getActivity(), "TOKEN", null);
                CommonUtil.saveUser(getActivity(), null, null);
                CommonUtil.outLoging();
                // refresh runs last so the label reads the login state after all three clearing
                // calls.
                refresh();
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
