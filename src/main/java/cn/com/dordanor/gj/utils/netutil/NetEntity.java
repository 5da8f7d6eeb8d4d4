package cn.com.dordanor.gj.utils.netutil;

/**
 * The server's reply envelope: result ("success" or not), message (text for the user) and info
 * (the payload, parsed into T).
 */
public class NetEntity<T> {
    private String result;
    private String message;
    private T info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
