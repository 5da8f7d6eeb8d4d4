/*
 * Base for letter-grouped lists that holds a letter and a list of NameAndIdEntity subtypes;
 * MachineBrandsEntity and MachineTypesEntity fill both through setLatter and setList.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class LatterAndListEntity {

    private String latter;
    /**
     * The wildcard lets any subtype list be stored and read as NameAndIdEntity, but only null can
     * be added through getList.
     */
    private List<?extends NameAndIdEntity> list;

    public String getLatter() {
        return latter;
    }

    public void setLatter(String latter) {
        this.latter = latter;
    }

    public List<?extends NameAndIdEntity> getList() {
        return list;
    }

    public void setList(List<?extends NameAndIdEntity>list) {
        this.list = list;
    }
}
