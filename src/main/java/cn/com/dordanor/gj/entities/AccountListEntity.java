/*
 * Plain bean for one dealer or merchant row: nine string fields, each with a getter and setter.
 * The same bean serves two lists, so which identifier matters depends on the list the row came
 * from. Code that opens a row must pick id or accountId by that list.
 */
package cn.com.dordanor.gj.entities;

/**
 * A car dealer or merchant row (AccountList, FollowList). AccountList rows are opened by id,
 * follow rows by accountId, the followed member. Level is "" or a star count.
 */
public class AccountListEntity {

    private String id;
    /**
     * Filled on follow rows. Like every field here it stays null unless the data or a caller sets
     * it, so readers must know which list produced the row.
     */
    private String accountId;
    private String Name;
    private String StoreName;
    private String HeadImg;
    private String Address;
    private String MainCategory;
    private String ApplyCertificationState;
    /**
     * Kept as a string. A caller turning it into a star count must handle the empty value first,
     * because Integer.parseInt("") throws NumberFormatException.
     */
    private String Level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getMainCategory() {
        return MainCategory;
    }

    public void setMainCategory(String MainCategory) {
        this.MainCategory = MainCategory;
    }

    public String getApplyCertificationState() {
        return ApplyCertificationState;
    }

    public void setApplyCertificationState(String ApplyCertificationState) {
        this.ApplyCertificationState = ApplyCertificationState;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }
}
