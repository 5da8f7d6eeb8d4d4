/*
 * Holds a user's id, profile, role, VIP and balance values as Strings, each behind a getter and
 * setter that do nothing else. It shares every field except UserId with UserInfo, but the two are
 * unrelated types, so moving data between them means copying each field by hand.
 */
package cn.com.dordanor.gj.entities;

public class User {

	private String UserId;
	private String Name;
	private String HeadImg;
	private String CarDealerState;
	private String RoleIdentity;
	private String IsReceive1;
	private String IsReceive2;
	private String IsVIP;
	private String VIP;
	private String VIPExpiredDate;
	/**
	 * GJCurrency, sumIntegral and browseCount are counts held as text, so arithmetic on them needs
	 * parsing, and a null or non-numeric value will fail at that point.
	 */
	private String GJCurrency;
	private String sumIntegral;
	private String browseCount;
	private String TrueName;

	public String getVIP() {
		return VIP;
	}

	/**
	 * The parameter has the same name as the field, so this.VIP is what makes the assignment reach
	 * the field; the setters for VIPExpiredDate, GJCurrency, sumIntegral and browseCount rely on
	 * this. for the same reason.
	 */
	public void setVIP(String VIP) {
		this.VIP = VIP;
	}

	public String getIsVIP() {
		return IsVIP;
	}

	public void setIsVIP(String isVIP) {
		IsVIP = isVIP;
	}

	public String getVIPExpiredDate() {
		return VIPExpiredDate;
	}

	public void setVIPExpiredDate(String VIPExpiredDate) {
		this.VIPExpiredDate = VIPExpiredDate;
	}

	public String getGJCurrency() {
		return GJCurrency;
	}

	public void setGJCurrency(String GJCurrency) {
		this.GJCurrency = GJCurrency;
	}

	public String getSumIntegral() {
		return sumIntegral;
	}

	public void setSumIntegral(String sumIntegral) {
		this.sumIntegral = sumIntegral;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getCarDealerState() {
		return CarDealerState;
	}

	public void setCarDealerState(String carDealerState) {
		CarDealerState = carDealerState;
	}

	public String getRoleIdentity() {
		return RoleIdentity;
	}

	public void setRoleIdentity(String roleIdentity) {
		RoleIdentity = roleIdentity;
	}

	public String getIsReceive1() {
		return IsReceive1;
	}

	public void setIsReceive1(String isReceive1) {
		IsReceive1 = isReceive1;
	}

	public String getIsReceive2() {
		return IsReceive2;
	}

	public void setIsReceive2(String isReceive2) {
		IsReceive2 = isReceive2;
	}
}
