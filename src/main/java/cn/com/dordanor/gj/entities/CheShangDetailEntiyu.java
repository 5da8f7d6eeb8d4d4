/*
 * Detail view of one store: a nested StoreInfoBean with the owner's contact details, counts and
 * location, a follow flag, and the list of machines the store offers. The follow flag, counts and
 * coordinates are held as Strings, so callers parse them before comparing them or placing them on
 * a map. Machines reuse MainEntity.MainMachineListEntity.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class CheShangDetailEntiyu {

    private StoreInfoBean StoreInfo;
    /**
     * A flag in text form that this class does not map to a boolean, so each caller decides which
     * strings mean followed.
     */
    private String IsFollow;
    /**
     * Null until setMachine is called; the getter returns the stored list itself, so edits through
     * it change this object.
     */
    private List<MainEntity.MainMachineListEntity> Machine;

    public StoreInfoBean getStoreInfo() {
        return StoreInfo;
    }

    public void setStoreInfo(StoreInfoBean StoreInfo) {
        this.StoreInfo = StoreInfo;
    }

    public String getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(String IsFollow) {
        this.IsFollow = IsFollow;
    }

    public List<MainEntity.MainMachineListEntity> getMachine() {
        return Machine;
    }

    public void setMachine(List<MainEntity.MainMachineListEntity> Machine) {
        this.Machine = Machine;
    }

    /**
     * Store profile whose fields are mostly lower camel case, while Longitude, Latitude and
     * EasemobToken start with capitals; each getter and setter matches its own field exactly.
     */
    public static class StoreInfoBean {

        private String mobile;
        private String name;
        private String level;
        private String storeName;
        /**
         * serviceCount, visitorCount and serviceYear are numbers stored as text, so an empty value
         * passes through without error.
         */
        private String serviceCount;
        private String visitorCount;
        private String serviceYear;
        private String headImg;
        private String applyCertificationState;
        private String mainCategory;
        private String address;
        /**
         * Longitude and Latitude are separate strings with no range check, and both must parse to
         * numbers before they can be used as a position.
         */
        private String Longitude;
        private String Latitude;
        private String EasemobToken;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getApplyCertificationState() {
            return applyCertificationState;
        }

        public void setApplyCertificationState(String applyCertificationState) {
            this.applyCertificationState = applyCertificationState;
        }

        public String getMainCategory() {
            return mainCategory;
        }

        public void setMainCategory(String mainCategory) {
            this.mainCategory = mainCategory;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getEasemobToken() {
            return EasemobToken;
        }

        public void setEasemobToken(String EasemobToken) {
            this.EasemobToken = EasemobToken;
        }

        public String getServiceYear() {
            return serviceYear;
        }

        public void setServiceYear(String serviceYear) {
            this.serviceYear = serviceYear;
        }

        public String getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(String serviceCount) {
            this.serviceCount = serviceCount;
        }

        public String getVisitorCount() {
            return visitorCount;
        }

        public void setVisitorCount(String visitorCount) {
            this.visitorCount = visitorCount;
        }
    }


}
