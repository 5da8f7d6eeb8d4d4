/*
 * Holds a brand id, a brand name and a selection flag as a single option.
 */
package cn.com.dordanor.gj.activity.bean;

public class BuyCarGridBean {

    private String BrandName;
    private String BrandId;
    private boolean isSelect;

    /**
     * The only constructor, and it takes all three values, so instances cannot be made without
     * them; the argument order is id first and name second, the reverse of the field order.
     */
    public BuyCarGridBean(String brandId, String brandName,boolean isSelect) {
        BrandId = brandId;
        BrandName = brandName;
        this.isSelect=isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }


}
