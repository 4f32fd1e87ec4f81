/*
 * Shows the trademark registration tab with two buttons: one opens the registration form, the
 * other the trademark category picker. Clicks go to the fragment's own onClick, which starts an
 * activity directly. The host is only checked at attach for the listener interface.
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

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.RegisteredTrademarkActivity;
import com.example.hsxfd.cyzretrofit.activity.SelectTrademarkCategoryActivity;

/** 商标注册: entries to registration and to the category picker. */
public class RegisteredFragment2 extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;

    public RegisteredFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registered2, container, false);
        // Both buttons share this fragment as listener; onClick tells them apart by view id.
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        view.findViewById(R.id.btn_select_category).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host lacking the listener fails at attach with a RuntimeException.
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
        // Cleared so the fragment does not keep the detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and starts nothing.
        switch (view.getId()) {
            case R.id.btn_register://商标注册
                startActivity(new Intent(getActivity(), RegisteredTrademarkActivity.class));
                break;
            case R.id.btn_select_category://类别查询
                // The picker is started without extras.
                startActivity(new Intent(getActivity(), SelectTrademarkCategoryActivity.class));
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
