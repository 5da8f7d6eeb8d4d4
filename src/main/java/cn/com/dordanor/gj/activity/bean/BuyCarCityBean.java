/*
 * Groups a province's id, name and FirstLetter with its list of CityListBean entries. The nested
 * CityListBean adds a selection flag to each city, so a caller can mark chosen cities inside the
 * province list without keeping a separate set of ids.
 */
package cn.com.dordanor.gj.activity.bean;

import java.util.List;

public class BuyCarCityBean {

    private String ProvinceId;
    private String ProvinceName;
    private String FirstLetter;
    /**
     * Stored and returned by reference, so toggling a city's flag through getCityList changes this
     * object's state.
     */
    private List<CityListBean> CityList;

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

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

        private String CityId;
        private String CityName;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
         * NullPointerException; the flag starts as false.
         */
        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }
    }
}
