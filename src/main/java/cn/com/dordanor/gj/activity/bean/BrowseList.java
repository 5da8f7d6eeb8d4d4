/*
 * Holds seven string values, among them a MachineId, brand, model, category and price, each behind
 * a getter and setter that store the reference unchanged.
 */
package cn.com.dordanor.gj.activity.bean;

public class BrowseList {

    private String MachineId;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    /**
     * Price is a string, so sorting or summing needs parsing first, and a blank or non-numeric
     * value must be handled by the caller.
     */
    private String Price;
    private String MainFigure;
    /**
     * AddDate is kept as raw text, and no date format is imposed or checked here.
     */
    private String AddDate;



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

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String MainFigure) {
        this.MainFigure = MainFigure;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }
}
