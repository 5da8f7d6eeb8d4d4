/*
 * Plain bean for one collected machine: a dozen string fields, each with a getter and setter and
 * no logic. Every conversion of its values happens in the code that reads it.
 */
package cn.com.dordanor.gj.entities;

/**
 * A collected machine (CollectList). Hours and Price are numeric strings.
 */
public class MyCollectionEntity {

    /**
     * Identifier of the collected machine; the other fields describe it for its list row.
     */
    private String MachineId;
    private String MainFigure;
    private String BrandName;
    private String ModelName;
    private String CategoryName;
    /**
     * Hours and Price arrive as numeric strings but are never parsed here. A caller doing
     * arithmetic must convert them and handle null or empty values itself.
     */
    private String Hours;
    private String Years;
    /**
     * Province and city are held as separate names; joining them for display is left to the
     * caller.
     */
    private String ProvinceName;
    private String CityName;
    private String Price;
    /**
     * A string flag, not a boolean, so callers compare its text rather than test it as true or
     * false.
     */
    private String IsAccidentMachine;
    private String Msg;

    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String MachineId) {
        this.MachineId = MachineId;
    }

    public String getMainFigure() {
        return MainFigure;
    }

    public void setMainFigure(String MainFigure) {
        this.MainFigure = MainFigure;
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

    public String getHours() {
        return Hours;
    }

    public void setHours(String Hours) {
        this.Hours = Hours;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getIsAccidentMachine() {
        return IsAccidentMachine;
    }

    public void setIsAccidentMachine(String IsAccidentMachine) {
        this.IsAccidentMachine = IsAccidentMachine;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
