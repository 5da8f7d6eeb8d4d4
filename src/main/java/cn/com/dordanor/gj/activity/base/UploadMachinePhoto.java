/*
 * Carries a single string, MachinePhotoUrl, through one getter and setter with no checks.
 */
package cn.com.dordanor.gj.activity.base;

public class UploadMachinePhoto {

    private String MachinePhotoUrl;



    public String getMachinePhotoUrl() {
        return MachinePhotoUrl;
    }

    public void setMachinePhotoUrl(String MachinePhotoUrl) {
        this.MachinePhotoUrl = MachinePhotoUrl;
    }


}
