/*
 * Holds thirteen string values, each behind a getter and setter that pass the reference straight
 * through. No value is checked or derived, so empty strings, nulls and malformed numbers are kept
 * as given, and any validation must happen in the code that fills or reads this object. The
 * province, city and area ids are stored apart from Address and SSQ, and nothing here keeps them
 * consistent.
 */
package cn.com.dordanor.gj.activity.bean;

public class ApplyCarDealerInfo  {

    private String ID;
    private String RealHead;
    private String UserName;
    private String Mobile;
    private String StoreName;
    /**
     * Ids are held as strings, so comparisons are textual: "05" and "5" are different values.
     */
    private String ProvinceId;
    private String CityId;
    private String AreId;
    private String SSQ;
    private String Address;
    /**
     * MainCategory and MainCategory_Name are set independently and nothing ties the name to the
     * id, so callers must update both together.
     */
    private String MainCategory;
    private String MainCategory_Name;
    private String HandheldIdCard;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRealHead() {
        return RealHead;
    }

    public void setRealHead(String RealHead) {
        this.RealHead = RealHead;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getAreId() {
        return AreId;
    }

    public void setAreId(String AreId) {
        this.AreId = AreId;
    }

    public String getSSQ() {
        return SSQ;
    }

    public void setSSQ(String SSQ) {
        this.SSQ = SSQ;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getMainCategory() {
        return MainCategory;
    }

    public void setMainCategory(String MainCategory) {
        this.MainCategory = MainCategory;
    }

    public String getMainCategory_Name() {
        return MainCategory_Name;
    }

    public void setMainCategory_Name(String MainCategory_Name) {
        this.MainCategory_Name = MainCategory_Name;
    }

    public String getHandheldIdCard() {
        return HandheldIdCard;
    }

    public void setHandheldIdCard(String HandheldIdCard) {
        this.HandheldIdCard = HandheldIdCard;
    }
}
