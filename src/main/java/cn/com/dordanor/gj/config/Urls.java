/*
 * Holds the server endpoint addresses as public static strings, each computed once when the class
 * is initialized. The host comes from the gj.server system property, with a fixed default. Most
 * fields append a path to url, which adds "/App/" to that host. A few append "/APP/User/..." or
 * "/finance/..." directly to img_url instead. Static fields are initialized in declaration order,
 * so each derived string captures the base values at that moment. Every field is non-final and
 * mutable, but reassigning a base later does not rebuild the strings already derived from it.
 */
package cn.com.dordanor.gj.config;

/**
 * Only static String fields; nothing needs an instance, and every value is fixed at
 * class-initialization time unless some caller overwrites a field.
 */
public class Urls {
	/**
	 * Mutable public field with no derived fields here; whatever a caller stores in it is read
	 * wherever it is referenced, not copied into any URL below.
	 */
	public static String APP_ID = "";
	public static String img_url = System.getProperty("gj.server", "https://api.carmarket.example");
	public static String url = img_url + "/App/";

	// 登录接口
	public static String LOGIN_URL = url + "User/Login.aspx";

	/**
	 * Both follow the usual pattern of url plus a folder and page. Changing url after
	 * initialization leaves these two strings unchanged.
	 */
	public static String Login_State = url+"User/Login_State.aspx";
	/**
	 * Paths under url are case-sensitive as written here ("Machine/"), and nothing in this class
	 * normalizes them.
	 */
	public static String CallPhone = url+"Machine/CallPhone.aspx";
	
	// 验证码(获取验证码)
	public static String VERIFYCODE_URL = url + "User/VerifyCode.aspx";
	// 找回密码
	public static String FindPassword = url + "User/FindPassword.aspx";
	// 注册
	public static String REGISTER_URL = url + "User/Register.aspx";

	// 主页Banner
	public static String MAIN_BANNER_URL = url + "Home/BannerList.aspx";
	// 首页-车辆数
	public static String MAIN_MACHINECOUNT_URL = url + "Home/MachineCount.aspx";
	// 首页-热销车型(点击热搜词)
	public static String MAIN_HOTCATEGORY_URL = url + "Home/HotModels.aspx";
	// 首页-热销品牌(点击热搜词)
	public static String MAIN_HOTMODELS_URL = url + "Home/HotBrand.aspx";
	// 首页-推荐好车(无搜索条件)
	public static String MAIN_MACHINELIST_URL = url + "Home/MachineList_New.aspx";

	// 买车-车辆列表
	public static String BUYCAR_MACHINELIST_URL = url + "Machine/MachineList.aspx";
	// 买车-车辆详细信息
	public static String BUYCAR_MACHINEDETAIL_URL = url + "Machine/MachineDetail.aspx";
	// 买车-收藏车辆
	public static String BUYCAR_COLLECTION_URL = url + "User/CollectAction.aspx";

	// 公共-车辆类型筛选
	public static String MACHINE_URL = url + "BasicData/CategoryList.aspx";
	// 公共-车辆品牌筛选
	public static String MACHINE_BRANDS_URL = url + "BasicData/BrandList.aspx";
	// 公共-车辆型号筛选
	public static String MACHINE_TYPE_URL = url + "BasicData/ModelList.aspx";
	// 公共-个人中心车辆信息评估
	public static String MACHINE_ASSESS_URL = url + "Machine/PublishMachineEvaluation.aspx";
	// 公共-个人中心发布求购
	public static String MACHINE_BUYCAR_URL = url + "Machine/PublishMachineBuyInfo.aspx";
	// 公共-个人中心发布售车
	public static String MACHINE_SALECAR_URL = url + "Machine/PublishMachineSellInfo.aspx";

	// 我的-求购列表
	public static String MINE_ASKTOBUY_URL = url + "Machine/MachineBuyInfoList.aspx";
	// 我的-求购信息详情
	public static String MINE_ASKTOBUYDETAIL_URL = url + "Machine/MachineBuyOrderDetail.aspx";
	// 我的-申请车辆检测
	public static String MINE_APPLYMACHINECHECK_URL = url + "Machine/ApplyMachineCheck.aspx";
	// 我的-车辆刷新
	public static String MINE_REFRESHMACHINE_URL = url + "Machine/RefreshMachine.aspx";
	// 我的-车辆改价
	public static String MINE_MACHINEMODIFYPRICE_URL = url + "Machine/MachineModifyPrice.aspx";
	// 我的-车辆下架
	public static String MINE_MACHINESOLDOUT_URL = url + "Machine/MachineSoldOut.aspx";

