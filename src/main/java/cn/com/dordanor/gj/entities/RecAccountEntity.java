/*
 * Plain bean of five string fields for one recommended account, each with a getter and setter and
 * no checks.
 */
package cn.com.dordanor.gj.entities;

/**
 * A recommended dealer or merchant on the home page (RecAccount).
 */
public class RecAccountEntity {

    /**
     * Unlike AccountListEntity, the field names here start in lower case, so the two beans are not
     * read from the same key names.
     */
    private String id;
    private String headImg;
    private String name;
    private String mainCategory;
    /**
     * Kept as the raw string received; turning it into a badge is left to the caller.
     */
    private String applyCertificationState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getApplyCertificationState() {
        return applyCertificationState;
    }

    public void setApplyCertificationState(String applyCertificationState) {
        this.applyCertificationState = applyCertificationState;
    }
}
