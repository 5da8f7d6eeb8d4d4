/*
 * Model entry whose setters mirror the id and name into setId and setName for the NameAndIdEntity
 * view.
 */
package cn.com.dordanor.gj.entities;

public class MachineTypeEntity extends NameAndIdEntity {

    private String ModelId;
    private String ModelName;
    public MachineTypeEntity(){

    }
    /**
     * Assigns the fields directly, so this constructor does not set the inherited name and id;
     * only the setters do that.
     */
    public MachineTypeEntity(String modelId, String modelName) {
        ModelId = modelId;
        ModelName = modelName;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String ModelId) {
        setId(ModelId);
        this.ModelId = ModelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        setName(ModelName);
        this.ModelName = ModelName;
    }
}
