/*
 * Data holder with read-only getters only. The field names, capitals included, are the names of
 * the JSON keys, so renaming a field stops that key from being read.
 */
package cn.com.dordanor.gj.activity.bean;

import java.util.List;

/**
 * The hot brands of each category, read with Gson from {"list":[{"CategoryName","HotBrandList"}]}.
 */
public class BuyCarLocationHotCityBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String CategoryName;
        private List<BuyCarGridBean> HotBrandList;

        public String getCategoryName() {
            return CategoryName;
        }

        public List<BuyCarGridBean> getHotBrandList() {
            return HotBrandList;
        }
    }
}
