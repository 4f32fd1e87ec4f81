/*
 * Collects an applicant's details in a form, uploads supporting images and posts the applicant to
 * the server. The radio group, the card-type spinner and the nationality spinner each change which
 * sections are visible and which fields save() requires. Tapping an image slot records the slot in
 * IMGTYPE and offers camera or gallery. onActivityResult then resizes the chosen image, saves a
 * copy and passes it to UploadImage, whose success fills the matching PATH_* field that save()
 * sends. The region picker reads three nested lists that a background thread builds from an asset
 * JSON file, and a Handler message must mark them loaded before the picker can open.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.JsonBean;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ApiUtil;
import com.example.hsxfd.cyzretrofit.network.JsonUtil;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.GetJsonDataUtil;
import com.example.hsxfd.cyzretrofit.utils.ImageCacheUtil;
import com.example.hsxfd.cyzretrofit.utils.SDCardTools;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.xutils.common.Callback;

public class AddApplicantActivity extends BasicReturnActivity {
    /**
     * Remote URLs of uploaded images. UploadImage fills them on success, and save() sends them;
     * each stays null until its upload succeeds, and save() treats null as not yet uploaded.
     */
    private String PATH_CARDFILE;
    private String PATH_LICENSE;
    private String PATH_CARDFILE2;
    private String PATH_LICENEN;
    private LinearLayout layout_card_number;
    private LinearLayout layout_cardfile,layout_cardfile2,layout_card_type,layout_ztfile,layout_nameen,layout_regions;
    private LinearLayout layout_ztfileen,layout_iszten,layout_addressen;
    private Button btn_save;
    private ImageView img_cardfile,img_cardfile2,img_license,img_licenseen;
    private RadioGroup rg;
    private Spinner sp_card_type,sp_nationality;
    private CheckBox cb_iszten;
    private TextView title_name,title_nameen,regions;
    private TextView title_receive_name,title_receive_phone,title_receive_fax;
    private TextView title_receive_postcode,title_receive_email,title_address;
    private EditText ed_receive_name,ed_receive_phone,ed_receive_fax;
    private EditText ed_receive_postcode,ed_receive_email,ed_address;
    private CheckBox iszten;
    private EditText ed_name,ed_nameen,ed_card_number;
    private EditText ed_addressen;
    /**
     * Written only by setBitmap, as the path of the resized copy it uploads.
     */
    private String uploadIconPath;

    /**
     * Province level of the region picker. options2Items.get(i) holds the city names of province
     * i, and options3Items.get(i).get(c) holds the areas of city c, so all three lists must stay
     * index-aligned for the picker and onOptionsSelect.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Parse thread, created at most once by the MSG_LOAD_DATA case, so repeated load messages do
     * not append the provinces twice.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set on the main thread when MSG_LOAD_SUCCESS arrives; until then, tapping the region field
     * does nothing.
     */
    private boolean isLoaded = false;
    /**
     * Holds one of IMG_LICENSE, IMG_LICENEN, CARDFILE or CARDFILE2. UploadImage takes it when the
     * upload starts, so the result lands in the slot the image was picked for.
     */
    private int IMGTYPE=0;
    /**
     * 0 while rb1 is checked and 1 for rb2. In save(), any non-zero value adds the card type, card
     * number and card images as required fields.
     */
    private int TYPE=0;
    /**
     * Position of the nationality spinner, sent as "nationality". Position 0 requires the
     * province, city and region picks; any other position requires the foreign name, foreign
     * address and foreign licence image.
     */
    private int LOCATION=0;
    /**
     * Card-type spinner position, sent as "cardtype" only for non-zero TYPE; position 0 also
     * requires the back-side image.
     */
    private int CARDTYPE=0;
    private OptionsPickerView pvOptions;

    /**
     * Filled together by the picker's selection callback; null until a region is picked, which
     * save() rejects when LOCATION is 0.
     */
    private String province;
    private String city;
    private String region;
    private SDCardTools sdCardTools;
    /**
     * Target file for the camera capture, named with the current millisecond so repeated captures
     * do not overwrite each other.
     */
    private File imgFile=null;

    private Cursor cursor;
    /**
     * Local path of the last picked or captured image; the empty string means there is nothing to
     * upload. It keeps its value between results.
     */
    private String filePath="";
    /**
     * Request codes for onActivityResult.
     */
    private final int CAMERA=1;
    private final int ALBUM=0;
    private static final int IMG_LICENSE=0;
    private static final int IMG_LICENEN=1;
    private static final int CARDFILE=2;
    private static final int CARDFILE2=3;
    /**
     * SharedPreferences key for the camera output path, read back in onActivityResult for CAMERA.
     */
    private String CREDENTIALSIMG="CREDENTIALSIMG";
    /**
     * Made once with the activity, so its time parts are the same in every generated upload name;
     * only System.currentTimeMillis varies between names.
     */
    private Date date=new Date();
    private Bitmap bitmap;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();//初始化数据，生成省市区的数据

                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;

                    break;

                case MSG_LOAD_FAILED:
                    // A failed parse is only signalled; isLoaded is left unchanged here.
                    break;
            }

        }
    };

    @Override
    protected int getlayoutId() {
        return R.layout.activity_add_applicant;
    }
    @Override
    protected String setToolbar() {
        return "添加申请人";
    }
    @Override
    protected void initWidget() {


        layout_card_number=findViewById(R.id.layout_card_number);
        ed_name=findViewById(R.id.ed_name);
        ed_nameen=findViewById(R.id.ed_nameen);
        // Same view id as iszten bound below; save() reads the checked state through this
        // reference.
        cb_iszten=findViewById(R.id.iszten);
        ed_card_number=findViewById(R.id.ed_card_number);
        ed_receive_phone=findViewById(R.id.ed_receive_phone);
        btn_save=findViewById(R.id.btn_save);

        //标题
        title_nameen=findViewById(R.id.title_nameen);
        title_name=findViewById(R.id.title_name);

        layout_cardfile2=findViewById(R.id.layout_cardfile2);
        layout_cardfile=findViewById(R.id.layout_cardfile);

        layout_card_type=findViewById(R.id.layout_card_type);

        img_cardfile=findViewById(R.id.img_cardfile);
        img_cardfile2=findViewById(R.id.img_cardfile2);
        sp_card_type=findViewById(R.id.sp_card_type);

        layout_addressen=findViewById(R.id.layout_addressen);
        title_address=findViewById(R.id.title_address);
        title_receive_name=findViewById(R.id.title_receive_name);
        title_receive_phone=findViewById(R.id.title_receive_phone);
        title_receive_fax=findViewById(R.id.title_receive_fax);
        title_receive_postcode=findViewById(R.id.title_receive_postcode);
        title_receive_email=findViewById(R.id.title_receive_email);
        sp_nationality=findViewById(R.id.sp_nationality);

        layout_iszten=findViewById(R.id.layout_iszten);
        layout_nameen=findViewById(R.id.layout_nameen);
        layout_ztfile=findViewById(R.id.layout_ztfile);
        layout_ztfileen=findViewById(R.id.layout_ztfileen);
        layout_regions=findViewById(R.id.layout_regions);

        iszten=findViewById(R.id.iszten);
        ed_address=findViewById(R.id.ed_address);
        ed_addressen=findViewById(R.id.ed_addressen);


        ed_receive_name=findViewById(R.id.ed_receive_name);
        ed_receive_fax=findViewById(R.id.ed_receive_fax);
        ed_receive_postcode=findViewById(R.id.ed_receive_postcode);
        ed_receive_email=findViewById(R.id.ed_receive_email);

        img_license=findViewById(R.id.img_license);
        img_licenseen=findViewById(R.id.img_licenseen);
        regions=findViewById(R.id.regions);
        regions.setOnClickListener(this);
        rg=findViewById(R.id.rg);
        // A check change stores the applicant type and updates the visible sections at once, so
        // the form always matches TYPE.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb1:
                        TYPE=0;
                        setApplicantTypeView(TYPE);
                        break;
                    case R.id.rb2:
                        TYPE=1;
                        setApplicantTypeView(TYPE);
                        break;
                }
            }
        });
        // Android spinners usually report their initial selection too, so CARDTYPE and the
        // back-side slot are set once the layout is shown, without a user tap.
        sp_card_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                CARDTYPE=position;
                setCardTypeView(CARDTYPE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same pattern as the card-type spinner: the position becomes LOCATION and drives
        // setNationalityView.
        sp_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                LOCATION=position;
                setNationalityView(LOCATION);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        }
        );
        img_cardfile.setOnClickListener(this);
        img_cardfile2.setOnClickListener(this);
        img_license.setOnClickListener(this);
        img_licenseen.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }
    /**
     * Type 0 hides the card-type, card-number and both card-image sections and uses company-name
     * labels. Any other value shows them with personal-name labels.
     */
    private void setApplicantTypeView(int type){
        if (type==0){
            layout_cardfile.setVisibility(View.GONE);
            layout_cardfile2.setVisibility(View.GONE);
            layout_card_type.setVisibility(View.GONE);
            layout_card_number.setVisibility(View.GONE);
            title_name.setText("企业名称");
            title_nameen.setText("企业名称(外文)");
        }else {
            layout_cardfile.setVisibility(View.VISIBLE);
            layout_cardfile2.setVisibility(View.VISIBLE);
            layout_card_type.setVisibility(View.VISIBLE);
            layout_card_number.setVisibility(View.VISIBLE);
            title_name.setText("申请人姓名");
            title_nameen.setText("申请人姓名(外文)");
        }
    }
    /**
     * Only position 0 shows the back-side image slot, which matches the only case in which save()
     * requires PATH_CARDFILE2.
     */
    private void setCardTypeView(int type){
        if (type==0){
            layout_cardfile2.setVisibility(View.VISIBLE);
        }else {
            layout_cardfile2.setVisibility(View.GONE);
        }
    }
    /**
     * Position 0 shows the region picker and hides the foreign-language name, address, licence and
     * option sections. Any other position reverses that and switches the contact labels to their
     * mainland-contact wording.
     */
    private void setNationalityView(int type){
        if (type==0){
            layout_ztfileen.setVisibility(View.GONE);
            layout_regions.setVisibility(View.VISIBLE);
            layout_iszten.setVisibility(View.GONE);
            img_licenseen.setVisibility(View.GONE);
            layout_addressen.setVisibility(View.GONE);
            layout_nameen.setVisibility(View.GONE);
            title_receive_email.setText("联系人邮箱");
            title_receive_postcode.setText("联系人邮编");
            title_receive_fax.setText("联系人传真");
            title_receive_phone.setText("联系人电话");
            title_receive_name.setText("联系人");
            title_address.setText("营业执照地址");
        }else {
            layout_ztfileen.setVisibility(View.VISIBLE);
            layout_regions.setVisibility(View.GONE);
            layout_iszten.setVisibility(View.VISIBLE);
            layout_addressen.setVisibility(View.VISIBLE);
            img_licenseen.setVisibility(View.VISIBLE);
            layout_nameen.setVisibility(View.VISIBLE);
            title_receive_email.setText("大陆联系人邮箱");
            title_receive_postcode.setText("大陆联系人邮编");
            title_receive_fax.setText("大陆联系人地址");
            title_receive_phone.setText("大陆联系人电话");
            title_receive_name.setText("大陆联系人");
            title_address.setText("申请人地址");
        }
    }
    @Override
    protected void init() {
        // selectPic and onActivityResult both use sdCardTools, so this must run before any image
        // slot can be tapped.
        sdCardTools=new SDCardTools(this);

    }

    @Override
    protected void loaderDate() {
        // Parsing starts from the handler rather than directly, so the parse thread is created
        // while that message is being handled on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:

                save();
                break;
            case R.id.img_cardfile:
                IMGTYPE=CARDFILE;
                selectPic();
                break;
            case R.id.img_cardfile2:
                IMGTYPE=CARDFILE2;
                selectPic();
                break;
            case R.id.img_license:
                IMGTYPE=IMG_LICENSE;
                selectPic();
                break;
            case R.id.img_licenseen:
                IMGTYPE=IMG_LICENEN;
                selectPic();
                break;
            case R.id.regions:
                // The picker opens once initJsonData has filled all three lists.
                if (isLoaded) showPickerView();
                break;
        }
    }

    /**
     * Validates in a fixed order: the common fields, then the licence image, then the
     * type-specific fields, then the location-specific fields. The first failure shows a toast and
     * returns, so no request is sent and the partly filled params are dropped. Example: TYPE 1,
     * CARDTYPE 2 and LOCATION 0 send cardtype 2, cardId, cardfile and the three area fields, with
     * no cardfile2 and no foreign fields.
     */
    private void save(){
        String name=ed_name.getText().toString();

        String address=ed_address.getText().toString();
        String receive_name=ed_receive_name.getText().toString();
        String receive_phone=ed_receive_phone.getText().toString();
        String receive_fax=ed_receive_fax.getText().toString();
        String receive_postcode=ed_receive_postcode.getText().toString();

        String Email=ed_receive_email.getText().toString();
        // TextUtils.isEmpty only catches null or zero length, so a field holding only spaces
        // counts as filled.
        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(address)||TextUtils.isEmpty(receive_name)||
                TextUtils.isEmpty(receive_phone)||TextUtils.isEmpty(receive_fax)||
                TextUtils.isEmpty(receive_postcode)||TextUtils.isEmpty(Email)){
            ToastUtil.show(mContext,"请填写完整资料!");
            return;
        }
        if (TextUtils.isEmpty(PATH_LICENSE)){
            ToastUtil.show(mContext,"请上传主体资格证明文件!");
            return;
        }
        final HashMap<String,Object> params=new HashMap<>();
        params.put("name",name);
        // The raw spinner position is sent, so the server-side meaning depends on the order of the
        // spinner entries.
        params.put("nationality",LOCATION);
        params.put("ztfile",PATH_LICENSE);
        params.put("address",address);
        params.put("receive_name",receive_name);
        params.put("receive_phone",receive_phone);
        params.put("receive_fax",receive_fax);
        params.put("receive_postcode",receive_postcode);
        params.put("Email",Email);
        // Non-zero TYPE is the rb2 applicant. Its values are put into params before they are
        // checked, which is harmless because a failed check returns before the request.
        if (TYPE!=0){
            params.put("cardtype",CARDTYPE);
            String cardId=ed_card_number.getText().toString();
            params.put("cardId",cardId);

            params.put("cardfile",PATH_CARDFILE);
            if (TextUtils.isEmpty(cardId)){
                ToastUtil.show(mContext,"请填写证件号码!");
                return;
            }
            if (TextUtils.isEmpty(PATH_CARDFILE)){
                ToastUtil.show(mContext,"请上传证件照!");
                return;
            }
            // Card type 0 is the only one that needs the back-side image, matching the slot shown
            // by setCardTypeView.
            if (CARDTYPE==0){
                params.put("cardfile2",PATH_CARDFILE2);
                if (TextUtils.isEmpty(PATH_CARDFILE2)){
                    ToastUtil.show(mContext,"请上传身份证反面照片!");
                    return;
                }
            }
        }
        // Position 0 needs all three picker levels. A city with no areas yields an empty region
        // string, so the check below rejects it as well.
        if (LOCATION==0){

			params.put("areaProv",province);
	        params.put("areaCity",city);
	        params.put("areaDistrict",region);
            if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(region)){
                ToastUtil.show(mContext,"请选择行政区!");
                return;
            }
        }else {
            String nameen=ed_nameen.getText().toString();
            params.put("nameen",nameen);
            // The checkbox is sent as an integer flag, 1 when checked and 0 otherwise.
            if (cb_iszten.isChecked()){
                params.put("iszten",1);
            }else {
                params.put("iszten",0);
            }
            params.put("ztfileen",PATH_LICENEN);
            String addressen=ed_addressen.getText().toString();
            params.put("addressen",addressen);
            if (TextUtils.isEmpty(PATH_LICENEN)){
                ToastUtil.show(mContext,"主体资格证明文件（英文）!");
                return;
            }
            if (TextUtils.isEmpty(nameen)||TextUtils.isEmpty(addressen)){
                ToastUtil.show(mContext,"请填写外文企业名称或外文申请人地址!");
                return;
            }
        }
    // Posts the collected params. Only the success callback is overridden here: it shows a toast
    // and closes the screen, so one successful save ends the activity.
    ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).
        postAddApplicant(params)).subscribe(new SimpleSubscriber<Object>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void call(Object model) {
                ToastUtil.show(mContext,"添加成功!");
                finish();
            }
        });
    }
    /**
     * @Description:显示地位编选择器
     */
    private void showPickerView() {// 弹出选择器
        // A new picker is built on every tap, always from the current lists; the previous
        // pvOptions instance is simply replaced.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                // The three picker indices address the aligned lists. Example: options 2, 0 and 1
                // read province 2, that province's city 0, and options3Items.get(2).get(0).get(1)
                // as the region.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                region= options3Items.get(options1).get(options2).get(options3);
                // Shows the three levels joined by hyphens; only the separate fields are sent by
                // save().
                regions.setText(province+"-"+city+"-"+region);
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20)
                .build();
        // The lists are passed in the same nesting that initJsonData builds, one city list and one
        // area list per province.
        pvOptions.setPicker(options1Items, options2Items,options3Items);
        pvOptions.show();
    }

    /**
     * 初始化数据
     */
    private void initJsonData() {//解析数据

        /**
         * @description
         *
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // The result may be empty or partial if parsing failed; the loops below then just produce
        // fewer provinces.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, the city names become one second-level list, and each city's areas
        // become one third-level list at the same city index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted to the main-thread handler, which sets isLoaded so the region field starts
        // opening the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * 此处返回数据有多种格式，可自定义 ，此处为一种格式
     */

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, so toString throws and the
                // catch below ends the loop.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);

        }
        return detail;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Shows a two-choice dialog in which position 0 starts the camera and position 1 opens the
     * gallery; any other position does nothing.
     */
    private void selectPic() {
        new MaterialDialog.Builder(this
        ).title("点击调用相机/相册"
        )
                .items(R.array.select_picture
                ).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                switch (position) {
                    case 0:
                        try {
                            // If the SD path lookup throws, the capture file is placed directly in
                            // the external storage root instead.
                            imgFile = new File(sdCardTools.getSDPath(),
                                    "trademark"+System.currentTimeMillis() + ".jpg");
                        } catch (Exception e) {
                            imgFile = new File(Environment.getExternalStorageDirectory(),
                                    "testpick" + System.currentTimeMillis() + ".jpg");
                        }
                        //保存获取的图片的绝对地址，方便退出该页面再次进入时恢复
                        CommonUtil.SetSharedPreferences(mContext, CREDENTIALSIMG,
                                imgFile.getAbsolutePath());
                        // The camera is launched only if the target file exists; a failed create
                        // is told to the user.
                        try {
                            imgFile.createNewFile();
                        } catch (Exception e) {
                        }
                        // createNewFile failures are swallowed, so the existence check is what
                        // decides whether the capture can start.
                        if (imgFile.exists()) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                            startActivityForResult(intent, CAMERA);
                        } else {
                            ToastUtil.show(mContext, "无法创建图片文件!");
                        }
                        break;
                    case 1:
                        // The gallery result returns a content Uri, which onActivityResult
                        // resolves to a file path through a query.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, ALBUM);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM:
                    // 相册
                    Cursor cursor = getContentResolver().query(data.getData(), null, null,
                            null, null);
                    // Reads the "_data" column of the first row as the file path of the picked
                    // image. Without that column or value the path is empty.
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex("_data");
                    filePath = column < 0 || cursor.isNull(column) ? "" : cursor.getString(column);
                    cursor.close();
                    break;
                case CAMERA:
                    // 相机
                    filePath = CommonUtil.GetSharedPreferences(this, CREDENTIALSIMG);
                    break;
            }

            if (!filePath.equals("")) {
                Logger.e(""+filePath);
                Log.e("loaderloader", "onActivityResult: " + filePath);
                // 获取缩放的图片，用于显示缩放后的效果图,在加载前就将图片放缩成合适的大小，可以避免
                // * 2个基本放缩（相当于 * 4），这大大减轻了压力减轻了OOM的问题
                bitmap = ImageCacheUtil.getResizedBitmap(
                        filePath, null, this, Uri.fromFile(new File(filePath)), 3000, false);
                // Takes the text after the last dot as the extension; "/sdcard/pic.jpg" gives
                // "jpg", while a path with no dot gives the whole path, because lastIndexOf
                // returns -1.
                String kuozhan=filePath.substring(filePath.lastIndexOf(".")+1);
                // The concatenation starts as a string, so the day-times-hour product is appended
                // as digits. Example: day 3 and hour 14 append "42" after the epoch value, then
                // "img", the current millisecond and the extension.
                String name = "" + date.getTime() + date.getDay() * date.getHours() + "img" + System.currentTimeMillis()+"."+kuozhan;
                sdCardTools.saveMyBitmapForUpload(bitmap, name);
                try {
                    // The upload reads the copy just written by saveMyBitmapForUpload, so the
                    // upload path must be built the same way as the save name.
                    UploadImage(sdCardTools.getSDPath()+name);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 缩放所选图片，保存后上传
     */
    private void setBitmap() {
        if (!filePath.equals("")) {
            bitmap = ImageCacheUtil.getResizedBitmap(filePath, null, mContext, Uri.fromFile(new File(filePath)), 1200, false);
            String kuozhan=filePath.substring(filePath.lastIndexOf(".")+1);
            String name = "" + date.getTime() + date.getDay() * date.getHours() + "img" + System.currentTimeMillis()+"."+kuozhan;
            sdCardTools.saveMyBitmapForUpload(bitmap, name);
            try {
                uploadIconPath=sdCardTools.getSDPath() + name;
                if(uploadIconPath!=null&&!uploadIconPath.equals("")){
                    UploadImage(uploadIconPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Uploads the file under the form field "face". On success, the server's "data" value is
     * appended to a fixed host prefix to make the image URL, which is then stored and shown in the
     * slot the image was chosen for.
     */
    private void UploadImage(String path) {
        // The slot is the one the image was picked for, even if another is tapped meanwhile.
        final int type = IMGTYPE;
        ApiUtil.upLoadFile(mContext, path, "face", new Callback.ProgressCallback<String>() {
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
                // optString returns an empty string when "data" is missing, so the stored URL is
                // then just the host prefix.
                String imgurl = JsonUtil.ObjToJSONObject(result).optString("data");
                Logger.e(" 上传头像 http://www.upload-host.example" + imgurl);
                switch (type){
                    case IMG_LICENSE:
                        PATH_LICENSE="http://www.upload-host.example" + imgurl;
                        Glide.with(mContext).load(PATH_LICENSE).into(img_license);
                        break;
                    case IMG_LICENEN:
                        PATH_LICENEN="http://www.upload-host.example" + imgurl;
                        Glide.with(mContext).load(PATH_LICENEN).into(img_licenseen);
                        break;
                    case CARDFILE:
                        PATH_CARDFILE="http://www.upload-host.example" + imgurl;
                        Glide.with(mContext).load(PATH_CARDFILE).into(img_cardfile);
                        break;
                    case CARDFILE2:
                        PATH_CARDFILE2="http://www.upload-host.example" + imgurl;
                        Glide.with(mContext).load(PATH_CARDFILE2).into(img_cardfile2);
                        break;
                    // Any other slot value is stored as the main licence image.
                    default:
                        PATH_LICENSE="http://www.upload-host.example" + imgurl;
                        Glide.with(mContext).load(PATH_LICENSE).into(img_license);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // On failure the slot's PATH_* value is left as it was, so save() still sees any
                // earlier successful upload for that slot, or null.
                Logger.e("上传头像" + ex.toString());
                ToastUtil.show(mContext, "上传失败!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
