/*
 * Holds a list of image URL strings; the setter stores the given list itself and does not copy it.
 */
package cn.com.dordanor.gj.entities;

import java.util.List;

public class PictureShowEntity {

    private List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
