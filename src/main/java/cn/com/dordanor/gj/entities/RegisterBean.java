package cn.com.dordanor.gj.entities;

/**
 * Answer of Register: the points granted at sign-up.
 */
public class RegisterBean {

    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
