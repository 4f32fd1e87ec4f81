/*
 * Checks the weather call through the app's network layer. The params map becomes GET query
 * parameters on the weather path, the JSON array reply is parsed into WeatherModel objects, and
 * ModelFilteredFactory.compose hands the list to the SimpleSubscriber's call. LoginActivity is
 * opened to give both the service and the subscriber a context.
 */
package com.example.hsxfd.cyzretrofit;

import com.example.hsxfd.cyzretrofit.activity.LoginActivity;
import com.example.hsxfd.cyzretrofit.model.WeatherModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

public class WeatherTest extends AppTest {

    @Test
    public void searchWeatherBuildsRequestAndParses() throws Exception {
        // The reply is a bare JSON array holding one city, with one index entry and one
        // weather_data entry, so exactly one model is expected.
        ok("[{\"currentCity\":\"乌海\",\"pm25\":\"14\",\"index\":[{\"title\":\"穿衣\",\"zs\":\"热\",\"tipt\":\"穿衣指数\",\"des\":\"短袖\"}],"
                + "\"weather_data\":[{\"date\":\"周二\",\"dayPictureUrl\":\"d.png\",\"nightPictureUrl\":\"n.png\",\"weather\":\"晴\","
                + "\"wind\":\"南风\",\"temperature\":\"32 ~ 22℃\"}]}]");
        HashMap<String, Object> params = new HashMap<>();
        params.put("location", "乌海");
        params.put("output", "json");
        // final so the anonymous subscriber can add to it; it is read after request() returns.
        final List<WeatherModel> got = new ArrayList<>();
        LoginActivity a = open(LoginActivity.class);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(a).searchWeather(params))
                .subscribe(new SimpleSubscriber<List<WeatherModel>>(a) {
                    @Override
                    public void call(List<WeatherModel> list) {
                        got.addAll(list);
                    }
                });
        RecordedRequest r = request();
        assertEquals("GET", r.getMethod());
        assertEquals("/telematics/v3/weather", r.getRequestUrl().encodedPath());
        assertEquals("乌海", r.getRequestUrl().queryParameter("location"));
        assertEquals("json", r.getRequestUrl().queryParameter("output"));
        assertEquals(1, got.size());
        // Comparing toString checks every parsed field at once, including the nested Index and
        // WeatherData lists.
        assertEquals("WeatherModel{currentCity='乌海', pm25='14', index=[Index{title='穿衣', zs='热', tipt='穿衣指数', des='短袖'}], "
                + "weather_data=[WeatherData{date='周二', dayPictureUrl='d.png', nightPictureUrl='n.png', weather='晴', "
                + "wind='南风', temperature='32 ~ 22℃'}]}", got.get(0).toString());
    }
}
