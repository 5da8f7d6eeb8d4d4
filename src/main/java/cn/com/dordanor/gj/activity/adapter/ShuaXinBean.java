/*
 * Holds message and result strings plus an Info object with MyIntegral and RefreshCarIntegral
 * strings.
 */
package cn.com.dordanor.gj.activity.adapter;

public class ShuaXinBean {
    public String message;
    public String result;
    public Info info;
    class Info{
        public String MyIntegral;
        public String RefreshCarIntegral;
    }
}
