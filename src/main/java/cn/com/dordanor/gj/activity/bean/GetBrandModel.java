/*
 * Wraps a list of InfoBean entries, each holding a Brand string, a BrandValue and a list of
 * ModelsBean entries; each ModelsBean in turn holds a Model string, its own BrandValue and a
 * double PHeight. Nothing links a model's BrandValue to its parent's, so the nesting alone groups
 * them.
 */
package cn.com.dordanor.gj.activity.bean;

import java.io.Serializable;
import java.util.List;

public class GetBrandModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * InfoBean and ModelsBean implement Serializable but the outer class does not, so only the
     * nested beans can go through Java serialization, and only if the List instances stored in
     * them are serializable too.
     */
    public static class InfoBean implements Serializable{
        private String BrandValue;

        private String Brand;

        private List<ModelsBean> Models;

        public String getBrandValue() {
            return BrandValue;
        }

        public void setBrandValue(String BrandValue) {
            this.BrandValue = BrandValue;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public List<ModelsBean> getModels() {
            return Models;
        }

        public void setModels(List<ModelsBean> Models) {
            this.Models = Models;
        }

        public static class ModelsBean implements Serializable{

            private String Model;

            private String BrandValue;

            /**
             * A primitive double, so an unset value reads as 0.0 rather than null.
             */
            private double PHeight;

            public String getModel() {
                return Model;
            }

            public void setModel(String Model) {
                this.Model = Model;
            }

            public String getBrandValue() {
                return BrandValue;
            }

            public void setBrandValue(String BrandValue) {
                this.BrandValue = BrandValue;
            }

            public double getPHeight() {
                return PHeight;
            }

            public void setPHeight(double PHeight) {
                this.PHeight = PHeight;
            }
        }


    }
}
