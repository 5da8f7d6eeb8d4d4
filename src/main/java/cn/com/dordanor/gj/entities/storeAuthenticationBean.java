/*
 * Carries a store's verification details (logo, merchant number, company name, main category,
 * contact name, phone and address), each a String with a getter and setter that only store and
 * return it. It matches StoreInfoBean in ShangHuDetailEntity on six of these fields but adds
 * ContactName and has no coordinates, so the two types are filled separately.
 */
package cn.com.dordanor.gj.entities;

public class storeAuthenticationBean {

    private String Logo;
    private String MerchantNumber;
    private String CompanyName;
    private String MainCategory;
    private String ContactName;
    private String ContactPhone;
    private String Address;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getMerchantNumber() {
        return MerchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        MerchantNumber = merchantNumber;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMainCategory() {
        return MainCategory;
    }

    public void setMainCategory(String mainCategory) {
        MainCategory = mainCategory;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
