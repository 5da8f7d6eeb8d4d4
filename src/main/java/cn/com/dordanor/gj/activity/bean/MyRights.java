/*
 * Holds three strings, RoleIdentity, CSRights and DSHRights, each stored and returned unchanged.
 * Nothing here interprets them, so any decision based on them is made by whoever reads them.
 */
package cn.com.dordanor.gj.activity.bean;

public class MyRights {

    private String RoleIdentity;
    private String CSRights;
    private String DSHRights;

    public String getRoleIdentity() {
        return RoleIdentity;
    }

    public void setRoleIdentity(String RoleIdentity) {
        this.RoleIdentity = RoleIdentity;
    }

    public String getCSRights() {
        return CSRights;
    }

    public void setCSRights(String CSRights) {
        this.CSRights = CSRights;
    }

    public String getDSHRights() {
        return DSHRights;
    }

    public void setDSHRights(String DSHRights) {
        this.DSHRights = DSHRights;
    }


}
