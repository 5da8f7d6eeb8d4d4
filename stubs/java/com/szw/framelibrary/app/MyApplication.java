// Stand-in for com.szw.framelibrary.app.MyApplication (the app's base framework): only the salt
// the request signatures use. The app's running Application is cn.com.dordanor.gj.app.MyApplication.
package com.szw.framelibrary.app;

public class MyApplication {
    /** The value is not in the sources; the same placeholder as the app's other request checks. */
    public static final String salt = "REQUEST_CHECK_SALT";
}
