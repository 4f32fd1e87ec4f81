/*
 * Tests ReleaseActivity, which searches trademarks by number or by applicant. Each row can get a
 * price and a check, and the chosen rows are posted with a phone and an email to the entrust
 * endpoint. find queues the search answer, clicks search and returns the recorded URL, so the
 * answer is in place before the click. price and row lay out the RecyclerView to reach a row's
 * views. form decodes a posted body into a map so the indexed fields can be checked.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.activity.ReleaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseTest extends AppTest {

    private static String tm(int i) {
        // tm(1) gives regNo N1, tmName T1 and intCls 2, so its row is later sent with cat_id 2.
        return "{\"regNo\":\"N" + i + "\",\"tmName\":\"T" + i + "\",\"intCls\":\"" + (i + 1) + "\"}";
    }

    /** ReleaseActivity as the release tab's entry opens it. */
    private ReleaseActivity release(int entry) throws Exception {
        Activity main = main();
        // The release tab's entry decides the search mode: btn_by_number sends type 1 and
        // btn_by_applicant sends type 0.
        return open(ReleaseActivity.class, click(main, entry));
    }

    private HttpUrl find(ReleaseActivity a, String key, String answer) throws Exception {
        ((EditText) a.findViewById(R.id.ed_key)).setText(key);
        ok(answer);
        click(a, R.id.btn_search);
        return request().getRequestUrl();
    }

    /** Lays the list out and returns row i. */
    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Rows exist as children only after a measure and layout pass; 800 by 3000 fits the few
        // rows used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 3000);
        return rv.getChildAt(i);
    }

    /** Sets row i's price through its input dialog. */
    private static void price(Activity a, int i, String price) {
        row(a, i).findViewById(R.id.cost_price).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(price);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the dialog's callback update the row before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void contact(Activity a, String phone, String email) {
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_email)).setText(email);
    }

    static Map<String, String> form(RecordedRequest r) throws Exception {
        Map<String, String> m = new HashMap<>();
        // Splits pairs on & and each pair on its first =, so a value containing = stays whole;
        // every pair is expected to contain =.
        for (String kv : r.getBody().readUtf8().split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
        }
        return m;
    }

    @Test
    public void releaseByNumber() throws Exception {
        ReleaseActivity a = release(R.id.btn_by_number);
        HttpUrl u = find(a, "N1", tm(1));
        assertEquals("/index.php/api/entrust/getdata", u.encodedPath());
        assertEquals("N1", u.queryParameter("keyword"));
        assertEquals("1", u.queryParameter("type"));
        price(a, 0, "12");
        assertEquals("12", ((TextView) row(a, 0).findViewById(R.id.cost_price)).getText().toString());
        row(a, 0).findViewById(R.id.cb).performClick();
        assertEquals("共1个商标", ((TextView) a.findViewById(R.id.text_num)).getText().toString());
        contact(a, "13800000000", "a@b.c");
        ok("1");
        click(a, R.id.btn_comfirm);
        RecordedRequest r = request();
        assertEquals("POST /index.php/api/entrust HTTP/1.1", r.getRequestLine());
        Map<String, String> f = form(r);
        assertEquals("N1", f.get("goods_sn[0]"));
        // cat_id carries intCls, which is 2 for tm(1).
        assertEquals("2", f.get("cat_id[0]"));
        assertEquals("12", f.get("cost_price[0]"));
        assertEquals("13800000000", f.get("phone"));
        assertEquals("a@b.c", f.get("email"));
        assertEquals("发布成功！", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void releaseByApplicantPicks() throws Exception {
        ReleaseActivity a = release(R.id.btn_by_applicant);
        assertEquals("商标申请人", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                ((EditText) a.findViewById(R.id.ed_key)).getInputType());
        HttpUrl u = find(a, "Ann", "[" + tm(1) + "," + tm(2) + "," + tm(3) + "]");
        // A search by applicant sends type 0 and offers its results in a multi-choice dialog
        // rather than adding them to the list.
        assertEquals("0", u.queryParameter("type"));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, d.getItems().size());
        // Each item reads tmName followed by intCls in full-width brackets; for tm(2) that is T2
        // and 3.
        assertEquals("T2（3）", d.getItems().get(1).toString());
        RecyclerView list = d.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two picked items, tm(2) and tm(3), become rows, so row 1 is tm(3).
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("商标注册号：N3", ((TextView) row(a, 1).findViewById(R.id.goods_sn)).getText().toString());
    }

    @Test
    public void submitChecksAndIndexedParams() throws Exception {
        // Each search adds its one result as a new row, giving the three rows counted below.
        ReleaseActivity a = open(ReleaseActivity.class);
        for (int i = 0; i < 3; i++) {
            find(a, "N" + i, tm(i));
        }
        // Submit checks in this order: phone, then email, then a chosen row.
        click(a, R.id.btn_comfirm);
        assertEquals("请输入联系电话!", toast());
        contact(a, "13800000000", "");
        click(a, R.id.btn_comfirm);
        assertEquals("请输入联系邮箱!", toast());
        contact(a, "13800000000", "a@b.c");
        ((View) a.findViewById(R.id.text_num).getParent()).findViewById(R.id.cb).performClick();
        // The check box clicked above sits beside the count and checks all three rows.
        assertEquals("共3个商标", ((TextView) a.findViewById(R.id.text_num)).getText().toString());
        click(a, R.id.btn_comfirm);
        // Checked rows without a price still leave nothing to send.
        assertEquals("请选择商标!", toast());
        price(a, 0, "5");
        price(a, 2, "7");
        ok("1");
        click(a, R.id.btn_comfirm);
        // Only the priced rows 0 and 2 are sent, and they keep their list indexes.
        Map<String, String> f = form(request());
        assertEquals("N0", f.get("goods_sn[0]"));
        assertEquals("5", f.get("cost_price[0]"));
        assertEquals("N2", f.get("goods_sn[2]"));
        assertEquals("3", f.get("cat_id[2]"));
        assertEquals("7", f.get("cost_price[2]"));
        assertFalse(f.containsKey("goods_sn[1]"));
        // Eight fields: goods_sn, cat_id and cost_price for each of the two rows, plus phone and
        // email.
        assertEquals(8, f.size());
    }
}
