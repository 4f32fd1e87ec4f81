/*
 * Shows one product as four swipeable pages under a tab row. loaderDate adds four tab titles and
 * then builds four fragments in a fixed order. Only the first page, the base-info fragment,
 * receives the "ID" extra; the other three are created with empty strings. The activity implements
 * each fragment's interaction listener with an empty callback.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.ProDetViewPagerAdapter;
import com.example.hsxfd.cyzretrofit.fragment.ProBaseInfoFragment;
import com.example.hsxfd.cyzretrofit.fragment.ProEntrustedBrokerFragment;
import com.example.hsxfd.cyzretrofit.fragment.ProSecurityFragment;
import com.example.hsxfd.cyzretrofit.fragment.ProTransactionProcessFragment;

/**商品详情页面*/
public class ProductDetailsActivity extends BasicReturnActivity implements ProBaseInfoFragment.OnFragmentInteractionListener,
        ProSecurityFragment.OnFragmentInteractionListener,
        ProEntrustedBrokerFragment.OnFragmentInteractionListener,
        ProTransactionProcessFragment.OnFragmentInteractionListener{
    private Fragment[] mFragments;
    private ViewPager mViewPagerFragment;
    private TabLayout mTabLayout;
    private ProDetViewPagerAdapter mAdapter;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected String setToolbar() {
        // An empty title leaves the toolbar with no caption text.
        return "";
    }

    @Override
    protected void initWidget() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPagerFragment = findViewById(R.id.viewpager_fragment);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {
        // The tabs are added before the pager is attached. setupWithViewPager in initFragment then
        // rebuilds the tab row from the adapter, replacing these titles with the adapter's page
        // titles.
        initTabLayout();
        initFragment();
    }

    @Override
    protected void widgetClick(View v) {

    }

    private void initTabLayout(){
        mTabLayout.addTab(mTabLayout.newTab().setText("商标详情"));
        mTabLayout.addTab(mTabLayout.newTab().setText("交易流程"));
        mTabLayout.addTab(mTabLayout.newTab().setText("委托经纪人"));
        mTabLayout.addTab(mTabLayout.newTab().setText("安全保障"));

    }

    private void initFragment(){
        String id = getIntent().getStringExtra("ID");
        // Index order fixes page order: 0 is base info, 1 is the transaction process, 2 is the
        // broker page, and 3 is security. This is the same order as the four titles in
        // initTabLayout.
        mFragments = new Fragment[4];
        // A single empty Bundle is created and passed to each of the four fragments' setArguments
        // calls.
        Bundle bundle = new Bundle();
        Fragment fragment;

        fragment = ProBaseInfoFragment.newInstance(id);
        fragment.setArguments(bundle);
        mFragments[0] = fragment;

        fragment = ProTransactionProcessFragment.newInstance("", "");
        fragment.setArguments(bundle);
        mFragments[1] = fragment;

        fragment = ProEntrustedBrokerFragment.newInstance("", "");
        fragment.setArguments(bundle);
        mFragments[2] = fragment;

        fragment = ProSecurityFragment.newInstance("", "");
        fragment.setArguments(bundle);
        mFragments[3] = fragment;

        // With four pages and a limit of 4, every page stays alive off screen, so swiping never
        // recreates a fragment.
        mViewPagerFragment.setOffscreenPageLimit(4);
        mAdapter = new ProDetViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPagerFragment.setAdapter(mAdapter);
        // setupWithViewPager links tab taps and swipes in both directions and takes the tab titles
        // from the adapter. setTabsFromPagerAdapter then fills the tabs from the same adapter
        // again.
        mTabLayout.setupWithViewPager(mViewPagerFragment);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

    }

    /**
     * Required by all four listener interfaces; any fragment interaction is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
