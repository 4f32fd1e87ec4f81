/*
 * Checks MainActivity's five bottom tabs, the double back press that exits, and the home tab's ad,
 * search and entry buttons. main installs a dispatcher that answers every path containing getad
 * with one ad and serves all other requests from the server's queue. Before the activity is built,
 * main puts the goods answer into that queue. v finds a view inside the tab fragment of a given
 * class. tap clicks such a view and returns whatever activity the click started.
 */
package com.example.hsxfd.cyzretrofit;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.activity.ProductDetailsActivity;
import com.example.hsxfd.cyzretrofit.activity.SearchActivity;
import com.example.hsxfd.cyzretrofit.activity.TrademarkListActivity;
import com.example.hsxfd.cyzretrofit.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /**
     * Wraps data in the status 1 envelope the app reads as success; data("[]") gives
     * {"status":1,"data":[]}.
     */
    private static MockResponse data(String d) {
        return new MockResponse().setBody("{\"status\":1,\"data\":" + d + "}");
    }

    /** Opens MainActivity; the server answers getAdv with one ad, the first goods with goods, then its queue. */
    static MainActivity main(MockWebServer s, String goods) {
        s.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // The ad request is answered the same way every time, so it never takes an entry
                // from the queue and the queue order only concerns the other requests.
                return r.getPath().contains("getad") ? data("[{\"title\":\"广告一\",\"goods_id\":\"7\"}]") : super.dispatch(r);
            }
        });
        s.enqueue(data(goods));
        // setup() drives the activity to resumed, so its fragments have views by the time v looks
        // them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A view of the tab fragment of the given class. */
    static View v(MainActivity m, Class<?> tab, int id) {
        // Returns the view from the first attached fragment of that class, or null when none
        // matches.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        return null;
    }

    static Intent tap(MainActivity m, Class<?> tab, int id) {
        v(m, tab, id).performClick();
        // Idling runs the work the click posted before asking for the started activity, which is
        // null when nothing started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(m).getNextStartedActivity();
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void fiveTabsAndBackTwiceExits() {
        MainActivity m = main(server, "[]");
        ViewPager p = m.findViewById(R.id.viewpager);
        int[] ids = {R.id.navigation_home, R.id.navigation_trading, R.id.navigation_release,
                R.id.navigation_registered, R.id.navigation_mine};
        assertEquals(5, p.getAdapter().getCount());
        // Walking from the last tab down to the first makes every step a change of selection, and
        // checks that the pager follows each item id.
        for (int i = 4; i >= 0; i--) {
            ((BottomNavigationView) m.findViewById(R.id.navigation)).setSelectedItemId(ids[i]);
            assertEquals(i, p.getCurrentItem());
        }
        // The first back press only warns with a toast; the second, right after, finishes the
        // activity.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次返回键退出程序", toast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(m.isFinishing());
    }

    @Test
    public void homeAdsSearchAndEntries() throws Exception {
        MainActivity m = main(server, "[]");
        // settle is called so the ad answer reaches the home fragment before its ad layout is
        // read.
        settle();
        View ad = ((ViewGroup) v(m, HomeFragment.class, R.id.layout_ads)).getChildAt(0);
        assertEquals("广告一", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        ad.performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), name(i));
        assertEquals("7", i.getStringExtra("ID"));

        // With the key field empty, search starts nothing and only shows a toast.
        assertNull(tap(m, HomeFragment.class, R.id.btn_search));
        assertEquals("请输入关键字！", toast());
        ((EditText) v(m, HomeFragment.class, R.id.ed_key)).setText("abc");
        i = tap(m, HomeFragment.class, R.id.btn_search);
        assertEquals(TrademarkListActivity.class.getName(), name(i));
        assertEquals("abc", i.getStringExtra("key"));
        assertEquals(SearchActivity.class.getName(), name(tap(m, HomeFragment.class, R.id.btn_search_center)));

        ViewPager p = m.findViewById(R.id.viewpager);
        int[] ids = {R.id.btn_transaction, R.id.btn_release, R.id.btn_registered};
        // Entries k = 0..2 switch the pager to tabs 1..3, in the same order as the navigation ids
        // above.
        for (int k = 0; k < 3; k++) {
            tap(m, HomeFragment.class, ids[k]);
            assertEquals(k + 1, p.getCurrentItem());
        }
    }
}
