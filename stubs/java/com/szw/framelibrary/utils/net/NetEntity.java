// Stand-in for com.szw.framelibrary.utils.net.NetEntity (the app's base framework): the server's
// envelope {result, message, info, code_2}, read by Gson under these field names.
package com.szw.framelibrary.utils.net;

public class NetEntity<T> implements AbsNetBean {
    private String result;
    private String message;
    private T info;
    private String code_2;
    private int code;
    private String messError;

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public T getInfo() {
        return info;
    }

    public String getCode_2() {
        return code_2;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessError() {
        return messError;
    }

    @Override
    public void setMessError(String messError) {
        this.messError = messError;
    }
}
