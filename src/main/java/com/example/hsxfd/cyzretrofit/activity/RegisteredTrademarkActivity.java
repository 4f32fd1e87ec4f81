/*
 * Collects a trademark registration: a name, a design declaration, an applicant chosen from a
 * server list, and up to three uploaded images (proxy, black and colour). All of it goes to
 * SelectCategoryActivity in a Bundle. Tapping an image stores its slot in IMGTYPE and opens a
 * camera/album chooser. onActivityResult then finds the picked file, resizes it, saves a copy and
 * passes that copy to UploadImage. A successful upload stores the returned URL in PATH_PROXY,
 * PATH_BLACK or PATH_COLOR and shows it in the matching ImageView. The next button checks that
 * these values are present before moving on.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.ApplicantModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ApiUtil;
import com.example.hsxfd.cyzretrofit.network.JsonUtil;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.ImageCacheUtil;
import com.example.hsxfd.cyzretrofit.utils.SDCardTools;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xutils.common.Callback;

/**
 * 商标注册
 */

public class RegisteredTrademarkActivity extends BasicReturnActivity {
    private Button btn_next;
    private EditText ed_tm_name;
    private EditText ed_tmDesignDeclare;
    private ImageView img_proxy;
    private ImageView img_color;
    private ImageView img_black;
    private TextView text_applicantCn;

    /**
     * Snapshots of the inputs, taken only when the next button is pressed; typing alone does not
     * update them.
     */
    private String tm_name;
    private String tmDesignDeclare;
    private String fileWtName;
    /**
     * imageShow1 receives the black image URL and imageShow2 the colour image URL, copied from
     * PATH_BLACK and PATH_COLOR.
     */
    private String imageShow1;
    private String imageShow2;


    @Override
    protected int getlayoutId() {
        return R.layout.activity_registered_trademark;
    }

    @Override
    protected String setToolbar() {
        return "注册商标";
    }

    private SDCardTools sdCardTools;

