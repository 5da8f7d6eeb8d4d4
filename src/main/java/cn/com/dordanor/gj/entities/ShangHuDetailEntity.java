/*
 * Holds one store's detail view as a nested StoreInfoBean with the store's profile and location,
 * an IsFollow flag, a list of SalesConsultantBean entries and a list of machine entries typed as
 * MainEntity.MainMachineListEntity. Every accessor only stores or returns a reference with no
 * checks, so each field stays null until its setter runs. Every scalar value, coordinates
 * included, is a String that callers must parse themselves.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class ShangHuDetailEntity {

    private StoreInfoBean StoreInfo;
    /**
     * Flag kept as a String, so it must be compared by content with equals; it may be null or any
     * text, since nothing here restricts it.
     */
    private String IsFollow;
    private List<SalesConsultantBean> SalesConsultant;
    /**
     * The element type is MainEntity's nested MainMachineListEntity, so any change to that class
     * also changes the entries held here.
     */
    private List<MainEntity.MainMachineListEntity> Machine;

    /**
     * Static nested class, so an instance needs no enclosing ShangHuDetailEntity and can be built
     * on its own before being passed to setStoreInfo.
     */
    public static class StoreInfoBean {

        private String Logo;
        private String Name;
        private String MerchantNumber;
        private String CompanyName;
        private String MainCategory;
        /**
         * Unlike its neighbours this field starts lowercase, so its setter must write
         * this.applyCertificationState; without this. the parameter would shadow the field and the
         * assignment would leave the field null.
         */
        private String applyCertificationState;
        private String ContactPhone;
        private String Address;
        /**
         * Longitude and Latitude are text, so a value such as "116.4" must be parsed to a number
         * before any distance or map use, and a null or malformed string fails at that parse in
         * the caller, not here.
         */
        private String Longitude;
        private String Latitude;
        private String EasemobToken;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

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

        public String getApplyCertificationState() {
            return applyCertificationState;
        }

        public void setApplyCertificationState(String applyCertificationState) {
            this.applyCertificationState = applyCertificationState;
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

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getEasemobToken() {
            return EasemobToken;
        }

        public void setEasemobToken(String easemobToken) {
            EasemobToken = easemobToken;
        }
    }

    public StoreInfoBean getStoreInfo() {
        return StoreInfo;
    }

    public void setStoreInfo(StoreInfoBean storeInfo) {
        StoreInfo = storeInfo;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(String isFollow) {
        IsFollow = isFollow;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes what this object holds.
     */
    public List<SalesConsultantBean> getSalesConsultant() {
        return SalesConsultant;
    }

    public void setSalesConsultant(List<SalesConsultantBean> salesConsultant) {
        SalesConsultant = salesConsultant;
    }

    public List<MainEntity.MainMachineListEntity> getMachine() {
        return Machine;
    }

    public void setMachine(List<MainEntity.MainMachineListEntity> machine) {
        Machine = machine;
    }



    /**
     * Its ContactPhone is a separate field from StoreInfoBean's, so a consultant's number and the
     * store's number are set and read independently.
     */
    public static class SalesConsultantBean {

        private String UserName;
        private String HeadImg;
        private String ContactPhone;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String contactPhone) {
            ContactPhone = contactPhone;
        }
    }
}
