/*
 * Tests the trading tab of MainActivity and the category screens: the goods list's first load,
 * keyword search, time and price sorting, load-more paging, retry after a failed page, and a
 * class's trademark list opened from the 45-row category screen. q() takes the next goods request,
 * skipping ad requests, and flattens its query into sorted name=value pairs, so each check
 * compares a whole query as one string. The reply to each request is set up with ok or fail before
 * the action that sends it. MainScreenTest's tap and v reach views of TradingFragment inside the
 * main screen.
 */
package com.example.hsxfd.cyzretrofit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.activity.CategoryActivity;
import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.activity.TrademarkListActivity;
import com.example.hsxfd.cyzretrofit.fragment.TradingFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static com.example.hsxfd.cyzretrofit.MainScreenTest.tap;
import static com.example.hsxfd.cyzretrofit.MainScreenTest.v;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TradingTest extends AppTest {
    /**
     * Passed to tap and v to say which fragment's views they act on.
     */
    private static final Class<?> T = TradingFragment.class;

    /** The next goods request's params, sorted: "keyword=abc p=1". */
    private String q() throws Exception {
        RecordedRequest r;
        // Requests whose path contains "getad" are passed over, so ad loads made by the main
        // screen don't break the goods checks.
        do r = request(); while (r.getPath().contains("getad"));
        HttpUrl u = r.getRequestUrl();
        assertEquals("/index.php/api/goods", u.encodedPath());
        StringBuilder b = new StringBuilder();
        // A TreeSet orders the names, so the string does not depend on the order the app adds
        // parameters; for example "p=1 keyword=abc" comes out as "keyword=abc p=1".
        for (String n : new TreeSet<>(u.queryParameterNames())) b.append(" ").append(n).append("=").append(u.queryParameter(n));
        return b.toString().trim();
    }

    @Test
    public void tradingLoadsSearchesSortsAndOpensCategory() throws Exception {
        MainActivity m = MainScreenTest.main(server, page("goods_id", 1));
        assertEquals("p=1", q());
        assertNull(tap(m, T, R.id.btn_search));
        // An empty keyword sends nothing: tap gives null and the toast asks for a keyword.
        assertEquals("请输入关键字！", toast());
        ((EditText) v(m, T, R.id.ed_key)).setText("abc");
        ok(page("goods_id", 1));
        tap(m, T, R.id.btn_search);
        assertEquals("keyword=abc p=1", q());
        ((EditText) v(m, T, R.id.ed_key)).setText("");
        // Clearing the field and searching again sends nothing, and the list keeps keyword=abc, as
        // the next sort request shows.
        assertNull(tap(m, T, R.id.btn_search));
        ok(page("goods_id", 1));
        tap(m, T, R.id.layout_time);
        // The first tap on time sorts with t=2 and a second tap on it flips to t=1; switching to
        // price starts again at t=2.
        assertEquals("keyword=abc o=create_time p=1 t=2", q());
        ok(page("goods_id", 1));
        tap(m, T, R.id.layout_time);
        assertEquals("keyword=abc o=create_time p=1 t=1", q());
        ok(page("goods_id", 1));
        tap(m, T, R.id.layout_price);
        assertEquals("keyword=abc o=price p=1 t=2", q());
        // The count is that of the last reply's single row, not a sum, so each search or sort
        // replaced the list.
        assertEquals(1, ((RecyclerView) v(m, T, R.id.recycler)).getAdapter().getItemCount());
        assertEquals(CategoryActivity.class.getName(), tap(m, T, R.id.btn_type).getComponent().getClassName());
    }

    private void bottom(RecyclerView rv) throws Exception {
        // Scrolling to the last item and idling lets the list lay out and bind that row, so it can
        // ask for the next page; settle lets the request and its reply run.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** A full page of 10 lets load-more ask p=2; a shorter page ends paging. */
    @Test
    public void pagingStopsAfterShortPage() throws Exception {
        MainActivity m = MainScreenTest.main(server, page("goods_id", 10));
        assertEquals("p=1", q());
        RecyclerView rv = (RecyclerView) v(m, T, R.id.recycler);
        ok(page("goods_id", 3));
        bottom(rv);
        assertEquals("p=2", q());
        // 10 rows from the first page plus 3 from the second make 13; 3 is less than 10, so the
        // second trip to the bottom leaves the total at 3 recorded requests.
        assertEquals(13, rv.getAdapter().getItemCount());
        bottom(rv);
        assertEquals(3, server.getRequestCount());
    }

    /** A failed page is asked for again; a sort empties the shown list while its page loads. */
    @Test
    public void failedPageRetriedAndSortEmptiesList() throws Exception {
        MainActivity m = MainScreenTest.main(server, page("goods_id", 10));
        assertEquals("p=1", q());
        RecyclerView rv = (RecyclerView) v(m, T, R.id.recycler);
        // Page 2 is answered with a failure, so the first trip to the bottom asks for p=2 and adds
        // no rows.
        fail("x");
        bottom(rv);
        assertEquals("p=2", q());
        ok(page("goods_id", 10));
        // Scrolling up first moves the last row away, so going back to the bottom binds it anew
        // and asks for p=2 again, which now brings 10 rows: 10+10=20.
        rv.scrollBy(0, -5000);
        bottom(rv);
        assertEquals("p=2", q());
        assertEquals(20, rv.getAdapter().getItemCount());
        tap(m, T, R.id.layout_price);
        // The scroll runs while the sort's page is still unanswered; the single row counted after
        // the reply shows the 20 old rows were dropped, not kept.
        rv.scrollBy(0, 5000);
        ok(page("goods_id", 1));
        assertEquals("o=price p=1 t=2", q());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void categoryOpensListOfItsClass() throws Exception {
        CategoryActivity c = open(CategoryActivity.class);
        RecyclerView rv = c.findViewById(R.id.recycler);
        // The category screen lists 45 classes, and row position 2 reads as class 3.
        assertEquals(45, rv.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idle();
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("第3类", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(TrademarkListActivity.class.getName(), i.getComponent().getClassName());
        ok(page("goods_id", 1));
        TrademarkListActivity t = open(TrademarkListActivity.class, i);
        // The class chosen at position 2 arrives as cat_id=3 on the first query of the trademark
        // list.
        assertEquals("cat_id=3 p=1", q());
        ((EditText) t.findViewById(R.id.ed_key)).setText("abc");
        ok(page("goods_id", 10));
        click(t, R.id.btn_search);
        // A keyword search leaves cat_id out, and the price sort below keeps only the keyword.
        assertEquals("keyword=abc p=1", q());
        ((EditText) t.findViewById(R.id.ed_key)).setText("");
        assertNull(click(t, R.id.btn_search));
        click(t, R.id.layout_price);
        ((RecyclerView) t.findViewById(R.id.recycler)).scrollBy(0, 5000);
        ok(page("goods_id", 1));
        assertEquals("keyword=abc o=price p=1 t=2", q());
    }
}
