package cn.com.dordanor.gj.activity.bean;

/**
 * One filter tag of the buy list: type 0 category, 1 brand, 3 sort, 4 tonnage, 5 price, 6 hours,
 * 7 year, 21 province, 22 city; id is the value sent for that filter.
 */
public class BuyCarFlowBean {

    private int type;
    private String id;
    private String name;

    public BuyCarFlowBean(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
