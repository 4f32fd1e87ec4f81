/*
 * Host screen that pairs a bottom navigation bar with a five-page CustomViewPager holding the
 * Home, Trading, Release, Registered and Mine fragments at indexes 0 to 4. Picking a navigation
 * item moves the pager to the matching page. A fragment can ask for a tab switch through
 * onFragmentInteraction, passing a Uri whose string names the tab; that selects the navigation
 * item, and the listener then moves the pager. The back key needs a second press within 2 seconds
 * to close the screen, tracked by the static isQuit flag and a Timer.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.fragment.HomeFragment;
import com.example.hsxfd.cyzretrofit.fragment.MineFragment;
import com.example.hsxfd.cyzretrofit.fragment.RegisteredFragment2;
import com.example.hsxfd.cyzretrofit.fragment.ReleaseFragment;
import com.example.hsxfd.cyzretrofit.fragment.TradingFragment;
import com.example.hsxfd.cyzretrofit.utils.BottomNavigationViewHelper;
import com.example.hsxfd.cyzretrofit.view.CustomViewPager;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements HomeFragment.OnFragmentInteractionListener, MineFragment.OnFragmentInteractionListener, TradingFragment.OnFragmentInteractionListener, ReleaseFragment.OnFragmentInteractionListener, RegisteredFragment2.OnFragmentInteractionListener {
    /**
     * Static, so it is shared by every MainActivity instance. onDestroy resets it so that a new
     * instance starts fresh.
     */
    private static Boolean isQuit = false;
    /**
     * Its background thread runs only the task that resets isQuit. onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private TradingFragment mTradingFragment;
    private ReleaseFragment mReleaseFragment;
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;
    private BottomNavigationView navigation;
    private CustomViewPager mViewPagerFragment;
    private ViewPagerAdapter mAdapter;
    private RegisteredFragment2 mRegisteredFragment;
    private Fragment[] mFragments;
    /**
     * Each menu id maps to a pager index that must match the order of mFragments. An unknown id
     * returns false, which leaves the item unselected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mViewPagerFragment.setCurrentItem(0);
                    return true;
                case R.id.navigation_trading:

                    mViewPagerFragment.setCurrentItem(1);
                    return true;
                case R.id.navigation_release:
                    mViewPagerFragment.setCurrentItem(2);
                    return true;
                case R.id.navigation_registered:
                    mViewPagerFragment.setCurrentItem(3);
                    return true;
                case R.id.navigation_mine:
                    mViewPagerFragment.setCurrentItem(4);
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes when the soft keyboard opens, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        mViewPagerFragment = findViewById(R.id.viewpager);
        mHomeFragment = new HomeFragment();
        mMineFragment = new MineFragment();
        mTradingFragment = new TradingFragment();
        mRegisteredFragment = new RegisteredFragment2();
        mReleaseFragment = new ReleaseFragment();
        // The order of this array defines the page indexes that the navigation listener uses.
        mFragments = new Fragment[5];
        mFragments[0] = mHomeFragment;
        mFragments[1] = mTradingFragment;
        mFragments[2] = mReleaseFragment;
        mFragments[3] = mRegisteredFragment;
        mFragments[4] = mMineFragment;
        // With 5 pages, a limit of 5 keeps every page attached, so swiping never rebuilds a
        // fragment's view.
        mViewPagerFragment.setOffscreenPageLimit(5);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPagerFragment.setAdapter(mAdapter);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // The Uri string must match "release", "registered" or "transaction" exactly. Any other
        // value is only logged.
        String type = uri.toString();
        Logger.e("uri:" + type);
        if (type.equals("release")) {
            // setSelectedItemId fires the selection listener, so the pager follows the tab. For
            // example, "release" ends on page 2.
            navigation.setSelectedItemId(R.id.navigation_release);
        } else if (type.equals("registered")) {
            navigation.setSelectedItemId(R.id.navigation_registered);
        } else if (type.equals("transaction")) {
            navigation.setSelectedItemId(R.id.navigation_trading);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread ends with the screen, and the reset it may still owe is done here.
        timer.cancel();
        // Clears a flag that the cancelled timer may never have reset.
        isQuit = false;
    }

    /**
     * First press: it sets isQuit, shows a hint and schedules a reset 2000 ms later. A second
     * press inside that window finishes the screen. It returns false for every key and never calls
     * super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                //两秒后重置退出标记，期间再按一次返回键即退出
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread rather than the main thread.
                        isQuit = false;
                    }
                };
                timer.schedule(task, 2000);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Serves a fixed array of already-built fragments. The position is the array index, the count
     * is the array length, and every page title is an empty string.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public ViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment at that position yet,
            // and it returns the instance created in onCreate.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
