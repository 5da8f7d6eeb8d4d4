// Stand-in for com.szw.framelibrary.utils.net.AbsNetBean (the app's base framework): what every
// answer of the server carries.
package com.szw.framelibrary.utils.net;

public interface AbsNetBean {
    int getCode();

    String getResult();

    void setResult(String result);

    String getMessError();

    void setMessError(String messError);
}
