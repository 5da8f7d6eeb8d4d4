/*
 * Group of cities under one first letter, with each city in a nested bean holding its name and id;
 * both values are plain strings with no checks.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class CityList {

    private String FirstLetter;
    /**
     * Null until set; the getter returns this list itself, so changes made through it show here.
     */
    private List<CityListBean> CityList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
    }

    public List<CityListBean> getCityList() {
        return CityList;
    }

    public void setCityList(List<CityListBean> CityList) {
        this.CityList = CityList;
    }

    public static class CityListBean {

        private String CityName;
        private String CityId;

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }
    }
}
