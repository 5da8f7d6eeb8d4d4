/*
 * Plain bean of six string fields, each with a getter and setter, filled from the server's answer.
 */
package cn.com.dordanor.gj.activity.bean;

/**
 * A buy request matched to the user's listings (QuickMatch).
 */
public class QuickMatch {

    /**
     * Every value is held as a string, Date and Price included, so any formatting or arithmetic is
     * left to the code that shows it.
     */
    private String Date;
    private String Name;
    private String Phone;
    private String Address;
    private String Price;
    private String CategoryName;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }
}
