/*
 * Brands under one first letter; each setter stores its value and also passes it to setLatter or
 * setList, so the LatterAndListEntity view matches FirstLetter and BrandList once the setters have
 * run.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class MachineBrandsEntity extends LatterAndListEntity {
    private String FirstLetter;
    private List<MachineBrandEntity> BrandList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        setLatter(firstLetter);
        FirstLetter = firstLetter;
    }

    public List<MachineBrandEntity> getBrandList() {
        return BrandList;
    }

    public void setBrandList(List<MachineBrandEntity> brandList) {
        setList(brandList);
        BrandList = brandList;
    }
}