	// 买车-获取全部品牌列表
	public static String BUYCAR_ALLBRANDLIST_URL = url + "BasicData/BrandListForAndroid.aspx";
	// 买车-获取省份城市信息
	public static String BUYCAR_PROVINCECITYLISTFORANDROID_URL = url + "BasicData/ProvinceCityListForAndroid.aspx";
	// 首页-热搜车型,热搜品牌
	public static String MAIN_HOTSEARCH_URL = url + "Home/HotSearch.aspx";
	// 首页-全部地区(获取区县信息)
	public static String MAIN_AREALISTFORANDROID_URL = url + "BasicData/AreaListForAndroid.aspx";

	// 我的-个人信息保存
	public static String MINE_CHANGEUSERINFO_URL = url + "User/ModifyInfo.aspx";
	// 我的-我要卖车列表
	public static String MINE_MACHINESELLINFOLIST_URL = url + "Machine/MachineSellInfoList.aspx";
	// 我的-我要卖车详情
	public static String MINE_MACHINESELLINFODETAIL_URL = url + "Machine/MachineSellInfoDetail.aspx";
	// 我的-修改我要卖车信息
	public static String MINE_EDITMACHINESELLINFO_URL = url + "Machine/EditMachineSellInfo.aspx";
	// 我的-修改密码
	public static String MINE_MODIFYPASSWORD_URL = url + "User/ModifyPassword.aspx";
	// 我的-收藏列表
	public static String MINE_COLLECTLIST_URL = url + "User/CollectList.aspx";
	// 我的-消息中心列表
	public static String MINE_MESSAGELIST_URL = url + "User/MessageList.aspx";
	// 我的-收藏消息总数
	public static String MINE_COLLECTANDMESSAGECOUNT_URL = url + "User/CollectAndMessageCount.aspx";
	// 我的-意见反馈
	public static String MINE_FEEDBACK_URL = url + "User/Feedback.aspx";
	// 我的-卖车列表
	public static String MINE_MACHINEMYSOLDLIST_URL = url + "Machine/MachineMySoldList.aspx";
	// 我的-买车列表
	public static String MINE_MACHINEMYBUYLIST_URL = url + "Machine/MachineMyBuyList.aspx";

	//求购列表
	public static String SeekPurchaseList = url + "SeekPurchase/SeekPurchaseList.aspx";
	// 积分记录
	public static String MyScoreRecord = url + "Score/MyScoreRecord.aspx";
	//积分
	public static String MyScore = url + "Score/MyScore.aspx";
	//购买积分信息
	public static String ScorePayInfo = url+"Score/ScorePayInfo.aspx";
	//购买积分保存订单
	public static String ScoreAliPay = url+"AliPayment/Signature.aspx";
	/**
	 * Companion to ScoreAliPay: same "Signature.aspx" page name under a different folder ("wx/"),
	 * so the two payment channels differ only in that segment.
	 */
	public static String ScoreWeChatPay = url+"wx/Signature.aspx";
	//支付结果
	public static String ScorePayState = url+"Score/ScorePayState.aspx";
	//我的车辆列表
	public static String MyMachineList = url+"Machine/MyMachineList.aspx";
	//个人信息
	public static String UserInfo = url+"User/UserInfo.aspx";
	//申请试投车辆
	public static String CallOfIntegral = url+"Machine/CallOfIntegral.aspx";
	//确认试投车辆
	public static String CallOfIntegralConform = url+"Machine/CallOfIntegralConform.aspx";
	//升级
	public static String Upgrade = url+"Upgrade.aspx";
	//积分
	public static String integral = url+"integral.aspx";
	//金融
	public static String finance = img_url+"/finance/index.aspx";
	//申请金融车辆
	public static String LoanApply = url+"Machine/LoanApply.aspx";
	//已成交车辆
	public static String DealFinished = url+"Home/DealFinished.aspx";
	//是否有新消息
	public static String IsHaveNewMsg = url+"User/IsHaveNewMsg.aspx";
	/**
	 * Placed among the message and machine queries but carries no comment; it points at the
	 * Machine folder like the buy-car detail endpoints above.
	 */
	public static String IsViewMachine = url+"Machine/IsViewMachine.aspx";
	//领取红包
	public static String ReciveRedEnvelope = url+"Home/ReciveRedEnvelope.aspx";
	//红包活动触发
	public static String RedEnvelopeActivitiy = url+"Home/RedEnvelopeActivitiy.aspx";
	//猜你喜欢车辆列表
	public static String AlikeMachineList = url+"Home/AlikeMachineList.aspx";
	//平台帮助
	public static String PlatformHelp = url+"User/PlatformHelp.aspx";
	//上传评估车辆视频
	public static String UploadMachineVideo = url+"Machine/UploadMachineVideo.aspx";
	//VIP升级套餐信息
	public static String VIPPackage = url+"User/VIPPackage.aspx";
	//vip价格信息
	public static String VIPPayPrice = url+"User/VIPPayPrice.aspx";
	//VIP调用支付宝
	public static String VIPAliPay = url+"User/VIPAliPay/Signature.aspx";
	//VIP调用微信
	public static String VIPwx = url+"User/VIPwx/Signature.aspx";
	//付款结果
	public static String VIPPayState = url+"User/VIPPayState.aspx";
	//国金币积分记录
	public static String Record = url+"GJCurrency/Record.aspx";
	//国金币信息
	public static String GJCurrencyInfo = url+"GJCurrency/Info.aspx";
	//国金币最低提现
	public static String LeastWithdraw = url+"GJCurrency/LeastWithdraw.aspx";
	//国金币提现
	public static String WithdrawCash = url+"GJCurrency/WithdrawCash.aspx";
	//国金币推广人员信息
	public static String MemberPopularizeInfo = url+"User/MemberPopularizeInfo.aspx";
	//国金币分成列表
	public static String MemberPopularizeIncomeList = url+"User/MemberPopularizeIncomeList.aspx";
	//国金币分成车辆记录
	public static String PopularizeIncomeRecord = url+"User/PopularizeIncomeRecord.aspx";
	/**
	 * Sits in the Home folder alongside AccountList further down, both derived from url.
	 */
	public static String RecAccount = url+"Home/RecAccount.aspx";
	
