/*
 * Holds eight string values, among them a Date, a Name and Mobile, a machine id and name, and a
 * province and city name, each behind a getter and setter with no checks or conversion.
 */
package cn.com.dordanor.gj.activity.bean;

public class InformationCenterBean {

    private String IP;
    /**
     * Date is kept as text with no format checked, so ordering by it is string ordering unless the
     * caller parses it first.
     */
    private String Date;
    private String Name;
    private String Mobile;
    /**
     * MachineId and MachineName are set separately, and nothing keeps them matching.
     */
    private String MachineId;
    private String MachineName;
    private String ProvinceName;
    private String CityName;

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getMachineId() {
        return MachineId;
    }

    public void setMachineId(String MachineId) {
        this.MachineId = MachineId;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }


}
