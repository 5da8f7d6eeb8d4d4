/*
 * Models under one first letter; setFirstLetter and setModelList also call setLatter and setList,
 * so generic code reading getLatter and getList sees the same letter and model list.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class MachineTypesEntity extends LatterAndListEntity {

    private String FirstLetter;
    private List<MachineTypeEntity> ModelList;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        setLatter(firstLetter);
        FirstLetter = firstLetter;
    }

    public List<MachineTypeEntity> getModelList() {
        return ModelList;
    }

    public void setModelList(List<MachineTypeEntity> modelList) {
        setList(modelList);
        ModelList = modelList;
    }
}
