/*
 * Holds eight string values, among them a Name, BuyYear, BuyLength and BuyType, an OriginalMoney
 * and a PayMoney amount, and a SendIntegral value, plus a boolean isCheck. The strings are stored
 * unparsed, and isCheck defaults to false.
 */
package cn.com.dordanor.gj.activity.bean;

public class MerchantNumberSetMeal {

    private String ID;
    private String Name;
    private String BuyYear;
    /**
     * OriginalMoney and PayMoney are separate strings; nothing computes a difference or checks
     * their relation, so any figure derived from them must be parsed and worked out by the caller.
     */
    private String OriginalMoney;
    private String PayMoney;
    private String SendIntegral;
    /**
     * A primitive boolean starting false; its accessors are isCheck and setCheck, not getIsCheck.
     */
    private boolean isCheck;
    private String BuyLength;
    private String BuyType;


    public String getBuyLength() {
        return BuyLength;
    }

    public void setBuyLength(String buyLength) {
        BuyLength = buyLength;
    }

    public String getBuyType() {
        return BuyType;
    }

    public void setBuyType(String buyType) {
        BuyType = buyType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBuyYear() {
        return BuyYear;
    }

    public void setBuyYear(String BuyYear) {
        this.BuyYear = BuyYear;
    }

    public String getOriginalMoney() {
        return OriginalMoney;
    }

    public void setOriginalMoney(String OriginalMoney) {
        this.OriginalMoney = OriginalMoney;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String PayMoney) {
        this.PayMoney = PayMoney;
    }

    public String getSendIntegral() {
        return SendIntegral;
    }

    public void setSendIntegral(String SendIntegral) {
        this.SendIntegral = SendIntegral;
    }
}