    @Override
    protected void initWidget() {
        ed_tm_name = findViewById(R.id.ed_tm_name);
        ed_tmDesignDeclare = findViewById(R.id.ed_tmDesignDeclare);

        img_proxy = findViewById(R.id.img_proxy);
        img_proxy.setOnClickListener(this);
        img_color = findViewById(R.id.img_color);
        img_color.setOnClickListener(this);
        img_black = findViewById(R.id.img_black);
        img_black.setOnClickListener(this);

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        text_applicantCn = findViewById(R.id.text_applicantCn);
        color_layout = findViewById(R.id.color_layout);


        // rb1 sets iscolored to 1 and hides the colour image row; rb2 sets it to 2 and shows the
        // row. The value later decides whether the colour image is required, and it is passed on
        // unchanged.
        rg = findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        iscolored = 1;
                        color_layout.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        iscolored = 2;
                        color_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        text_applicantCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The applicant list is fetched only for a logged-in user. Otherwise the login
                // screen opens and applyerid stays empty, so the next button keeps refusing to
                // continue.
                if (CommonUtil.isLogin) {
                    getApplicantCn();
                } else {
                    ToastUtil.show(mContext, "请选登录!");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void init() {
        // Supplies the storage directory to selectPic and onActivityResult, so it must exist
        // before any image is picked.
        sdCardTools = new SDCardTools(RegisteredTrademarkActivity.this);
    }

    @Override
    protected void loaderDate() {

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                tm_name = ed_tm_name.getText().toString();
                tmDesignDeclare = ed_tmDesignDeclare.getText().toString();
                // These paths are the server URLs set by UploadImage's success callback. A slot
                // not yet uploaded is still null, and TextUtils.isEmpty counts null as empty.
                fileWtName = PATH_PROXY;
                imageShow1 = PATH_BLACK;
                imageShow2 = PATH_COLOR;
                // Applicant, name, declaration, proxy image and black image are required in both
                // colour modes.
                if (TextUtils.isEmpty(applyerid) || TextUtils.isEmpty(tm_name) || TextUtils.isEmpty(tmDesignDeclare)
                        || TextUtils.isEmpty(fileWtName) || TextUtils.isEmpty(imageShow1)) {
                    ToastUtil.show(mContext, "请填写完整的数据！");
                } else {
                    // The colour image is checked only when iscolored is 2. With 1, imageShow2 may
                    // be null and is still put into the bundle.
                    if (iscolored == 2) {
                        if (TextUtils.isEmpty(imageShow2)) {
                            ToastUtil.show(mContext, "请填写完整的数据！");
                            return;
                        }
                    }
                    // The receiving screen must read these exact keys; iscolored goes in as an int
                    // and the rest as strings.
                    Bundle bundle = new Bundle();
                    bundle.putString("tm_name", tm_name);
                    bundle.putString("tmDesignDeclare", tmDesignDeclare);
                    bundle.putString("fileWtName", fileWtName);
                    bundle.putString("imageShow1", imageShow1);
                    bundle.putString("imageShow2", imageShow2);
                    bundle.putString("applyerid", applyerid);
                    bundle.putInt("iscolored", iscolored);

                    toActivity(mContext, SelectCategoryActivity.class, bundle);
                }
                break;
            case R.id.img_proxy:
                // Set IMGTYPE before selectPic. UploadImage takes it when the upload starts to
                // choose the slot: 0 is proxy, 1 is black, 2 is colour.
                IMGTYPE = 0;
                selectPic();
                break;
            case R.id.img_color:
                IMGTYPE = 2;
                selectPic();
                break;
            case R.id.img_black:
                IMGTYPE = 1;
                selectPic();
                break;
        }
    }

    /**
     * Set only by the applicant dialog's selection, so it stays null until the user picks an
     * applicant.
     */
    private String applyerid;
    private RadioGroup rg;
    /**
     * Starts at 1, so the colour image is optional until the rb2 button is checked.
     */
    private int iscolored = 1;
    private LinearLayout color_layout;

    /**
     * Sends an empty parameter map and, for a non-empty result, shows one dialog row per applicant
     * labelled "name（template）". With two applicants, str has length 2, and tapping position 1
     * stores model.get(1).getId() and shows that applicant's name. A null or empty list shows
     * nothing and leaves the applicant unset.
     */
    private void getApplicantCn() {

        HashMap<String, Object> params = new HashMap<>();

        ModelFilteredFactory.compose(
                ApiServcieImpl.getInstance(RegisteredTrademarkActivity.this).getProposer(params)
        ).subscribe(new SimpleSubscriber<ArrayList<ApplicantModel>>(RegisteredTrademarkActivity.this) {
            @Override
            public void call(final ArrayList<ApplicantModel> model) {
                if (model != null && model.size() > 0) {
                    String str[] = new String[model.size()];

                    for (int i = 0; i < model.size(); i++) {
                        str[i] = model.get(i).getReceive_name() + "（" + model.get(i).getTemplateName() + "）";
                    }

                    new MaterialDialog.Builder(mContext)
                            .title("请选择申请人")
                            .items(str)
                            .itemsCallback(new MaterialDialog.ListCallback() {

                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                    applyerid = model.get(position).getId();
                                    text_applicantCn.setText(model.get(position).getReceive_name());
                                }
                            })
                            .show();

                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }

    private String uploadIconPath;
    private int IMGTYPE = 0;
    private String PATH_PROXY;
    private String PATH_BLACK;
    private String PATH_COLOR;

    /**
     * Camera output target, created fresh by selectPic for each capture.
     */
    private File imgFile = null;
    private String filePath = "";
    private Cursor cursor;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * how to find the file path.
     */
    private final int CAMERA = 1;
    private final int ALBUM = 0;
    /**
     * Preference key under which selectPic stores the camera output path for onActivityResult.
     */
    private String CREDENTIALSIMG = "CREDENTIALSIMG";
    private Date date = new Date();
    private Bitmap bitmap;

    /**
     * Item 0 of R.array.select_picture starts the camera and item 1 the gallery picker, so the
     * array's order must match these cases.
     */
    private void selectPic() {
        new MaterialDialog.Builder(RegisteredTrademarkActivity.this)
                .title("点击调用相机/相册")
                .items(R.array.select_picture)
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View v, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                try {
                                    // The millisecond timestamp gives each capture its own file
                                    // name. If getSDPath throws, the external storage root is used
                                    // instead, with a different name prefix.
                                    imgFile = new File(sdCardTools.getSDPath(), "trademark" + System.currentTimeMillis() + ".jpg");
                                } catch (Exception e) {
                                    imgFile = new File(Environment.getExternalStorageDirectory(), "testpick" + System.currentTimeMillis() + ".jpg");
                                }

                                // The camera result carries no file path, so the path is kept in
                                // shared preferences. onActivityResult reads it back for request
                                // code CAMERA, and it survives the activity being recreated.
                                CommonUtil.SetSharedPreferences(mContext, CREDENTIALSIMG, imgFile.getAbsolutePath());
                                try {
                                    // The camera is only launched if the file exists afterwards;
                                    // otherwise the user is told.
                                    imgFile.createNewFile();
                                } catch (Exception e) {
                                }
                                if (imgFile.exists()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // With EXTRA_OUTPUT set, the camera writes the image to this
                                    // file rather than returning it in the result intent.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                                    startActivityForResult(intent, CAMERA);
                                } else {
                                    ToastUtil.show(mContext, "无法创建图片文件!");
                                }
                                break;
                            case 1:
                                // The gallery returns a content URI in data.getData(), which
                                // onActivityResult resolves to a file path.
                                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(i, ALBUM);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For any result other than RESULT_OK, nothing is read and no upload starts.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ALBUM:
                    Cursor cursor = getContentResolver()
                            .query(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    // The picked image's file path is read from the "_data" column of the first
                    // result row. Without that column or value the path is empty.
                    int column = cursor.getColumnIndex("_data");
                    filePath = column < 0 || cursor.isNull(column) ? "" : cursor.getString(column);
                    cursor.close();
                    break;
                case CAMERA:
                    // Reads back the path that selectPic stored just before launching the camera.
                    filePath = CommonUtil.GetSharedPreferences(this, CREDENTIALSIMG);
                    break;
            }
            // An empty path means no file could be resolved, so nothing is resized or uploaded.
            if (!filePath.equals("")) {
                Logger.e("" + filePath);
                Log.e("loaderloader", "onActivityResult: " + filePath);
                // The picked file is resized (3000 is passed here; setBitmap passes 1200) and
                // saved under a new name. The upload is given getSDPath() plus that name, so it
                // depends on saveMyBitmapForUpload writing the file there.
                bitmap = ImageCacheUtil.getResizedBitmap(filePath, null, this, Uri.fromFile(new File(filePath)), 3000, false);

                // Keeps the original extension, taken as the text after the last dot:
                // "/x/photo.jpg" gives "jpg".
                String kuozhan = filePath.substring(filePath.lastIndexOf(".") + 1);
                // date is created with the activity, so its getTime() and getDay()*getHours()
                // parts are the same for every pick. Uniqueness comes from currentTimeMillis. The
                // product is computed before the string join: day 3 and hour 10 append "30".
                String name = "" + date.getTime() + date.getDay() *
                        date.getHours() + "img" + System.currentTimeMillis() + "." + kuozhan;
                sdCardTools.saveMyBitmapForUpload(bitmap, name);
                try {
                    UploadImage(sdCardTools.getSDPath() + name);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Repeats the resize, save and upload steps of onActivityResult with 1200 as the resize
     * argument, and also keeps the saved path in uploadIconPath.
     */
    private void setBitmap() {
        if (!filePath.equals("")) {
            bitmap = ImageCacheUtil.getResizedBitmap(filePath, null, mContext, Uri.fromFile(new File(filePath)), 1200, false);
            String kuozhan = filePath.substring(filePath.lastIndexOf(".") + 1);
            String name = "" + date.getTime() + date.getDay() *
                    date.getHours() + "img" + System.currentTimeMillis() + "." + kuozhan;
            sdCardTools.saveMyBitmapForUpload(bitmap, name);
            try {
                uploadIconPath = sdCardTools.getSDPath() + name;
                if (uploadIconPath != null && !uploadIconPath.equals("")) {
                    UploadImage(uploadIconPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the file through ApiUtil.upLoadFile under the form field name "face". Only onSuccess
     * and onError do anything; the other callbacks are empty.
     */
    private void UploadImage(String iconPath) {
        // The slot is the one the image was picked for, even if another is tapped meanwhile.
        final int type = IMGTYPE;
        Callback.ProgressCallback<String> upLoadCallBack = new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                Logger.e("上传头像" + result);
                // The reply is parsed as JSON, and its "data" string is appended to a fixed host
                // prefix to form the image URL.
                String imgurl = JsonUtil.ObjToJSONObject(result).optString("data");

                // The picked slot decides which URL field and preview receive the result. Any other
                // value is treated as the proxy image.
                switch (type) {
                    case 0:
                        PATH_PROXY = "http://www.tm-service.example" + imgurl;
                        Glide.with(mContext).load(PATH_PROXY).into(img_proxy);
                        break;
                    case 1:
                        PATH_BLACK = "http://www.tm-service.example" + imgurl;
                        Glide.with(mContext).load(PATH_BLACK).into(img_black);
                        break;
                    case 2:
                        PATH_COLOR = "http://www.tm-service.example" + imgurl;
                        Glide.with(mContext).load(PATH_COLOR).into(img_color);
                        break;
                    default:
                        PATH_PROXY = "http://www.tm-service.example" + imgurl;
                        Glide.with(mContext).load(PATH_PROXY).into(img_proxy);
                        break;

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The slot keeps its previous URL.
                Logger.e("上传头像" + ex.toString());
                // Only a toast is shown; the user must tap the image again to retry.
                ToastUtil.show(mContext, "上传失败!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        ApiUtil.upLoadFile(mContext, iconPath, "face", upLoadCallBack);
    }


}