	/**
	 * These three use three different folders (BasicData, Home, Machine) under the same url base,
	 * so moving one page only affects its own field.
	 */
	public static String CityList = url+"BasicData/CityList.aspx";
	/**
	 * Home-folder query, built the same way as the other home-page endpoints.
	 */
	public static String HotCity = url+"Home/HotCity.aspx";
	/**
	 * Machine-folder listing, parallel to BUYCAR_MACHINELIST_URL but a separate page.
	 */
	public static String NearbyMachineList = url+"Machine/NearbyMachineList.aspx";
	//发现-精彩纷呈
	public static String AccountList = url+"Home/AccountList.aspx";
	
	//车商号
	public static String MerchantNumberInfo = url+"Machine/MerchantNumberInfo.aspx";
	//关注
	public static String FollowAction = url+"User/FollowAction.aspx";
	
	//个人信息页面-车商认证
	public static String CarDealerInfo = url+"Machine/CarDealerInfo.aspx";
	//门店认证
	public static String StoreAuthentication = url+"Machine/StoreAuthentication.aspx";
	//TA的货源
	public static String TA_Supply = url+"Machine/TA_Supply.aspx";
	//我的销售顾问
	public static String SalesConsultantList = url+"User/SalesConsultantList.aspx";
	//浏览历史
	public static String BrowseList = url+"User/BrowseList.aspx";
	
	//国际车商认证接口
	public static String GJCSContactInfo = img_url+"/APP/User/GJCSContactInfo";
	//国际门店认证接口
	public static String StoreStatisticsInfo = img_url+"/APP/User/StoreStatisticsInfo.aspx";
	/**
	 * Like its neighbours, this one is built from img_url plus "/APP/User/", not from url. Its
	 * casing is "/APP/" where url uses "/App/", so changing url alone will not move it.
	 */
	public static String GJCSVisitingcardInfo = img_url+"/APP/User/GJCSVisitingcardInfo.aspx";
	
	/**
	 * Same img_url-based "/APP/User/" pattern; it follows img_url but not any later change to url.
	 */
	public static String DSHCertificationInfo = img_url+"/APP/User/DSHCertificationInfo.aspx";
	//支付界面--打算合基础版
	public static String DSHPackageServiceInfo = img_url+"/APP/User/DSHPackageServiceInfo.aspx";
	
	/**
	 * Also built directly on img_url, in the same group as DSHPackageServiceInfo and the agreement
	 * pages below.
	 */
	public static String DSHStoreVisitingcardInfo = img_url+"/APP/User/DSHStoreVisitingcardInfo.aspx";
	//真实姓名认证
	public static String TrueNameCertificationInfo = img_url+"/APP/User/TrueNameCertificationInfo.aspx";
	
	
	//国际车商
	public static String GJCSServiceAgreement = img_url+"/APP/User/GJCSServiceAgreement.aspx";
	//打算号
	public static String DSHServiceAgreement = img_url+"/APP/User/DSHServiceAgreement.aspx";
	
