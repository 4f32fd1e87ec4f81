/*
 * Drives the goods details screens against the mock server. A row of the trademark list starts
 * ProductDetails2Activity with the goods id. Both details activities request that id and fill
 * their fields from the same GOODS answer. The contact dialog's items copy, dial or fail to start.
 * shows takes the recorded details request itself, so it runs once per opening, after the answer
 * was queued with ok and the activity opened. The last test passes a success whose data is null
 * straight through ModelFilteredFactory and a SimpleSubscriber, with no screen.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.activity.ProductDetails2Activity;
import com.example.hsxfd.cyzretrofit.activity.ProductDetailsActivity;
import com.example.hsxfd.cyzretrofit.activity.TrademarkListActivity;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsTest extends AppTest {
    /**
     * One goods record: its goods_id 5 is the id checked in the request and in the intent, and
     * each other field appears once in the text that shows expects.
     */
    private static final String GOODS = "{\"goods_id\":\"5\",\"goods_name\":\"好运\",\"goods_sn\":\"123\","
            + "\"shop_price\":\"800\",\"applicantcn\":\"张三\",\"deadline\":\"2030-01-01\",\"keywords\":\"0301\","
            + "\"goods_remark\":\"香皂\",\"gc_name\":\"第3类\"}";

    /** The id the details request carried, and the goods fields the screen shows. */
    private void shows(Activity a) throws Exception {
        // request() takes the details request the opened activity sent, which is why shows must
        // follow a fresh opening with a queued answer.
        assertEquals("5", request().getRequestUrl().queryParameter("id"));
        String s = "";
        for (int id : new int[]{R.id.title, R.id.price, R.id.registered, R.id.holder, R.id.validTerm,
                R.id.group, R.id.list, R.id.type}) s += ((TextView) a.findViewById(id)).getText() + "|";
        assertEquals("商品名：好运|￥:800|注册号：123|持有人：张三|有效期限：2030-01-01|类似群组：0301|商品列表：香皂|商标类别：第3类|", s);
    }

    private MaterialDialog contact(Activity a, int item) {
        click(a, R.id.btn_conn);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog's list bind its rows, so that a view holder
        // exists at the clicked position.
        shadowOf(getMainLooper()).idle();
        d.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
        return d;
    }

    @Test
    public void goodsRowOpensDetailsAndContacts() throws Exception {
        ok("[" + GOODS + "]");
        TrademarkListActivity l = open(TrademarkListActivity.class, new Intent().putExtra("cat_id", "3"));
        // Consumes the list request before the row is clicked.
        request();
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) l.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals("5", i.getStringExtra("ID"));
        ok(GOODS);
        ProductDetails2Activity a = open(ProductDetails2Activity.class, i);
        shows(a);

        assertEquals("微信客服", contact(a, 2).getItems().get(2).toString());
        // Item 2 of the contact dialog copies the contact number to the clipboard.
        assertEquals("13000000000", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        contact(a, 3);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        assertEquals("tel:13000000000", i.getDataString());
        // From here Robolectric refuses to start intents that no activity resolves, so item 0's
        // start fails and the screen shows its failure toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        contact(a, 0);
        assertEquals("呼起失败！", toast());
    }

    @Test
    public void tabbedDetailsShowGoodsOfId() throws Exception {
        ok(GOODS);
        ProductDetailsActivity a = open(ProductDetailsActivity.class, new Intent().putExtra("ID", "5"));
        shows(a);
        TabLayout t = a.findViewById(R.id.tabLayout);
        String s = "";
        for (int k = 0; k < t.getTabCount(); k++) s += t.getTabAt(k).getText() + "|";
        assertEquals("商标详情|交易流程|委托经纪人|安全保障|", s);
    }

    /** A success without data completes without call(). */
    @Test
    public void successWithoutDataOnlyCompletes() throws Exception {
        ok("null");
        // A one-element array, because the anonymous subscriber can only change state through an
        // effectively final local.
        final String[] got = {""};
        Activity c = Robolectric.buildActivity(Activity.class).get();
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(c).getGoodsInfo(new HashMap<String, Object>()))
                .subscribe(new SimpleSubscriber<ProductModel>(c) {
                    @Override
                    public void call(ProductModel m) {
                        got[0] += "call ";
                    }

                    @Override
                    public void onComplete() {
                        got[0] += "complete";
                    }
                });
        request();
        // Only onComplete ran: with data null, call was skipped.
        assertEquals("complete", got[0]);
    }
}
