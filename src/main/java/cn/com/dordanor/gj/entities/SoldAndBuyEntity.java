/*
 * Flat record of one machine listing: ids and names for brand, model and category, age and usage,
 * location, price, count, image, date, a service contact and a state, all held as Strings behind
 * plain getters and setters. Nothing is validated or derived, so each field is null until set and
 * holds whatever text it was given.
 */
package cn.com.dordanor.gj.entities;

public class SoldAndBuyEntity {

    private String MachineId;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    /**
     * Years, Hours, Price and MachineNum look numeric but are stored as text, so sorting or
     * arithmetic on them needs parsing first; compared as strings, "9" orders after "10".
     */
    private String Years;
    private String Hours;
    private String ProvinceName;
    private String CityName;
    private String Price;
    private String MachineNum;
    private String MainFigure;
    /**
     * Date is a String field, not a date type, so its format is whatever the setter received and
     * no parsing or checking happens here.
     */
    private String Date;
    private String CustomerServiceName;
    private String CustomerServicePhone;
    /**
     * State is free text; compare it with equals rather than ==, and expect null when it was never
     * set.
     */
    private String State;

    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String machineId) {
        MachineId = machineId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String years) {
        Years = years;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String hours) {
        Hours = hours;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getMachineNum() {
        return MachineNum;
    }

    public void setMachineNum(String machineNum) {
        MachineNum = machineNum;
    }

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String mainFigure) {
        MainFigure = mainFigure;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getCustomerServiceName() {
        return CustomerServiceName;
    }

    public void setCustomerServiceName(String customerServiceName) {
        CustomerServiceName = customerServiceName;
    }

    public String getCustomerServicePhone() {
        return CustomerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        CustomerServicePhone = customerServicePhone;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
