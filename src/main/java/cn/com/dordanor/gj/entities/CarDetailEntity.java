/*
 * Detail record for one machine listing: its specs, price, location and dates, the seller's
 * profile and contact fields, a store section, image and video references, consultation entries
 * and a list of similar machines. Values are plain Strings or lists with no parsing, so counts,
 * prices and flags such as IsCollection reach callers as text. Two nested classes carry the store
 * block and each consultation entry, while similar machines reuse MainEntity.MainMachineListEntity
 * rather than a local type.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class CarDetailEntity {

    /**
     * Category, brand and model are held as names only; this record stores no ids for them.
     */
    private String CategoryName;
    private String UpdDate;
    private String Price;
    private String SellerType;
    private String ProvinceName;
    private String AddDate;
    /**
     * Hours and Years stay as strings, so any numeric comparison or formatting must parse them
     * first.
     */
    private String Hours;
    private String Years;
    private String UserId;
    private String MachineId;
    /**
     * Clicks, like SellCount, is a count held as text, so an empty or non-numeric value is passed
     * on rather than rejected.
     */
    private String Clicks;
    private String BrandName;
    private String CityName;
    private String ModelName;
    private StoreInfoBean StoreInfo;
    private String MainFigure;
    private String CarVideo;
    /**
     * RoleIdentity and MyRoleIdentity are separate fields with their own accessors; setting one
     * never changes the other.
     */
    private String RoleIdentity;
    private String Name;
    private String State;
    private String HeadImg;
    private String ApplyCertificationState;
    private String Certification;
    /**
     * Stays null until set; the getter returns this same list, so adding or removing images
     * through it changes this record.
     */
    private List<String> CarImg;
    private String MyRoleIdentity;

    private String Mobile;
    private List<ConsultBean> Consult;

    public String getMyRoleIdentity() {
        return MyRoleIdentity;
    }

    public void setMyRoleIdentity(String myRoleIdentity) {
        MyRoleIdentity = myRoleIdentity;
    }

    private String Ncontent;

    private String IsCollection;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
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

    public String getHours() {
        return Hours;
    }

    public void setHours(String Hours) {
        this.Hours = Hours;
    }

    public String getUpdDate() {
        return UpdDate;
    }

    public void setUpdDate(String UpdDate) {
        this.UpdDate = UpdDate;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String Years) {
        this.Years = Years;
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

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getSellerType() {
        return SellerType;
    }

    public void setSellerType(String sellerType) {
        SellerType = sellerType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getRoleIdentity() {
        return RoleIdentity;
    }

    public void setRoleIdentity(String roleIdentity) {
        RoleIdentity = roleIdentity;
    }

    public String getApplyCertificationState() {
        return ApplyCertificationState;
    }

    public void setApplyCertificationState(String applyCertificationState) {
        ApplyCertificationState = applyCertificationState;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSellCount() {
        return SellCount;
    }

    public void setSellCount(String sellCount) {
        SellCount = sellCount;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared further down the class.
     */
    private String SellCount;

    public String getNcontent() {
        return Ncontent;
    }

    public void setNcontent(String ncontent) {
        Ncontent = ncontent;
    }

    public String getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(String isCollection) {
        IsCollection = isCollection;
    }

    public String getCertification() {
        return Certification;
    }

    public void setCertification(String certification) {
        Certification = certification;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String MainFigure) {
        this.MainFigure = MainFigure;
    }

    public String getCarVideo() {
        return CarVideo;
    }

    public void setCarVideo(String carVideo) {
        CarVideo = carVideo;
    }

    public StoreInfoBean getStoreInfo() {
        return StoreInfo;
    }

    /**
     * Null when no store section was set, so callers reading the company name or address must
     * check it first.
     */
    public void setStoreInfo(StoreInfoBean StoreInfo) {
        this.StoreInfo = StoreInfo;
    }

    public String getEasemobToken() {
        return EasemobToken;
    }

    public void setEasemobToken(String easemobToken) {
        EasemobToken = easemobToken;
    }

    /**
     * Kept as an opaque string; this class neither checks nor formats the token.
     */
    private String EasemobToken;
    public List<String> getCarImg() {
        return CarImg;
    }

    public void setCarImg(List<String> CarImg) {
        this.CarImg = CarImg;
    }
    public List<MainEntity.MainMachineListEntity> getSimilarMachine() {
        return SimilarMachine;
    }

    public void setSimilarMachine(List<MainEntity.MainMachineListEntity> similarMachine) {
        SimilarMachine = similarMachine;
    }

    /**
     * Null until set; the getter hands back this list itself, not a copy.
     */
    private List<MainEntity.MainMachineListEntity> SimilarMachine;

    public List<ConsultBean> getConsult() {
        return Consult;
    }

    public void setConsult(List<ConsultBean> consult) {
        Consult = consult;
    }

    /**
     * One consultation entry, pairing a head image reference with its text content.
     */
    public static class ConsultBean {

        private String HeadImg;
        private String Content;

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }

    /**
     * Store section of the listing with company name, address and main category. It is a separate
     * type from CheShangDetailEntiyu.StoreInfoBean, which has other fields, so the two cannot be
     * swapped.
     */
    public static class StoreInfoBean {

        private String CompanyName;
        private String Address;
        private String MainCategory;

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getMainCategory() {
            return MainCategory;
        }

        public void setMainCategory(String MainCategory) {
            this.MainCategory = MainCategory;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }
}
