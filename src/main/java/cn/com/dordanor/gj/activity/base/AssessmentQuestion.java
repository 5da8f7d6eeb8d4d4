/*
 * Plain data holder for an assessment question returned by the interface, carrying a title and a
 * link that are read and written through getters and setters.
 */
package cn.com.dordanor.gj.activity.base;

/**
 * 接口返回评估问题的实体类
 * Title标题， Url 链接地址
 */
public class AssessmentQuestion {

    private String Title;
    private String Url;
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
