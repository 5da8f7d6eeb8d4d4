/*
 * Carries two counts, collections and messages, as strings; callers must parse them before doing
 * arithmetic, and an empty or non-numeric value is not rejected here.
 */
package cn.com.dordanor.gj.entities;

public class CollectAndMsgCountEntity {

    private String CollectCount;
    private String MessageCount;

    public String getCollectCount() {
        return CollectCount;
    }

    public void setCollectCount(String CollectCount) {
        this.CollectCount = CollectCount;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String MessageCount) {
        this.MessageCount = MessageCount;
    }
}
