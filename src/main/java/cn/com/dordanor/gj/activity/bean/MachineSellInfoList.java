/*
 * Holds eighteen string values for one machine entry plus one boolean, isCheck. The strings cover
 * identity, brand, model, category, years, hours, location, price, Clicks and Consulting, a test
 * status, main figure, state, refuse reason, isCreateOrder, IsRefresh and TypeDate, all stored as
 * given. isCheck is the only non-string field and the only one with a default, false, so it can be
 * used without being set.
 */
package cn.com.dordanor.gj.activity.bean;

public class MachineSellInfoList {

    private String MachineId;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    private String Years;
    private String Hours;
    private String ProvinceName;
    private String CityName;
    private String Price;
    /**
     * Clicks and Consulting are strings, so any arithmetic on them needs parsing first, and an
     * empty or null value must be handled by the caller.
     */
    private String Clicks;
    private String Consulting;
    private String TestStatus;
    private String MainFigure;
    private String State;
    private String RefuseReason;
    /**
     * This field starts lowercase while its neighbours are capitalised; its accessors are
     * getIsCreateOrder and setIsCreateOrder, following the same pattern as IsRefresh's pair.
     */
    private String isCreateOrder;
    private String IsRefresh;
    private String TypeDate;

    /**
     * The isCheck accessors sit above the field's declaration, which Java allows because fields
     * are visible throughout the class body.
     */
    public boolean isCheck() {
        return isCheck;
    }
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * A primitive boolean, so it reads false until setCheck is called and can never be null.
     */
    private boolean isCheck;



    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String MachineId) {
        this.MachineId = MachineId;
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

    public String getYears() {
        return Years;
    }

    public void setYears(String Years) {
        this.Years = Years;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String Hours) {
        this.Hours = Hours;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getClicks() {
        return Clicks;
    }

    public void setClicks(String Clicks) {
        this.Clicks = Clicks;
    }

    public String getConsulting() {
        return Consulting;
    }

    public void setConsulting(String Consulting) {
        this.Consulting = Consulting;
    }

    public String getTestStatus() {
        return TestStatus;
    }

    public void setTestStatus(String TestStatus) {
        this.TestStatus = TestStatus;
    }

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String MainFigure) {
        this.MainFigure = MainFigure;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public void setRefuseReason(String RefuseReason) {
        this.RefuseReason = RefuseReason;
    }

    public String getIsCreateOrder() {
        return isCreateOrder;
    }

    public void setIsCreateOrder(String isCreateOrder) {
        this.isCreateOrder = isCreateOrder;
    }

    public String getIsRefresh() {
        return IsRefresh;
    }

    public void setIsRefresh(String IsRefresh) {
        this.IsRefresh = IsRefresh;
    }

    public String getTypeDate() {
        return TypeDate;
    }

    public void setTypeDate(String TypeDate) {
        this.TypeDate = TypeDate;
    }
}
