package cn.com.dordanor.gj.entities;

/**
 * Id and name shown by the plain list adapters, plus the client-side check flag. The category,
 * brand and model beans copy their own id and name into it through their setters.
 */
public class NameAndIdEntity {

    private String id;
    private String name;
    private boolean check;

    public NameAndIdEntity() {
    }

    public NameAndIdEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
