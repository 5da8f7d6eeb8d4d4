/*
 * Plain bean for one message: title, content and date, each a string with a getter and setter.
 */
package cn.com.dordanor.gj.entities;

public class MsgEntity {

    private String Title;
    private String Content;
    /**
     * Kept unparsed, so its format is whatever the data supplies.
     */
    private String Date;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
}
