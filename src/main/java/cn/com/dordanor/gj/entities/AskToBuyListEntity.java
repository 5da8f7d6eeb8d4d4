/*
 * Summary row for a purchase request in a list: the request id, the machine's brand, model and
 * category, the province and city, the add date, and both a request state and an order id with its
 * own state. All ten fields are Strings that are set and read as-is, with no validation or derived
 * values.
 */
package cn.com.dordanor.gj.entities;

public class AskToBuyListEntity  {

    /**
     * BuyId and BuyOrderId are stored separately, each with its own state, so one row can carry a
     * request state and an order state that differ.
     */
    private String BuyId;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    private String ProvinceName;;
    private String CityName;
    /**
     * Kept as text in whatever format it was set with; no date parsing happens here.
     */
    private String AddDate;
    private String BuyState;
    private String BuyOrderId;
    private String BuyOrderState;

    public String getBuyId() {
        return BuyId;
    }

    public void setBuyId(String BuyId) {
        this.BuyId = BuyId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getBuyState() {
        return BuyState;
    }

    public void setBuyState(String BuyState) {
        this.BuyState = BuyState;
    }

    public String getBuyOrderId() {
        return BuyOrderId;
    }

    public void setBuyOrderId(String buyOrderId) {
        BuyOrderId = buyOrderId;
    }

    public String getBuyOrderState() {
        return BuyOrderState;
    }

    public void setBuyOrderState(String buyOrderState) {
        BuyOrderState = buyOrderState;
    }
}
