/*
 * Inflates a fixed layout for the transaction process tab of the product screen and loads no data;
 * its host must implement the interaction listener or attach fails.
 */
package com.example.hsxfd.cyzretrofit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hsxfd.cyzretrofit.R;

/** 交易流程 tab: a plain text page. */
public class ProTransactionProcessFragment extends Fragment {
    /**
     * Refers to the host only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public ProTransactionProcessFragment() {
        // Required empty public constructor
    }

    /** The two values are not used by this page. */
    public static ProTransactionProcessFragment newInstance(String param1, String param2) {
        return new ProTransactionProcessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager places the returned view in container.
        return inflater.inflate(R.layout.fragment_pro_transaction_process, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host causes a RuntimeException that names the context.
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
        // Released on detach so no reference to the old activity remains.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
