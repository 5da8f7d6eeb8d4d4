// Stand-in for UpdatePlugin's UpdateInfo: what the app's parser read from the server.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isSilent;
    public boolean isForce;
    public boolean isAutoInstall;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}
