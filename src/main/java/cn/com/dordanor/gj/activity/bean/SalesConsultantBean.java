/*
 * Holds four strings, ID, UserName, ContactPhone and HeadImg, each behind a getter and setter with
 * no checks or conversion. An unset field reads back as null.
 */
package cn.com.dordanor.gj.activity.bean;

public class SalesConsultantBean {

    private String ID;
    private String UserName;
    private String ContactPhone;
    private String HeadImg;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }
}
