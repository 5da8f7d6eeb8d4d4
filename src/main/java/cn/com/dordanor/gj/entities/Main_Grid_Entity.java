/*
 * Plain bean for one home-page category tile: id, display name and image, all strings, each with a
 * getter and setter.
 */
package cn.com.dordanor.gj.entities;

/**
 * A hot category on the home page; modelsId is a category id.
 */
public class Main_Grid_Entity {

    private String modelsId;
    private String modelsName;
    /**
     * The image is held as a string, exactly as received; nothing here checks or loads it.
     */
    private String modelsImage;

    public String getModelsId() {
        return modelsId;
    }

    public void setModelsId(String modelsId) {
        this.modelsId = modelsId;
    }

    public String getModelsName() {
        return modelsName;
    }

    public void setModelsName(String modelsName) {
        this.modelsName = modelsName;
    }

    public String getModelsImage() {
        return modelsImage;
    }

    public void setModelsImage(String modelsImage) {
        this.modelsImage = modelsImage;
    }
}
