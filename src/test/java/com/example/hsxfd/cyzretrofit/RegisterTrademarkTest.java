/*
 * Walks trademark registration from MainActivity's btn_register. The applicant field first demands
 * login, then lists the user's applicants. Three image slots each upload a picture picked from the
 * album. SelectCategoryActivity collects group items per class. The order screen shows the fee and
 * class count and posts the whole form. photo and pick drive the material dialogs and the album
 * result. cls and order build category JSON through JsonUtil, so feePerClass can test the order
 * screen on its own. registerFromTab registers the Gallery content provider first, because photo's
 * picked URI is read through it.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.activity.LoginActivity;
import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.activity.RegisterTrademarkOrderComfirmActivity;
import com.example.hsxfd.cyzretrofit.activity.RegisteredTrademarkActivity;
import com.example.hsxfd.cyzretrofit.activity.SelectCategoryActivity;
import com.example.hsxfd.cyzretrofit.network.JsonUtil;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTrademarkTest extends AppTest {

    /** Lays a list out and returns its row i. */
    private static View row(ViewGroup list, int i) {
        // Measuring and laying out at 800 by 4000 gives the list its child views; only rows inside
        // that height exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        return list.getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks item i of the latest list dialog. */
    private static void pick(int i) {
        row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), i).performClick();
    }

    /** Picks a picture from the album for an image slot: the app resizes, saves and uploads it. */
    private void photo(RegisteredTrademarkActivity a, int slot, String url) throws Exception {
        a.findViewById(slot).performClick();
        // Item 1 of the image source dialog is the album, which starts an ACTION_PICK.
        pick(1);
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File file = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Gallery provider, registered under the media authority, is given the PNG's path, so
        // the picked content URI leads to a real 40 by 30 image.
        AddApplicantTest.Gallery.path = file.getPath();
        Uri uri = Uri.parse("content://media/p/1");
        // The upload answer is the quoted image path, which appears later in the register form
        // joined to the app's host.
        ok("\"" + url + "\"");
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        RecordedRequest r = request();
        // settle lets the upload result reach the screen before the next slot is used.
        settle();
        assertEquals("/index.php/api/uploadify", r.getPath());
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = r.getBody().readUtf8();
        assertTrue(body.contains("name=\"img\"; filename="));
        // The multipart body holds the picture under img and a case field whose value contains
        // face.
        assertTrue(body.contains("name=\"case\"") && body.contains("face"));
    }

    @Test
    public void registerFromTab() throws Exception {
        Robolectric.setupContentProvider(AddApplicantTest.Gallery.class, "media");
        Activity main = main();
        RegisteredTrademarkActivity a = open(RegisteredTrademarkActivity.class, click(main, R.id.btn_register));
        // Without a token, the applicant field opens login instead of listing applicants.
        assertEquals(LoginActivity.class.getName(), click(a, R.id.text_applicantCn).getComponent().getClassName());
        assertEquals("请选登录!", toast());

        // With a token set, the applicant click requests the proposer list and sends that token.
        CommonUtil.setToken("tk", "13800000000");
        ok("[{\"id\":\"7\",\"receive_name\":\"Ann\",\"templateName\":\"Person\"}]");
        click(a, R.id.text_applicantCn);
        RecordedRequest r = request();
        assertEquals("/index.php/api/register/getproposer", r.getRequestUrl().encodedPath());
        assertEquals("tk", r.getRequestUrl().queryParameter("token"));
        // Picking row 0 fills the field with its receive_name; its id 7 is later sent as
        // applyerid.
        pick(0);
        assertEquals("Ann", text(a, R.id.text_applicantCn));
        ((EditText) a.findViewById(R.id.ed_tm_name)).setText("Sun");
        ((EditText) a.findViewById(R.id.ed_tmDesignDeclare)).setText("plain");
        photo(a, R.id.img_proxy, "/up/p.jpg");
        photo(a, R.id.img_black, "/up/b.jpg");
        ((RadioButton) a.findViewById(R.id.rb2)).setChecked(true);
        // With rb2 checked, the colour image is still missing, so next starts nothing until
        // img_color is uploaded.
        assertNull(click(a, R.id.btn_next));
        assertEquals("请填写完整的数据！", toast());
        photo(a, R.id.img_color, "/up/c.jpg");

        SelectCategoryActivity s = open(SelectCategoryActivity.class, click(a, R.id.btn_next));
        ListView classes = s.findViewById(R.id.lv_category);
        ListView groups = s.findViewById(R.id.lv_tag);
        assertEquals(3, classes.getCount());
        assertEquals("第1类 化学原料", ((TextView) row(classes, 0).findViewById(R.id.text)).getText().toString());
        ViewGroup tags = row(groups, 0).findViewById(R.id.tag_layout);
        // Two items of the first class's group and one item of the second class's group are
        // picked: three items in two classes.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        row(classes, 1).findViewById(R.id.item_layout).performClick();
        ((ViewGroup) row(groups, 1).findViewById(R.id.tag_layout)).getChildAt(2).performClick();

        RegisterTrademarkOrderComfirmActivity o = open(RegisterTrademarkOrderComfirmActivity.class, click(s, R.id.btn_next));
        // That choice costs 1200, and the count shows the number of classes, 2.
        assertEquals("￥：1200", text(o, R.id.text_total));
        assertEquals("2个", text(o, R.id.text_number));
        // Back on the class screen, every group still shows and next sends the same choice.
        assertEquals(2, groups.getAdapter().getCount());
        o = open(RegisterTrademarkOrderComfirmActivity.class, click(s, R.id.btn_next));
        assertEquals("2个", text(o, R.id.text_number));
        // The register answer is 1, after which the screen shows a success toast, starts
        // MainActivity and finishes.
        ok("1");
        Intent back = click(o, R.id.btn_comfirm);
        r = request();
        assertEquals("/index.php/api/register", r.getRequestUrl().encodedPath());
        Map<String, String> f = ReleaseTest.form(r);
        assertEquals("7", f.get("applyerid"));
        assertEquals("Sun", f.get("tm_name"));
        assertEquals("plain", f.get("tmDesignDeclare"));
        // Each image field holds the uploaded path joined to the app's host.
        assertEquals("http://www.tm-service.example/up/p.jpg", f.get("fileWtName"));
        assertEquals("http://www.tm-service.example/up/b.jpg", f.get("imageShow1"));
        assertEquals("http://www.tm-service.example/up/c.jpg", f.get("imageShow2"));
        assertEquals("2", f.get("iscolored"));
        // Each picked item appears as id:name followed by "|", in pick order.
        assertEquals("10101:氨|10102:氯|20203:铅白|", f.get("goodNamearray"));
        assertEquals("申请成功!", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
        assertTrue(o.isFinishing());
    }

    /**
     * Builds one class as JSON: name C<id>, one category with that id, and n child items with ids
     * 0..n-1, of which the first `selected` are marked select. For example, cls(3, 2, 0) gives two
     * unselected items.
     */
    private static String cls(int id, int n, int selected) {
        StringBuilder b = new StringBuilder("{\"name\":\"C" + id + "\",\"categorys\":[{\"id\":" + id + ",\"childs\":[");
        for (int i = 0; i < n; i++) {
            b.append(i > 0 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"t\",\"select\":").append(i < selected).append("}");
        }
        return b.append("]}]}").toString();
    }

    private RegisterTrademarkOrderComfirmActivity order(String json) {
        Bundle b = new Bundle();
        // The order screen reads the parsed list from the "data" entry of the bundle stored under
        // "BUNDLE".
        b.putParcelableArrayList("data", JsonUtil.getCategoryInfoModel(json));
        return open(RegisterTrademarkOrderComfirmActivity.class, new Intent().putExtra("BUNDLE", b));
    }

    @Test
    public void feePerClass() throws Exception {
        // Class 3 has nothing selected and is not counted. Classes with 6 of 7 and 9 of 9 items
        // selected give 2 classes and 1500, against 1200 above for 2 and 1 items.
        RegisterTrademarkOrderComfirmActivity o = order("[" + cls(1, 7, 6) + "," + cls(2, 9, 9) + "," + cls(3, 2, 0) + "]");
        assertEquals("￥：1500", text(o, R.id.text_total));
        assertEquals("2个", text(o, R.id.text_number));
        o = order("[]");
        click(o, R.id.btn_comfirm);
        assertEquals("无选中产品!", toast());
        // An empty order is refused before any request is sent.
        assertEquals(0, server.getRequestCount());
    }
}
