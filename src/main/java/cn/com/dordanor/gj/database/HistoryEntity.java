/*
 * Plain holder for one history row: its _id column read as a string and its keyword text, filled
 * by DatabaseManager.selectHistory.
 */
package cn.com.dordanor.gj.database;

public class HistoryEntity {

    private String historyId;
    
    private String historyInfo;
    

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(String historyInfo) {
        this.historyInfo = historyInfo;
    }
}
