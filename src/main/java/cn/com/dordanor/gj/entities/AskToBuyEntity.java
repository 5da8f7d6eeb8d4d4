/*
 * Holds one purchase request as text fields: the wanted machine's brand, model and category, the
 * ranges asked for price, hours, year and tonnage, the request's state, and a list of dated notes
 * in the nested BuyOrderRecordBean. Each scalar value is a String with no parsing or checks, so
 * ranges and states reach callers exactly as they were set.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class AskToBuyEntity {

    /**
     * Each range is one string, not a low/high pair; any split into bounds happens outside this
     * class.
     */
    private String HourSection;
    private String YearSection;
    private String TonnageSection;
    private String BuyOrderState;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    private String PriceSection;
    /**
     * Null until setBuyOrderRecord is called; the getter returns this same list, so changes made
     * through it show here.
     */
    private List<BuyOrderRecordBean> BuyOrderRecord;

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getPriceSection() {
        return PriceSection;
    }

    public void setPriceSection(String priceSection) {
        PriceSection = priceSection;
    }

    public String getHourSection() {
        return HourSection;
    }

    public void setHourSection(String hourSection) {
        HourSection = hourSection;
    }

    public String getYearSection() {
        return YearSection;
    }

    public void setYearSection(String yearSection) {
        YearSection = yearSection;
    }

    public String getTonnageSection() {
        return TonnageSection;
    }

    public void setTonnageSection(String tonnageSection) {
        TonnageSection = tonnageSection;
    }

    public String getBuyOrderState() {
        return BuyOrderState;
    }

    public void setBuyOrderState(String buyOrderState) {
        BuyOrderState = buyOrderState;
    }

    public List<BuyOrderRecordBean> getBuyOrderRecord() {
        return BuyOrderRecord;
    }

    public void setBuyOrderRecord(List<BuyOrderRecordBean> buyOrderRecord) {
        BuyOrderRecord = buyOrderRecord;
    }

    /**
     * One entry in the request's record, with day, time and note as separate strings, so any
     * ordering or joining into a timestamp is left to callers.
     */
    public static class BuyOrderRecordBean {

        private String Day;
        private String Time;
        private String Note;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }
    }
}
