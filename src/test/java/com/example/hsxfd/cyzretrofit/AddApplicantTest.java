/*
 * Tests the add-applicant form against the mock server and a fake gallery provider. An image is
 * chosen through the album row of the chooser dialog, and the provider answers with a path to a
 * small PNG in the cache folder. The app then uploads that file, and the server's returned path,
 * prefixed with HOST, must appear in the saved form. One test fills in a domestic enterprise and
 * checks the posted fields. The other walks through the validation messages in order as each
 * missing piece is supplied.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.activity.AddApplicantActivity;
import com.example.hsxfd.cyzretrofit.activity.ApplicantListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Adding an applicant: the form, the uploads through the camera, the region picker and the checks. */
public class AddApplicantTest extends AppTest {
    /**
     * The posted file fields are expected to start with this host followed by the path the upload
     * answer returned.
     */
    static final String HOST = "http://www.upload-host.example";

    /** The gallery: every picked image is the file at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; a null value makes the
         * cursor report no file path.
         */
        static String path;

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Answers any query with a single row whose _data column holds the file path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Taps the image and chooses the album; returns the album's intent. */
    private Intent album(Activity a, int img) {
        click(a, img);
        // The chooser's rows exist only after the list is measured and laid out, so that is done
        // before a row is clicked.
        RecyclerView rv = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // The second row is the album; the assertion below confirms it started a pick intent.
        rv.getChildAt(1).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    /** Taps the image, picks a photo from the gallery and lets the app upload it; the server names it url. */
    void upload(Activity a, int img, String url) throws Exception {
        Intent pick = album(a, img);
        // The file must exist before the result is delivered, because the app reads it as soon as
        // the pick returns.
        Gallery.path = new File(a.getCacheDir(), "p.png").getPath();
        try (FileOutputStream o = new FileOutputStream(Gallery.path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The upload answer's data is a JSON string: the server-side path of the stored file.
        ok("\"" + url + "\"");
        // The content URI uses the media authority, so the app's path lookup is answered by
        // Gallery.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/p/1")));
        RecordedRequest r = request();
        assertEquals("/index.php/api/uploadify", r.getPath());
        settle();
    }

    @Before
    public void gallery() {
        // Registers Gallery under the media authority before each test, so picked URIs resolve to
        // it.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    static void set(Activity a, int id, String v) {
        ((EditText) a.findViewById(id)).setText(v);
    }

    static void fillTexts(Activity a) {
        int[] ids = {R.id.ed_name, R.id.ed_address, R.id.ed_receive_name, R.id.ed_receive_phone, R.id.ed_receive_fax,
                R.id.ed_receive_postcode, R.id.ed_receive_email};
        // Paired by index with the ids above, so both arrays must keep the same length and order.
        String[] vs = {"甲公司", "广州路1号", "张三", MineTest.PHONE, "020-1", "510000", "a@b.cn"};
        for (int i = 0; i < ids.length; i++) {
            set(a, ids[i], vs[i]);
        }
    }

    String save(Activity a) {
        click(a, R.id.btn_save);
        return toast();
    }

    @Test
    public void addsDomesticEnterprise() throws Exception {
        // The applicant list loads first and is answered empty; request() consumes that call
        // before the add screen opens.
        ok("[]");
        ApplicantListActivity list = open(ApplicantListActivity.class);
        request();
        AddApplicantActivity a = open(AddApplicantActivity.class, click(list, R.id.btn_add));
        settle();
        fillTexts(a);
        upload(a, R.id.img_license, "/up/l.png");
        click(a, R.id.regions);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the picker without changing it keeps its first entries, which the assertion
        // below expects to be 广东省-广州市-天河区.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("广东省-广州市-天河区", ((TextView) a.findViewById(R.id.regions)).getText().toString());
        ok("{}");
        click(a, R.id.btn_save);
        RecordedRequest r = request();
        assertEquals("添加成功!", toast());
        assertEquals("/index.php/api/register/proposer", r.getPath());
        String b = MineTest.body(r);
        // The license field must hold HOST plus the uploaded path, and the region is posted as
        // three separate fields.
        for (String f : new String[]{"name=甲公司", "nationality=0", "ztfile=" + HOST + "/up/l.png", "address=广州路1号",
                "receive_name=张三", "receive_phone=" + MineTest.PHONE, "receive_fax=020-1", "receive_postcode=510000",
                "Email=a@b.cn", "areaProv=广东省", "areaCity=广州市", "areaDistrict=天河区"}) {
            assertTrue(b, b.contains(f));
        }
        // For this applicant type no card or English-name fields may be posted.
        assertFalse(b, b.contains("cardtype") || b.contains("nameen"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksPerTypeAndNationality() throws Exception {
        // Only onCreate has run, so the region list is still being read and a click must not open
        // a picker.
        ActivityController<AddApplicantActivity> c = Robolectric.buildActivity(AddApplicantActivity.class).create();
        // The regions are still being read: no picker yet.
        c.get().findViewById(R.id.regions).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The remaining lifecycle steps finish setup; settle lets the region reading complete.
        AddApplicantActivity a = c.start().postCreate(null).resume().visible().get();
        settle();
        assertEquals("请填写完整资料!", save(a));
        fillTexts(a);
        // A picked image without a file path uploads nothing.
        Gallery.path = null;
        // Delivers a pick result while Gallery has no path, so no upload is sent and the license
        // stays missing.
        shadowOf(a).receiveResult(album(a, R.id.img_license), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/p/1")));
        assertEquals("请上传主体资格证明文件!", save(a));
        upload(a, R.id.img_license, "/up/l.png");
        assertEquals("请选择行政区!", save(a));
        // Choosing the second type reveals the card number field and adds its checks to saving.
        a.findViewById(R.id.rb2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_card_number).getVisibility());
        assertEquals("请填写证件号码!", save(a));
        set(a, R.id.ed_card_number, "440101199001011234");
        assertEquals("请上传证件照!", save(a));
        upload(a, R.id.img_cardfile, "/up/c.png");
        assertEquals("请上传身份证反面照片!", save(a));
        a.findViewById(R.id.rb1).performClick();
        ((Spinner) a.findViewById(R.id.sp_nationality)).setSelection(2);
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nameen).getVisibility());
        assertEquals("主体资格证明文件（英文）!", save(a));
        upload(a, R.id.img_licenseen, "/up/e.png");
        assertEquals("请填写外文企业名称或外文申请人地址!", save(a));
        // Three requests mean the three uploads; every save was refused before any form was
        // posted.
        assertEquals(3, server.getRequestCount());
    }
}
