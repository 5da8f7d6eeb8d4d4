/*
 * Groups a list of BuyCarGridBean entries under one FirstLetter string. The getter returns the
 * stored list itself, so changes made through it show up in this object.
 */
package cn.com.dordanor.gj.activity.bean;

import java.util.List;

public class BuyCarBrandBean {

    private String FirstLetter;
    private List<BuyCarGridBean> BrandList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
    }

    public List<BuyCarGridBean> getBrandList() {
        return BrandList;
    }

    public void setBrandList(List<BuyCarGridBean> BrandList) {
        this.BrandList = BrandList;
    }

}
