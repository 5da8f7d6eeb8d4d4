package cn.com.dordanor.gj.entities;

/**
 * A hot or typed search. IdType "0": Id is a category id, "1": a brand id; a typed search
 * has only Content.
 */
public class SearchEntity {

    private String Content;
    private String Id;
    private String IdType;

    public SearchEntity() {
    }

    public SearchEntity(String content) {
        Content = content;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String IdType) {
        this.IdType = IdType;
    }
}
