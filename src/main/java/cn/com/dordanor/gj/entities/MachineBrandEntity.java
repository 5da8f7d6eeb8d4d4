/*
 * Brand entry whose setters also pass the id and name to setId and setName, so code using the
 * NameAndIdEntity view sees the same values.
 */
package cn.com.dordanor.gj.entities;

public class MachineBrandEntity extends NameAndIdEntity {
    private String BrandId;
    private String BrandName;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        setId(brandId);
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        setName(brandName);
        BrandName = brandName;
    }
}
