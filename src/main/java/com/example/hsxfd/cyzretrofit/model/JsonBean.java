package com.example.hsxfd.cyzretrofit.model;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their areas, for the region picker.
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The picker shows first-level items by their text.
     */
    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
