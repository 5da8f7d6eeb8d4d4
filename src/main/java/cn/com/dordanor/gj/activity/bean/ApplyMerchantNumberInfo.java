/*
 * Holds sixteen string values, among them contact details, location and category values and
 * several further strings, each behind a getter and setter with no checks. It repeats the location
 * and category fields of ApplyCarDealerInfo under the same names but has no type relation to it,
 * so code handling both must read each one separately. Unset values read back as null.
 */
package cn.com.dordanor.gj.activity.bean;

public class ApplyMerchantNumberInfo  {

    private String ID;
    private String Logo;
    private String CompanyName;
    private String ContactPhone;
    private String ContactName;
    /**
     * Province, city and area ids are plain strings, and setting a new province does not clear
     * CityId or AreId, so the caller must reset them itself.
     */
    private String ProvinceId;
    private String CityId;
    private String AreId;
    private String SSQ;
    private String Address;
    /**
     * MainCategory and MainCategory_Name are independent, so changing one leaves the other stale
     * unless both are set.
     */
    private String MainCategory;
    private String MainCategory_Name;
    private String BusinessLicence;
    private String HandheldIdCard;
    /**
     * Field and Field_img are two separate strings, and setting one leaves the other as it was.
     */
    private String Field;
    private String Field_img;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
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

    public String getBusinessLicence() {
        return BusinessLicence;
    }

    public void setBusinessLicence(String BusinessLicence) {
        this.BusinessLicence = BusinessLicence;
    }

    public String getHandheldIdCard() {
        return HandheldIdCard;
    }

    public void setHandheldIdCard(String HandheldIdCard) {
        this.HandheldIdCard = HandheldIdCard;
    }

    public String getField() {
        return Field;
    }

    public void setField(String Field) {
        this.Field = Field;
    }

    public String getField_img() {
        return Field_img;
    }

    public void setField_img(String Field_img) {
        this.Field_img = Field_img;
    }
}
