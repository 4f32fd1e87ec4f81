package com.example.hsxfd.cyzretrofit.model;

import com.example.hsxfd.cyzretrofit.presenter.Model;

import java.util.ArrayList;

/**
 * Model for searchWeather results. Its fields are filled only by deserialization, and only
 * toString reads them.
 */
public class WeatherModel implements Model {


    /**
     * Object{currentCity='乌海', pm25='14', index=[Index{title='穿衣', zs='热', tipt='穿衣指数', des='天气热，建议着短裙、短裤、短薄外套、T恤等夏季服装。'}, Index{title='洗车', zs='不宜', tipt='洗车指数', des='不宜洗车，未来24小时内有雨，若执意洗车，有可能再次弄脏。'}, Index{title='感冒', zs='少发', tipt='感冒指数', des='各项气象条件适宜，无明显降温过程，发生感冒机率较低。'}, Index{title='运动', zs='较适宜', tipt='运动指数', des='天气较好，但考虑天气炎热，请针对性地选择避免日光直射的运动。'}, Index{title='紫外线强度', zs='中等', tipt='紫外线强度', des='属中等强度紫外线辐射天气，外出时建议涂擦SPF在12-15之间、PA++的防晒护肤品。'}], weather_data=[WeatherData{date='周二 06月20日 (实时：28℃)', dayPictureUrl='http://api.map.baidu.com/images/weather/day/qing.png', nightPictureUrl='http://api.map.baidu.com/images/weather/night/qing.png', weather='晴', wind='南风微风', temperature='32 ~ 22℃'}, WeatherData{date='周三', dayPictureUrl='http://api.map.baidu.com/images/weather/day/qing.png', nightPictureUrl='http://api.map.baidu.com/images/weather/night/qing.png', weather='晴', wind='西南风微风', temperature='34 ~ 20℃'}, WeatherData{date='周四', dayPictureUrl='http://api.map.baidu.com/images/weather/day/qing.png', nightPictureUrl='http://api.map.baidu.com/images/weather/night/qing.png', weather='晴', wind='西南风微风', temperature='34 ~ 20℃'}, WeatherData{date='周五', dayPictureUrl='http://api.map.baidu.com/images/weather/day/fenchen.png', nightPictureUrl='http://api.map.baidu.com/images/weather/night/yezhuan.png', weather='阴转多云', wind='西北风微风', temperature='31 ~ 19℃'}]}
     */
    private String currentCity;
    /**
     * pm25 is kept as text, as in the sample ('14').
     */
    private String pm25;
    private ArrayList<Index> index;
    /**
     * The field name weather_data matches the payload key.
     */
    private ArrayList<WeatherData> weather_data;

    @Override
    public String toString() {
        // Nested lists print through the toString of Index and WeatherData.
        return "WeatherModel{" +
                "currentCity='" + currentCity + '\'' +
                ", pm25='" + pm25 + '\'' +
                ", index=" + index +
                ", weather_data=" + weather_data +
                '}';
    }

    /**
     * title : 穿衣
     * zs : 热
     * tipt : 穿衣指数
     * des : 天气热，建议着短裙、短裤、短薄外套、T恤等夏季服装。
     */
    public class Index {
        private String title;
        private String zs;
        private String tipt;
        private String des;

        @Override
        public String toString() {
            return "Index{" +
                    "title='" + title + '\'' +
                    ", zs='" + zs + '\'' +
                    ", tipt='" + tipt + '\'' +
                    ", des='" + des + '\'' +
                    '}';
        }
    }

    /**
     * date : 周二 06月20日 (实时：28℃)
     * dayPictureUrl : http://api.map.baidu.com/images/weather/day/qing.png
     * nightPictureUrl : http://api.map.baidu.com/images/weather/night/qing.png
     * weather : 晴
     * wind : 南风微风
     * temperature : 32 ~ 22℃
     */
    public class WeatherData {
        /**
         * Per the sample, only the first day's date carries the live temperature in parentheses.
         * Later days give just the weekday.
         */
        private String date;
        private String dayPictureUrl;
        private String nightPictureUrl;
        private String weather;
        private String wind;
        /**
         * The temperature is a text range with the high first, for example '32 ~ 22℃', not a
         * number.
         */
        private String temperature;

        @Override
        public String toString() {
            return "WeatherData{" +
                    "date='" + date + '\'' +
                    ", dayPictureUrl='" + dayPictureUrl + '\'' +
                    ", nightPictureUrl='" + nightPictureUrl + '\'' +
                    ", weather='" + weather + '\'' +
                    ", wind='" + wind + '\'' +
                    ", temperature='" + temperature + '\'' +
                    '}';
        }
    }
}