	// 我的-设置保存
	public static String MODIFY_SETTING_URL = url + "User/ModifySetting.aspx";
	// 修改密码输入密码-验证
	public static String CHECK_PASSWORD_URL = url + "User/CheckPassword.aspx";
	// 退出登录
	public static String LOGOUT_URL = url + "User/Logout.aspx";
	// 关注列表
	public static String FollowList = url + "User/FollowList.aspx";
	// 信息中心列表
	public static String InformationCenterList = url + "User/InformationCenterList.aspx";
	// 查看货源列表
	public static String ViewSupplyList = url + "User/ViewSupplyList.aspx";
	// 匿名查看货源列表
	public static String ViewSupplyList_NotLogin = url + "User/ViewSupplyList_NotLogin.aspx";
	//上传车辆图片
	public static String UploadMachinePhoto = url + "Machine/UploadMachinePhoto.aspx";//上传车辆图片
	//添加销售顾问
	public static String  AddSalesConsultant = url + "User/AddSalesConsultant.aspx";
	//修改销售顾问
	public static String UpdateSalesConsultant = url + "User/UpdateSalesConsultant.aspx";
	//删除销售顾问
	public static String DeleteSalesConsultant = url + "User/DeleteSalesConsultant.aspx";
	
	//一键同步微信二维码
	public static String OneClickSync = url + "User/OneClickSync.aspx";
	//快速匹配
	public static String  QuickMatch= url + "User/QuickMatch.aspx";
	
	/**
	 * Stored under BasicData like the category and brand lists; the trailing comment duplicates
	 * the intent of a leading one used elsewhere.
	 */
	public static String  StoreCategory= url + "BasicData/StoreCategory.aspx";//门店分类
	
	//刷新车辆
	public static String  RefreshMachine= url + "Machine/RefreshMachine.aspx";
	
	//刷新积分
	public static String  ShuaXinJiFen =url+"User/RefreshCar.aspx"; 
	
	//认证申请
	public static String  ApplyCertification =url+"User/ApplyCertification.aspx";
	
	//申请车商认证界面
	public static String ApplyCarDealer = url + "User/ApplyCarDealer.aspx";
	
	//申请车商认证
	public static String ApplyCarDealerInfo = url + "User/ApplyCarDealerInfo.aspx";
	
	//申请车商号界面
	public static String ApplyMerchantNumber = url + "User/ApplyMerchantNumber.aspx";
	
	//申请车商号
	public static String ApplyMerchantNumberInfo = url + "User/ApplyMerchantNumberInfo.aspx";
	
	//车商套餐支付界面
	public static String MerchantNumberSetMeal = url + "User/MerchantNumberSetMeal2.aspx";
	
	/**
	 * With the two lines below, forms a payment trio mirroring the VIP one: an AliPay signature
	 * page, a WeChat signature page under a parallel folder, and a pay-state query, all under
	 * "User/".
	 */
	public static String AuthenticationAliPay = url + "User/AuthenticationAliPay/Signature.aspx";
	/**
	 * Differs from AuthenticationAliPay only in the folder segment before "/Signature.aspx".
	 */
	public static String Authenticationwx = url + "User/Authenticationwx/Signature.aspx";
	/**
	 * The state query shares the "Authentication" prefix with the two signature endpoints above
	 * it.
	 */
	public static String AuthenticationPayState = url + "User/AuthenticationPayState.aspx";
	
	//发布委托评估车辆
	public static String PublishEntrustmentAssessment = url + "Machine/PublishEntrustmentAssessment.aspx";
	//发布委托拍卖
	public static String PublishEntrustAuction = url + "Machine/PublishEntrustAuction.aspx";
	//委托评估问题接口
	public static String AssessmentQuestion = url + "Machine/AssessmentQuestion.aspx";
	//校验验证码短信是否一致
	public static String CheckVerifyCode = url + "User/CheckVerifyCode.aspx";
	//验证码登录
	public static String LoginWithMsgCode = url + "User/LoginWithMsgCode.aspx";
	//填写邀请人
	public static String SetInviter = url + "User/SetInviter.aspx";
	
	//检测车辆是否可以发布
	public static String CheckPublishMachine = url + "Machine/CheckPublishMachine.aspx";
	
	/**
	 * Location lookup under BasicData, derived from url like the rest of this final group.
	 */
	public static String MyLocation = url + "BasicData/MyLocation.aspx";
	/**
	 * Resolves to exactly the same string as MACHINE_BRANDS_URL. Both fields are independent
	 * copies, so overwriting one at runtime does not change the other.
	 */
	public static String BrandList = url + "BasicData/BrandList.aspx";
	/**
	 * Holds the same value as BUYCAR_PROVINCECITYLISTFORANDROID_URL,
	 * "BasicData/ProvinceCityListForAndroid.aspx" under url, under a different name.
	 */
	public static String ProvinceCityList = url + "BasicData/ProvinceCityListForAndroid.aspx";
	/**
	 * User-folder page, built on url like the other "User/" endpoints.
	 */
	public static String MyRights = url + "User/MyRights.aspx";
	/**
	 * Home-folder page distinct from MAIN_HOTMODELS_URL ("Home/HotBrand.aspx") and
	 * MAIN_HOTCATEGORY_URL ("Home/HotModels.aspx"); all three are separate strings.
	 */
	public static String HotBrandOfModel = url + "Home/HotBrandOfModel.aspx";
}
