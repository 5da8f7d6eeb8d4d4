/*
 * Parses a JSON string into ShuaXinBean with Gson and returns the info.RefreshCarIntegral value as
 * an int.
 */
package cn.com.dordanor.gj.activity.adapter;

import com.google.gson.Gson;

public class HttpUtils {

    public static int Shuaxin(String s) {
        int i;
        Gson gson = new Gson();
        ShuaXinBean result = gson.fromJson(s, ShuaXinBean.class);
        i = Integer.valueOf(result.info.RefreshCarIntegral);
        return i;
    }
}
