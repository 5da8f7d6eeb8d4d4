/*
 * Holds a fuller account profile than User: the same name, avatar, role, VIP and balance values
 * plus certification, merchant-number, service-end, sync, inviter, follow-count and release
 * values, all as Strings. Each getter returns its field and each setter stores its argument
 * unchanged, so every value is null until set and no flag is checked against another. It has no
 * UserId field, so an instance alone does not say which user it describes.
 */
package cn.com.dordanor.gj.entities;

public class UserInfo {

	private String Name;
	private String HeadImg;
	private String ApplyCertificationState;
	private String CarDealerState;
	private String MerchantNumberState;
	/**
	 * ServiceEndDate and VIPExpiredDate are text, so any date comparison requires parsing them
	 * first in a format this class does not fix.
	 */
	private String ServiceEndDate;
	private String OneClickSyncState;
	/**
	 * notApply, releaseSupplyFlag, isHaveInviter, sumIntegral and browseCount start lowercase
	 * while most fields are capitalised; their setters, like those for VIP, VIPExpiredDate and
	 * GJCurrency, need this. because each parameter shares its field's name.
	 */
	private String notApply;
	private String releaseSupplyFlag;
	private String RoleIdentity;
	/**
	 * IsVIP and VIP are separate fields with separate setters, so nothing here keeps them
	 * consistent with each other or with VIPExpiredDate.
	 */
	private String IsVIP;
	/**
	 * IsReceive1 and IsReceive2 are two independent flags with their own accessors; setting one
	 * never touches the other.
	 */
	private String IsReceive1;
	private String IsReceive2;
	private String isHaveInviter;
	/**
	 * FollowCount is a number held as a String; parse it before any arithmetic, where a null or
	 * non-numeric value will throw rather than here.
	 */
	private String FollowCount;
	private String VIP;
	private String TrueName;
	private String VIPExpiredDate;
	private String GJCurrency;
	private String sumIntegral;
	private String browseCount;

	public String getIsHaveInviter() {
		return isHaveInviter;
	}

	public void setIsHaveInviter(String isHaveInviter) {
		this.isHaveInviter = isHaveInviter;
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

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public String getVIP() {
		return VIP;
	}

	public void setVIP(String VIP) {
		this.VIP = VIP;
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

	public String getRoleIdentity() {
		return RoleIdentity;
	}

	public void setRoleIdentity(String roleIdentity) {
		RoleIdentity = roleIdentity;
	}

	public String getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(String followCount) {
		FollowCount = followCount;
	}

	public String getApplyCertificationState() {
		return ApplyCertificationState;
	}

	public void setApplyCertificationState(String applyCertificationState) {
		ApplyCertificationState = applyCertificationState;
	}

	public String getCarDealerState() {
		return CarDealerState;
	}

	public void setCarDealerState(String carDealerState) {
		CarDealerState = carDealerState;
	}

	public String getMerchantNumberState() {
		return MerchantNumberState;
	}

	public void setMerchantNumberState(String merchantNumberState) {
		MerchantNumberState = merchantNumberState;
	}

	public String getServiceEndDate() {
		return ServiceEndDate;
	}

	public void setServiceEndDate(String serviceEndDate) {
		ServiceEndDate = serviceEndDate;
	}

	public String getOneClickSyncState() {
		return OneClickSyncState;
	}

	public void setOneClickSyncState(String oneClickSyncState) {
		OneClickSyncState = oneClickSyncState;
	}

	public String getNotApply() {
		return notApply;
	}

	public void setNotApply(String notApply) {
		this.notApply = notApply;
	}

	public String getReleaseSupplyFlag() {
		return releaseSupplyFlag;
	}

	public void setReleaseSupplyFlag(String releaseSupplyFlag) {
		this.releaseSupplyFlag = releaseSupplyFlag;
	}

	public String getIsVIP() {
		return IsVIP;
	}

	public void setIsVIP(String isVIP) {
		IsVIP = isVIP;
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
