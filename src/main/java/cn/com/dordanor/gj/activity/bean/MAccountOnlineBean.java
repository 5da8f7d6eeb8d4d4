/*
 * Holds seven string values, among them two token strings and a user name and mobile, and
 * implements the framework's AbsNetBean interface. The interface methods are fixed stubs: getCode
 * always returns 0, and the result and error setters discard their argument. All of the state this
 * object carries is in the seven plain fields.
 */
package cn.com.dordanor.gj.activity.bean;

import com.szw.framelibrary.utils.net.AbsNetBean;

import org.jetbrains.annotations.NotNull;

public class MAccountOnlineBean implements AbsNetBean {

    private String APIVersion;
    private String APIVersionAddr;
    private String UserRealName;
    private String UserMobile;
    private String DepID;
    private String Access_token;
    private String Token_type;

    public String getAPIVersion() {
        return APIVersion;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }

    public String getAPIVersionAddr() {
        return APIVersionAddr;
    }

    public void setAPIVersionAddr(String APIVersionAddr) {
        this.APIVersionAddr = APIVersionAddr;
    }

    public String getUserRealName() {
        return UserRealName;
    }

    public void setUserRealName(String UserRealName) {
        this.UserRealName = UserRealName;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String UserMobile) {
        this.UserMobile = UserMobile;
    }

    public String getDepID() {
        return DepID;
    }

    public void setDepID(String DepID) {
        this.DepID = DepID;
    }

    public String getAccess_token() {
        return Access_token;
    }

    public void setAccess_token(String Access_token) {
        this.Access_token = Access_token;
    }

    public String getToken_type() {
        return Token_type;
    }

    public void setToken_type(String Token_type) {
        this.Token_type = Token_type;
    }

    /**
     * Returns 0 whatever the fields hold, so any caller that branches on the code sees the same
     * value for every instance.
     */
    @Override
    public int getCode() {
        return 0;
    }


    @NotNull
    @Override
    public String getResult() {
        return null;
    }

    /**
     * The body is empty, so the string passed in is not stored and getResult is not affected.
     */
    @Override
    public void setResult(@NotNull String s) {

    }

    @NotNull
    @Override
    public String getMessError() {
        return null;
    }

    @Override
    public void setMessError(@NotNull String s) {

    }
}
