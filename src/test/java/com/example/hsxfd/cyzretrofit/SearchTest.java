/*
 * Tests the search centre reached from the home tab. A name search sends the picked class ids and
 * the name, and its reply fills the results list. The progress mode queries another path and asks
 * for further pages as the list is scrolled. A missing name or class stops the search with a
 * toast. Each test opens the screen through search(), fills its fields and clicks search to get
 * the next Intent, then hands the reply to ok before opening the results screen, since that screen
 * makes the request.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.activity.SearchActivity;
import com.example.hsxfd.cyzretrofit.activity.SearchResultsActivity;

import org.junit.Test;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchTest extends AppTest {
    /**
     * Two result rows: the first row's tmName "Sun" is what nameSearchListsRows reads back from
     * text_name, and the two rows are the item count it expects.
     */
    private static final String ROWS = "[{\"regNo\":\"R1\",\"tmName\":\"Sun\",\"intCls\":\"3\",\"applicantCn\":\"Ann\"},"
            + "{\"regNo\":\"R2\",\"tmName\":\"Sun2\",\"intCls\":\"5\",\"applicantCn\":\"Bob\"}]";

    /** The search centre as the home tab opens it. */
    private SearchActivity search() throws Exception {
        Activity main = main();
        // click gives the Intent the home screen started, and open builds SearchActivity from it
        // rather than from a bare Intent.
        return open(SearchActivity.class, click(main, R.id.btn_search_center));
    }

    /** Lays the list out and returns the text of a view in its first row. */
    static String row(RecyclerView rv, int id) {
        // Measuring and laying out at an exact 800 by 2000 makes the RecyclerView create and bind
        // the rows that fit, so that getChildAt(0) exists; that binding is also what makes
        // progressSearchPages ask for its next pages.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
        // getChildAt(0) is the first attached row, so after a scrollToPosition it is the first row
        // on screen, not adapter position 0.
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void nameSearchListsRows() throws Exception {
        SearchActivity s = search();
        ViewGroup tags = s.findViewById(R.id.tagLayout);
        // Tag children count from 0 and classes from 1: clicking children 2 and 4 picks classes 3
        // and 5, which the request lists as cat_ids[0]=3 and cat_ids[1]=5, in that order.
        tags.getChildAt(2).performClick();
        tags.getChildAt(4).performClick();
        ((EditText) s.findViewById(R.id.ed_name)).setText("Sun");
        Intent next = click(s, R.id.btn_search);
        ok(ROWS);
        SearchResultsActivity res = open(SearchResultsActivity.class, next);
        // The recorded request is read only after the results screen is open, because that screen
        // sends it.
        HttpUrl u = request().getRequestUrl();
        assertEquals("/index.php/api/search", u.encodedPath());
        assertEquals("3", u.queryParameter("cat_ids[0]"));
        assertEquals("5", u.queryParameter("cat_ids[1]"));
        assertEquals("Sun", u.queryParameter("goods_name"));
        RecyclerView rv = res.findViewById(R.id.recycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Sun", row(rv, R.id.text_name));
    }

    @Test
    public void progressSearchPages() throws Exception {
        SearchActivity s = search();
        ((RadioButton) s.findViewById(R.id.rb2)).setChecked(true);
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_progress).getVisibility());
        ((EditText) s.findViewById(R.id.ed_apply_name)).setText("Ann");
        ((EditText) s.findViewById(R.id.ed_trademark_no)).setText("123");
        Intent next = click(s, R.id.btn_search);
        ok(page("regNo", 10));
        SearchResultsActivity res = open(SearchResultsActivity.class, next);
        HttpUrl u = request().getRequestUrl();
        assertEquals("/index.php/api/search/progress", u.encodedPath());
        // The trademark number goes out as apply_num and the applicant as proposer, and the first
        // page is p=1.
        assertEquals("123", u.queryParameter("apply_num"));
        assertEquals("Ann", u.queryParameter("proposer"));
        assertEquals("1", u.queryParameter("p"));
        RecyclerView rv = res.findViewById(R.id.recycler);
        // The reply for p=2 is given before the layout, because laying out the 10 rows binds the
        // last of them, and settle then lets that page request run.
        ok(page("regNo", 10));
        assertEquals("0", row(rv, R.id.text_id));
        settle();
        assertEquals("2", request().getRequestUrl().queryParameter("p"));
        // 20 rows are now loaded; scrolling to position 19 binds the last of them, which asks for
        // p=3, answered with a short page of 5.
        ok(page("regNo", 5));
        rv.scrollToPosition(19);
        row(rv, R.id.text_id);
        settle();
        assertEquals("3", request().getRequestUrl().queryParameter("p"));
        rv.scrollToPosition(24);
        row(rv, R.id.text_id);
        settle();
        // The rows add up to 10+10+5=25. Three of the five recorded requests are p=1 to p=3, and
        // binding row 24 after the short page asked for no p=4.
        assertEquals(25, rv.getAdapter().getItemCount());
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void nameAndClassRequired() throws Exception {
        SearchActivity s = search();
        ((EditText) s.findViewById(R.id.ed_name)).setText("Sun");
        // With a name but no class, click gives null, so no screen opens, and the toast asks for a
        // category.
        assertNull(click(s, R.id.btn_search));
        assertEquals("请选择类别！", toast());
        // Choosing all and then clearing with no_all leaves no class picked, so the category
        // prompt comes again.
        s.findViewById(R.id.all).performClick();
        s.findViewById(R.id.no_all).performClick();
        assertNull(click(s, R.id.btn_search));
        assertEquals("请选择类别！", toast());
        s.findViewById(R.id.all).performClick();
        ((EditText) s.findViewById(R.id.ed_name)).setText("");
        assertNull(click(s, R.id.btn_search));
        assertEquals("请输入商标名称！", toast());
        ((EditText) s.findViewById(R.id.ed_name)).setText("Sun");
        // Choosing all puts every class from 1 to 45 into the cat_ids array of the "BUNDLE" extra,
        // in ascending order.
        int[] all = new int[45];
        for (int i = 0; i < 45; i++) {
            all[i] = i + 1;
        }
        assertArrayEquals(all, click(s, R.id.btn_search).getBundleExtra("BUNDLE").getIntArray("cat_ids"));
    }
}
