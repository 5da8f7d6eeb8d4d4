/*
 * Mutable holder for six values, read and written through plain getters and setters with no
 * validation, defaults or conversion, so any field left unset reads back as null.
 */
package cn.com.dordanor.gj.activity.base;

public class PostNewDetectNew {

    private String Message;

    private String DetectTID;

    private String Team;

    /**
     * Typed as Object rather than a number or string, so callers must check the runtime type
     * before doing arithmetic or formatting with it.
     */
    private Object Amount;

    private String PW;

    /**
     * Also an untyped Object, so the same runtime type check applies before use.
     */
    private Object ListPrice;



    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getDetectTID() {
        return DetectTID;
    }

    public void setDetectTID(String DetectTID) {
        this.DetectTID = DetectTID;
    }

    public String getTeam() {
        return Team;
    }

    public void setTeam(String Team) {
        this.Team = Team;
    }

    public Object getAmount() {
        return Amount;
    }

    public void setAmount(Object Amount) {
        this.Amount = Amount;
    }

    public String getPW() {
        return PW;
    }

    public void setPW(String PW) {
        this.PW = PW;
    }

    public Object getListPrice() {
        return ListPrice;
    }

    public void setListPrice(Object ListPrice) {
        this.ListPrice = ListPrice;
    }

}
