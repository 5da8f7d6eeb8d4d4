package cn.com.dordanor.gj.entities;

import cn.com.dordanor.gj.activity.bean.MachineListBean;

/**
 * Holder of the home page's beans.
 */
public class MainEntity {

    /**
     * A machine row, the same shape as the buy list's MachineListBean.
     */
    public static class MainMachineListEntity extends MachineListBean {
    }

    /**
     * A brand of the brand picker. The header rows pass "0" (hot) or "1" (all) as first letter.
     */
    public static class ItemMainBrandEntity {

        private String BrandId;
        private String FirstLetter;
        private String BrandImage;
        private String BrandName;

        public ItemMainBrandEntity() {
        }

        public ItemMainBrandEntity(String brandId, String firstLetter, String brandImage, String brandName) {
            BrandId = brandId;
            FirstLetter = firstLetter;
            BrandImage = brandImage;
            BrandName = brandName;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
        }

        public String getFirstLetter() {
            return FirstLetter;
        }

        public void setFirstLetter(String FirstLetter) {
            this.FirstLetter = FirstLetter;
        }

        public String getBrandImage() {
            return BrandImage;
        }

        public void setBrandImage(String BrandImage) {
            this.BrandImage = BrandImage;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }
    }

    /**
     * A home banner. The banner pager takes the items as CharSequence and shows the image at
     * toString(), so the bean reads as its image URL.
     */
    public static class BannersBean implements CharSequence {

        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        @Override
        public int length() {
            return toString().length();
        }

        @Override
        public char charAt(int index) {
            return toString().charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return toString().subSequence(start, end);
        }

        @Override
        public String toString() {
            return ImgUrl == null ? "" : ImgUrl;
        }
    }

    /**
     * The machine counts of the home page.
     */
    public static class MachineCountBean {

        private String sellingCount;
        private String todayUploadCount;
        private String soldCount;

        public String getSellingCount() {
            return sellingCount;
        }

        public void setSellingCount(String sellingCount) {
            this.sellingCount = sellingCount;
        }

        public String getTodayUploadCount() {
            return todayUploadCount;
        }

        public void setTodayUploadCount(String todayUploadCount) {
            this.todayUploadCount = todayUploadCount;
        }

        public String getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(String soldCount) {
            this.soldCount = soldCount;
        }
    }
}
