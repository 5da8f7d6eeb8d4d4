// Stand-in for ShareSDK's OnekeyShare. The share service can't be had here: show() offers the
// title, text and link to Android's share sheet instead.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title, titleUrl, text, imagePath, imageUrl, url, comment, site, siteUrl;

    /** No platform sign-in here, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() { }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        // show() sends only the text and one link in this stub: the image set through setImagePath
        // or setImageUrl and the comment are dropped, whereas ShareSDK's OnekeyShare passes the
        // image on to the chosen platform.
        for (String part : new String[]{text, url != null ? url : titleUrl != null ? titleUrl : siteUrl}) {
            if (part != null && !part.isEmpty()) body.append(body.length() > 0 ? "\n" : "").append(part);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title != null ? title : site);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
