/*
 * Declares the Retrofit endpoints of the backend, each returning an RxJava Observable of a
 * WrapperRspEntity whose data part has a type set per call. GET methods send their HashMap as
 * query parameters, while POST methods are form-encoded and send the same kind of map as form
 * fields. Paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this interface. Callers build a fresh map for each request, as TradingFragment does for
 * getGoods, and read the result through ModelFilteredFactory.compose.
 */
package com.example.hsxfd.cyzretrofit.network;

import com.example.hsxfd.cyzretrofit.model.AdvModel;
import com.example.hsxfd.cyzretrofit.model.ApplicantModel;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.model.RegisterModel;
import com.example.hsxfd.cyzretrofit.model.ReleaseModel;
import com.example.hsxfd.cyzretrofit.model.SearchResultModel;
import com.example.hsxfd.cyzretrofit.model.UserModel;
import com.example.hsxfd.cyzretrofit.model.WeatherModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getApiEntrust and getApiEntrustModel call the same path and differ only in whether data is
 * decoded as a list or as one SearchResultModel; the right one depends on the shape the server
 * sends back for the given parameters. getGoods and getGoodsInfo pair a goods list with a
 * single-item detail in the same way. POST methods typed with Object decode data with no bean
 * type, so their callers mostly have status and message to go on.
 */
public interface ApiService {

    /**
     * 查询天气信息
     */
    @GET("telematics/v3/weather")
    Observable<WrapperRspEntity<List<WeatherModel>>> searchWeather(@QueryMap HashMap<String,Object> params);

    /**
     * 首页广告
     */
    @GET("index.php/api/index/getad")
    Observable<WrapperRspEntity<ArrayList<AdvModel>>> getAdv(@QueryMap HashMap<String,Object> params);

    /**
     * 首页进度查询
     */
    @GET("index.php/api/search/progress")
    Observable<WrapperRspEntity<ArrayList<SearchResultModel>>> getApiProgress(@QueryMap HashMap<String,Object> params);

    /**
     * 委托列表
     */
    @GET("index.php/api/entrust/getdata")
    Observable<WrapperRspEntity<ArrayList<SearchResultModel>>> getApiEntrust(@QueryMap HashMap<String,Object> params);
    /**
     * 委托列表
     */
    @GET("index.php/api/entrust/getdata")
    Observable<WrapperRspEntity<SearchResultModel>> getApiEntrustModel(@QueryMap HashMap<String,Object> params);
    /**
     * 搜索列表
     */
    @GET("index.php/api/search")
    Observable<WrapperRspEntity<ArrayList<SearchResultModel>>> getApiSearch(@QueryMap HashMap<String,Object> params);
    /**
     * 验证码
     */
    @GET("index.php/api/user/send_sms_reg_code")
    Observable<WrapperRspEntity<Object>> getSendCode(@QueryMap HashMap<String,Object> params);
    /**
     * 个人中心
     */
    @GET("index.php/api/user/index")
    Observable<WrapperRspEntity<ArrayList<ReleaseModel>>> getReleaseList(@QueryMap HashMap<String,Object> params);
    /**
     * 获取首页数据
     */
    @GET("index.php/api/user/register")
    Observable<WrapperRspEntity<ArrayList<RegisterModel>>> getRegisterList(@QueryMap HashMap<String,Object> params);
    /**
     * 委托售卖商标列表
     */
    @GET("index.php/api/goods")
    Observable<WrapperRspEntity<ArrayList<ProductModel>>> getGoods(@QueryMap HashMap<String,Object> params);
    /**
     *  申请人查询
     */
    @GET("index.php/api/register/getproposer")
    Observable<WrapperRspEntity<ArrayList<ApplicantModel>>> getProposer(@QueryMap HashMap<String,Object> params);
    /**
     *  委托详情
     */
    @GET("index.php/api/goods/goodsinfo")
    Observable<WrapperRspEntity<ProductModel>> getGoodsInfo(@QueryMap HashMap<String,Object> params);

    /**************************************** POST **************************************************/

    /**
     *  登录
     */
    @FormUrlEncoded
    @POST("index.php/api/login")
    Observable<WrapperRspEntity<UserModel>> postLogin(@FieldMap HashMap<String,Object> params);
    /**
     *  注册
     */
    @FormUrlEncoded
    @POST("index.php/api/user/reg")
    Observable<WrapperRspEntity<Object>> postReg(@FieldMap HashMap<String,Object> params);
    /**
     *  新增申请人
     */
    @FormUrlEncoded
    @POST("index.php/api/register/proposer")
    Observable<WrapperRspEntity<Object>> postAddApplicant(@FieldMap HashMap<String,Object> params);
    /**
     *  添加商标委托
     */
    @FormUrlEncoded
    @POST("index.php/api/entrust")
    Observable<WrapperRspEntity<Object>> postEntrust(@FieldMap HashMap<String,Object> params);
    /**
     *  add_status : 上架商品 1 添加商品 2 待审核 0下架 -1审核不通过 -2
     */
    @FormUrlEncoded
    @POST("index.php/api/user/setprice")
    Observable<WrapperRspEntity<Object>> postSetPrice(@FieldMap HashMap<String,Object> params);


    /**
     *  修改密码 type : 1 修改 ；  0 设置
     */
    @FormUrlEncoded
    @POST("index.php/api/user/set_pwd")
    Observable<WrapperRspEntity<Object>> postSetPwd(@FieldMap HashMap<String,Object> params);

    /**
     *  注册信息提交
     */
    @FormUrlEncoded
    @POST("index.php/api/register")
    Observable<WrapperRspEntity<Object>> postRegister(@FieldMap HashMap<String,Object> params);

}
