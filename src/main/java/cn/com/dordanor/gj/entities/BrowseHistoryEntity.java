/*
 * Local table row for one browsed item, mapped by the xUtils ORM to the BrowseHistory table with
 * the item's id, time, name, image and price. When the table is created, a unique index on the id
 * and time columns is added, so the same pair cannot be stored twice.
 */
package cn.com.dordanor.gj.entities;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * onCreated runs when the table is created, so changing the index statement here does not alter a
 * table that already exists.
 */
@Table(name = "BrowseHistory" , onCreated="CREATE UNIQUE INDEX realative_unique ON BrowseHistory(BROWSEHISTORYID, BROWSEHISTORYTIME)")
public class BrowseHistoryEntity {
    /**
     * autoGen is false, so the caller must supply this id before saving; it is the key column and
     * is declared NOT NULL.
     */
    @Column(name = "BROWSEHISTORYID",property = "NOT NULL",autoGen = false,isId = true)
    private String BrowseHistoryId;
    /**
     * NOT NULL is enforced by the database, so a row with a null time is rejected there rather
     * than in this class.
     */
    @Column(name = "BROWSEHISTORYTIME",property = "NOT NULL")
    private Date BrowseHistoryTime;
    @Column(name = "BROWSEHISTORYNAME")
    private String BrowseHistoryName;
    @Column(name = "BROWSEHISTORYIMG")
    private String BrowseHistoryImg;
    @Column(name = "BROWSEHISTORYPRICE")
    private String BrowseHistoryPrice;

    /**
     * The empty constructor lets the ORM create instances when it reads rows back.
     */
    public BrowseHistoryEntity() {
    }

    public BrowseHistoryEntity(String browseHistoryId, Date browseHistoryTime, String browseHistoryName, String browseHistoryImg, String browseHistoryPrice) {
        BrowseHistoryId = browseHistoryId;
        BrowseHistoryTime = browseHistoryTime;
        BrowseHistoryName = browseHistoryName;
        BrowseHistoryImg = browseHistoryImg;
        BrowseHistoryPrice = browseHistoryPrice;
    }

    public String getBrowseHistoryId() {
        return BrowseHistoryId;
    }

    public void setBrowseHistoryId(String browseHistoryId) {
        BrowseHistoryId = browseHistoryId;
    }

    public Date getBrowseHistoryTime() {
        return BrowseHistoryTime;
    }

    public void setBrowseHistoryTime(Date browseHistoryTime) {
        BrowseHistoryTime = browseHistoryTime;
    }

    public String getBrowseHistoryName() {
        return BrowseHistoryName;
    }

    public void setBrowseHistoryName(String browseHistoryName) {
        BrowseHistoryName = browseHistoryName;
    }

    public String getBrowseHistoryImg() {
        return BrowseHistoryImg;
    }

    public void setBrowseHistoryImg(String browseHistoryImg) {
        BrowseHistoryImg = browseHistoryImg;
    }

    public String getBrowseHistoryPrice() {
        return BrowseHistoryPrice;
    }

    public void setBrowseHistoryPrice(String browseHistoryPrice) {
        BrowseHistoryPrice = browseHistoryPrice;
    }

    @Override
    public String toString() {
        // Builds a one-line text of all five fields for logging.
        return "BrowseHistoryEntity{" +
                ", BrowseHistoryId='" + BrowseHistoryId + '\'' +
                ", BrowseHistoryTime=" + BrowseHistoryTime +
                ", BrowseHistoryName='" + BrowseHistoryName + '\'' +
                ", BrowseHistoryImg='" + BrowseHistoryImg + '\'' +
                ", BrowseHistoryPrice='" + BrowseHistoryPrice + '\'' +
                '}';
    }
}
