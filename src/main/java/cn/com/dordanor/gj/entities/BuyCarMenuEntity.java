/*
 * Category entry whose setters also pass the id and name to setId and setName, so code handling
 * NameAndIdEntity lists can show categories.
 */
package cn.com.dordanor.gj.entities;

public class BuyCarMenuEntity extends NameAndIdEntity{

    private String CategoryName;
    private String CategoryId;
    public BuyCarMenuEntity(){

    }
    /**
     * Takes the id first, then the name, and assigns the fields directly, so unlike the setters it
     * does not call setId or setName.
     */
    public BuyCarMenuEntity(String categoryId, String categoryName) {
        CategoryName = categoryName;
        CategoryId = categoryId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        setId(CategoryId);
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        setName(CategoryName);
        this.CategoryName = CategoryName;
    }
}
