/*
 * Plain bean carrying every field of an own listing loaded for editing: twenty-one fields, each
 * with a getter and setter and no logic. Category, brand, model and each location level are held
 * as an id field and a separate name field. Changing one half of a pair leaves the other half as
 * it was. Setters store values as given, and the image list is kept by reference.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

/**
 * One own listing as loaded for editing (MachineSellInfoDetail). Ncontent is URL-encoded.
 */
public class SaleCarEntity {

    /**
     * Category, brand and model each have an id and a name. The setters do not keep the two in
     * step, so a caller changing a choice must set both.
     */
    private String CategoryId;
    private String CategoryName;
    private String BrandId;
    private String BrandName;
    private String ModelId;
    private String ModelName;
    /**
     * Years, Price and Hours are strings and are never parsed here. Any numeric check or
     * conversion is left to the caller, which must allow for null or empty values.
     */
    private String Years;
    private String Price;
    private String Hours;
    /**
     * Location runs from province to city to district, each level with an id and a name. These are
     * separate fields that no code here cross-checks.
     */
    private String ProvinceId;
    private String CityId;
    private String DistrictId;
    private String ProvinceName;
    private String CityName;
    private String DistrictName;
    private String Name;
    private String Mobile;
    /**
     * Kept as the raw string received; its encoding is not fixed here.
     */
    private String Sex;
    /**
     * The video reference is kept as a string, as received.
     */
    private String CarVideo;
    /**
     * Stored still URL-encoded; a caller that shows it must decode it first, for example with
     * URLDecoder.
     */
    private String Ncontent;
    /**
     * Image references in the order received; getCarImg returns the stored list itself, so changes
     * made through it change this bean.
     */
    private List<String> CarImg;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String ModelId) {
        this.ModelId = ModelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getYears() {
        return Years;
    }

    public void setYears(String Years) {
        this.Years = Years;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String Hours) {
        this.Hours = Hours;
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

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String DistrictId) {
        this.DistrictId = DistrictId;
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

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getCarVideo() {
        return CarVideo;
    }

    public void setCarVideo(String CarVideo) {
        this.CarVideo = CarVideo;
    }

    public String getNcontent() {
        return Ncontent;
    }

    public void setNcontent(String Ncontent) {
        this.Ncontent = Ncontent;
    }

    public List<String> getCarImg() {
        return CarImg;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setCarImg(List<String> CarImg) {
        this.CarImg = CarImg;
    }
}
