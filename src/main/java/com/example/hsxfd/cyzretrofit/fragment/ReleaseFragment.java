/*
 * Shows the trademark release tab, where the user picks how to look up trademarks to release: by
 * registration number or by applicant. Both buttons open the same release screen and differ only
 * in the integer type extra.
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
import com.example.hsxfd.cyzretrofit.activity.ReleaseActivity;

/** 商标发布: find own trademarks by registration number or by applicant. */
public class ReleaseFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;

    public ReleaseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release, container, false);
        // Only these two views are wired, so onClick always sees one of their ids.
        view.findViewById(R.id.btn_by_number).setOnClickListener(this);
        view.findViewById(R.id.btn_by_applicant).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Attach fails with a RuntimeException if the host lacks the listener.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // The intent is built once before the switch; each case only adds its type.
        Intent intent = new Intent(getActivity(), ReleaseActivity.class);
        switch (view.getId()) {
            case R.id.btn_by_number://按注册号
                // type 1 means look up by registration number, 0 by applicant.
                intent.putExtra("type", 1);
                break;
            case R.id.btn_by_applicant://按申请人
                intent.putExtra("type", 0);
                break;
        }
        // Started after the switch for either button.
        startActivity(intent);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
