/*
 * Holds sixteen string values for one machine entry: its id, brand, model and category, Years and
 * Hours, province and city names, Price, State and certification strings, a MainFigure, and Name,
 * HeadImg and RoleIdentity strings. Every field is a string behind a getter and setter that store
 * the reference as given, so numeric and status values arrive unparsed and unset ones read back as
 * null.
 */
package cn.com.dordanor.gj.activity.bean;

public class MachineListBean {

    private String MachineId;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    /**
     * Years and Hours are text, so string comparison orders "9" after "10"; parse them before
     * sorting or filtering by range.
     */
    private String Years;
    private String Hours;
    private String ProvinceName;
    private String CityName;
    /**
     * Price is also text, so an empty or non-numeric value passes through unchanged.
     */
    private String Price;
    /**
     * State, Certification and ApplyCertificationState are three separate strings; nothing here
     * derives one from another, so they can disagree.
     */
    private String State;
    private String Certification;
    private String MainFigure;
    private String Name;
    private String HeadImg;
    private String RoleIdentity;
    private String ApplyCertificationState;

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

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCertification() {
        return Certification;
    }

    public void setCertification(String Certification) {
        this.Certification = Certification;
    }

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String MainFigure) {
        this.MainFigure = MainFigure;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getRoleIdentity() {
        return RoleIdentity;
    }

    public void setRoleIdentity(String RoleIdentity) {
        this.RoleIdentity = RoleIdentity;
    }

    public String getApplyCertificationState() {
        return ApplyCertificationState;
    }

    public void setApplyCertificationState(String ApplyCertificationState) {
        this.ApplyCertificationState = ApplyCertificationState;
    }
}
