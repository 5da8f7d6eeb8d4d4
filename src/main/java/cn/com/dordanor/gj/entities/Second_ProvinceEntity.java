/*
 * Holds one province of the area filter: its id, name, first letter and city list, plus selectCity
 * and isSelect, which the screen sets while the user picks.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

/**
 * A province of the area filter, from the same answer as BuyCarCityBean. selectCity and isSelect
 * are client-side state.
 */
public class Second_ProvinceEntity {

    private String ProvinceId;
    private String ProvinceName;
    private String FirstLetter;
    private List<Second_CityEntity> CityList;
    /**
     * The name of the city picked in this province, or null until set; nothing here checks that it
     * is in CityList.
     */
    private String selectCity;
    private boolean isSelect;

    public Second_ProvinceEntity() {
    }

    /**
     * Leaves FirstLetter and CityList null, so a province made this way returns null from
     * getCityList.
     */
    public Second_ProvinceEntity(String provinceName, String provinceId) {
        ProvinceName = provinceName;
        ProvinceId = provinceId;
    }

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

    public List<Second_CityEntity> getCityList() {
        return CityList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setCityList(List<Second_CityEntity> CityList) {
        this.CityList = CityList;
    }

    public String getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(String selectCity) {
        this.selectCity = selectCity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only this setter changes isSelect; it starts false.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
