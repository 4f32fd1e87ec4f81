/*
 * Serves a fixed array of tab fragments to a pager and names each tab from a parallel title array.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The four pages of ProductDetailsActivity; the titles name its tabs. */
public class ProDetViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by the same position as fragments, so the array passed in must hold at most four
     * entries or getPageTitle throws.
     */
    private static final String[] TITLES = {"商标详情", "交易流程", "委托经纪人", "安全保障"};
    private Fragment[] fragments;

    public ProDetViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
