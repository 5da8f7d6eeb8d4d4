/*
 * Pairs a title with a list of FiltrateListBean options, each holding an id, a name and a
 * selection flag. The flag is the only state an option carries beyond its text, and the list is
 * shared by reference with whoever sets it.
 */
package cn.com.dordanor.gj.activity.bean;

import java.util.List;

public class BuyCarFiltrateBean {

    private String titleName;
    private List<FiltrateListBean> filtrateList;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<FiltrateListBean> getFiltrateList() {
        return filtrateList;
    }

    public void setFiltrateList(List<FiltrateListBean> filtrateList) {
        this.filtrateList = filtrateList;
    }

    public static class FiltrateListBean {

        private String FiltrateId;
        private String FiltrateName;
        private boolean isSelect;

        /**
         * This is the only constructor, so every option needs an id and a name up front; the flag
         * starts false, and there is no no-argument constructor.
         */
        public FiltrateListBean(String filtrateId, String filtrateName) {
            FiltrateId = filtrateId;
            FiltrateName = filtrateName;
        }

        public String getFiltrateId() {
            return FiltrateId;
        }

        public void setFiltrateId(String FiltrateId) {
            this.FiltrateId = FiltrateId;
        }

        public String getFiltrateName() {
            return FiltrateName;
        }

        public void setFiltrateName(String FiltrateName) {
            this.FiltrateName = FiltrateName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The Boolean argument is unboxed, so null throws NullPointerException instead of clearing
         * the flag.
         */
        public void setSelect(Boolean select) {
            isSelect = select;
        }
    }


}
