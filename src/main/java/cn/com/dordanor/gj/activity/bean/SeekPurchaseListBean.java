/*
 * Plain bean holding one buy request's six string fields, each with a getter and setter and no
 * logic of its own.
 */
package cn.com.dordanor.gj.activity.bean;

/**
 * A public buy request (SeekPurchaseList). An empty Price is shown as negotiable.
 */
public class SeekPurchaseListBean {

    private String id;
    private String phone;
    private String CategoryName;
    /**
     * Kept as the raw string. The bean does not turn an empty value into "negotiable"; empty or
     * null passes through unchanged to the code that shows the row.
     */
    private String Price;
    private String Address;
    private String AddDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }
}
