/*
 * Plain bean for one red-envelope campaign: id, title, subtitle and the envelope value, all
 * strings with getters and setters.
 */
package cn.com.dordanor.gj.entities;

/**
 * The current red-envelope campaign; an empty redEnvelope means none to show.
 */
public class RedPacketEntity {

    private String id;
    private String title;
    private String subtitle;
    /**
     * A caller that tests this field for empty must also handle null, since it stays null when
     * unset.
     */
    private String redEnvelope;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(String redEnvelope) {
        this.redEnvelope = redEnvelope;
    }
}
