package cn.com.dordanor.gj.entities;

/**
 * Answer of IsViewMachine: state "1" lets the user view the list.
 */
public class InfoEntity {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
