/*
 * Wraps each server endpoint the app calls in one method that builds a string-keyed form map, adds
 * the logged-in user id or device details where that endpoint needs them, and posts the map
 * through OkGo. Every request method takes a nullable Context and a listener lambda, and sends
 * nothing when the context is null. The map and listener, and usually the context, are handed to
 * an endpoint-specific callback class that delivers the typed result. Every request is tagged with
 * this singleton object, so a cancel by that tag reaches all requests issued here. Some calls add
 * a requestCheck field, which is the MD5 of selected inputs joined with a fixed salt literal. The
 * online-assessment calls near the end use a base address from the gj.server system property, with
 * raw or bean responses instead of the NetEntity wrapper.
 */
package cn.com.dordanor.gj

import android.content.Context
import android.os.Build
import android.text.TextUtils

import cn.com.dordanor.gj.activity.base.AssessmentQuestion
import cn.com.dordanor.gj.activity.base.UploadMachinePhoto
import cn.com.dordanor.gj.activity.bean.ApplyCarDealerInfo
import cn.com.dordanor.gj.activity.bean.ApplyMerchantNumberInfo
import cn.com.dordanor.gj.activity.bean.BrowseList
import cn.com.dordanor.gj.activity.bean.BuyCarBrandBean
import cn.com.dordanor.gj.activity.bean.BuyCarCityBean
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean
import cn.com.dordanor.gj.activity.bean.InformationCenterBean
import cn.com.dordanor.gj.activity.bean.MAccountOnlineBean
import cn.com.dordanor.gj.activity.bean.MachineListBean
import cn.com.dordanor.gj.activity.bean.MachineSellInfoList
import cn.com.dordanor.gj.activity.bean.MerchantNumberSetMeal
import cn.com.dordanor.gj.activity.bean.MyRights
import cn.com.dordanor.gj.activity.bean.QuickMatch
import cn.com.dordanor.gj.activity.bean.SalesConsultantBean
import cn.com.dordanor.gj.activity.bean.SeekPurchaseListBean
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.AccountListEntity
import cn.com.dordanor.gj.entities.BalanceBean
import cn.com.dordanor.gj.entities.BalanceFilterBean
import cn.com.dordanor.gj.entities.BalanceItemBean
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.entities.InfoEntity
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.entities.ModifyInfo
import cn.com.dordanor.gj.entities.MyLocation
import cn.com.dordanor.gj.entities.NewsBean
import cn.com.dordanor.gj.entities.PlaceBean
import cn.com.dordanor.gj.entities.PlaceItemBean
import cn.com.dordanor.gj.entities.RechargeVipBean
import cn.com.dordanor.gj.entities.RechargeVipPriceBean
import cn.com.dordanor.gj.entities.RedPacketEntity
import cn.com.dordanor.gj.entities.RegisterBean
import cn.com.dordanor.gj.entities.UpLoadBean
import cn.com.dordanor.gj.entities.User
import cn.com.dordanor.gj.entities.UserInfo
import cn.com.dordanor.gj.entities.storeAuthenticationBean
import cn.com.dordanor.gj.utils.DeviceUuidFactory
import cn.com.dordanor.gj.utils.Utils
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.AppUtils
import com.lzy.okgo.OkGo
import com.szw.framelibrary.utils.net.NetEntity

import java.io.File

/**
 * Holds no fields, so its methods can be called from any screen in any order. The state the
 * methods share is the OkGo tag (the object itself) and the login id, which each method reads from
 * MyApplication at call time and never caches.
 */
object DataCtrlClass {

    /**
     * 成交详情列表
     */
    fun dealFinished(context: Context?, listener:(ArrayList<NewsBean>?)->Unit) {
        // Nothing is added, so the post carries an empty form body. As in every method below, a
        // null context means no request is sent and the listener is never invoked, so callers must
        // not wait on it in that case.
        val params = HashMap<String, String>()

        if (context != null)
            OkGo.post<NetEntity<ArrayList<NewsBean>>>(Urls.DealFinished).params(params).tag(this).execute(DealFinishedCallback(context,context,params,listener))
    }

    /**
     * 相似机械推荐
     */
    fun alikeMachineList(context: Context?,mid:String,page:String,listener:(ArrayList<MainEntity.MainMachineListEntity>?)->Unit){
        // mid and page are forwarded unchanged as strings under lowercase keys. The map entries
        // become form field names verbatim, so these keys must not be switched to the capitalized
        // style used by most other calls.
        val params = HashMap<String, String>()
        params.put("mid",mid)
        params.put("page",page)
        if (context != null)
            OkGo.post<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(Urls.AlikeMachineList).params(params).tag(this).execute(AlikeMachineListCallback(context,context,params,listener))
    }

    //是否有新消息
    fun isHaveNewMsg(context: Context?,listener:(String?)->Unit){
        val params = HashMap<String, String>()
        // This endpoint takes the login id under lowercase uid, while most methods here use
        // UserId; the result arrives as a plain String through IsHaveNewMsgCallback.
        val uid = MyApplication.getLoginUserId()
        params.put("uid",uid)
        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.IsHaveNewMsg).params(params).tag(this).execute(IsHaveNewMsgCallback(context,context,params,listener))
    }

    /**
     * 是否浏览机械
     */
    fun isViewMachine(context: Context?,listener:(InfoEntity?)->Unit){
        val params = HashMap<String, String>()
        val uid = MyApplication.getLoginUserId()
        // Here the same login id is sent as UserId, and the callback is typed to deliver an
        // InfoEntity.
        params.put("UserId",uid)
        if (context != null)
            OkGo.post<NetEntity<InfoEntity>>(Urls.IsViewMachine).params(params).tag(this).execute(IsViewMachineCallback(context,context,params,listener))
    }

    /**
     * 领取红包
     */
    fun reciveRedEnvelope(context: Context?,redId:String,listener:(String?)->Unit){
        val params = HashMap<String, String>()
        val uid = MyApplication.getLoginUserId()
        params.put("UserId",uid)
        // redId is sent under the key RedEnvelopeActivitiyId, spelled exactly as written;
        // alongside it goes the current login id.
        params.put("RedEnvelopeActivitiyId",redId)
        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.ReciveRedEnvelope).params(params).tag(this).execute(ReciveRedEnvelopeCallback(context,context,params,listener))
    }

    /**
     * 专属红包活动
     */
    fun redEnvelopeActivitiy(context: Context?,listener:(RedPacketEntity?)->Unit) {
        val params = HashMap<String, String>()
        val uid = MyApplication.getLoginUserId()
        params.put("UserId",uid)
        if (context != null)
            // Only the login id is sent; the callback is typed for a single RedPacketEntity, not a
            // list.
            OkGo.post<NetEntity<RedPacketEntity>>(Urls.RedEnvelopeActivitiy).params(params).tag(this).execute(RedEnvelopeActivityCallback(context,context,params,listener))
    }

    /**
     * 平台帮买
     */
    fun platformHelp(context: Context?,phone:String,address:String,listener:(NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        params.put("phone",phone)
        params.put("address",address)
        // requestCheck is the MD5 of the phone followed directly by the salt literal, with no
        // separator; for a phone "p1" the hashed text is "p1REQUEST_CHECK_SALT". Changing the
        // field order or the salt on only one side would make the check value differ.
        val md5 = Utils.getMD5(phone + "REQUEST_CHECK_SALT")
        params.put("requestCheck",md5)
        if (context != null)
            // The listener receives the whole NetEntity wrapper, because the payload type is Unit
            // and the caller has to read the envelope itself.
            OkGo.post<NetEntity<Unit>>(Urls.PlatformHelp).params(params).tag(this).execute(PlatformHelpCallback(context,context,params,listener,context))
    }
    /**
     * 上传机械视频
     */
    fun uploadMachineVideo(context: Context?,files: File,listener: (UpLoadBean?)->Unit) {
        val params = HashMap<String,String>()
        val uid = MyApplication.getLoginUserId()
        // The login id travels as an ordinary form field next to the file part added below.
        params.put("UserId",uid)

        if (context != null)
            // Adding the File under MachineVideo makes OkGo send a multipart body; this callback
            // gets the params, the File itself, the context and the listener, in that order.
            OkGo.post<NetEntity<UpLoadBean>>(Urls.UploadMachineVideo).params(params).params("MachineVideo",files).tag(this).execute(UploadMachineVideoCallback(params,files,context,listener))
    }

    /**
     *获取用户信息
     */
    fun userInfo(context: Context?,listener: (UserInfo?)->Unit){
        val params =HashMap<String,String>()
        val uid = MyApplication.getLoginUserId()
        params.put("UserId",uid)
        if (context != null)
            // UserInfoCallback is built from params and listener only, so it receives no context,
            // unlike most callbacks here.
            OkGo.post<NetEntity<UserInfo>>(Urls.UserInfo).params(params).tag(this).execute(UserInfoCallback(params,listener))
    }

    /**
     * VIP套餐列表
     */
    fun VIPPackage(context: Context?,listener:(ArrayList<RechargeVipBean>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        if (context != null)
            // One login id field; the reply is typed as a list of RechargeVipBean packages.
            OkGo.post<NetEntity<ArrayList<RechargeVipBean>>>(Urls.VIPPackage).params(params).tag(this).execute(VIPPackageCallback(context,context,params,listener))
    }

    /**
     * VIP付款
     */
    fun VIPPayPrice(context: Context?,pid:String,listener: (RechargeVipPriceBean?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        // pid identifies the chosen package and is sent as given next to the login id; the typed
        // result is a RechargeVipPriceBean.
        params.put("pid",pid)
        if (context != null)
            OkGo.post<NetEntity<RechargeVipPriceBean>>(Urls.VIPPayPrice).params(params).tag(this).execute(VIPPayPriceCallback(context,context,params,listener))
    }

    /**
     * VIP支付状态
     */
    fun VIPPayState(context: Context?, vipOrderId:String, listener:(NetEntity<Unit>?)->Unit) {
        val params = HashMap<String, String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId", userId)
        params.put("vipOrderId", vipOrderId)
        if (context != null)
            // The order id is sent unchanged; the callback is built without a context, and the
            // listener receives the NetEntity wrapper because the payload is Unit.
            OkGo.post<NetEntity<Unit>>(Urls.VIPPayState).params(params).tag(this).execute(VIPPayStateCallback(params, listener))
    }

    /**
     * 余额交易记录--
     */
    fun record(context: Context?, cid:String, page:String, listener:(BalanceBean?)->Unit) {
        val params = HashMap<String, String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId", userId)
        // cid and page are forwarded as strings exactly as the caller passes them, so page
        // numbering is decided by the caller.
        params.put("cid", cid)
        params.put("page",page)
        if (context != null)
            OkGo.post<NetEntity<BalanceBean>>(Urls.Record).params(params).tag(this).execute(RecordCallback(context,context,params,listener))
    }

    /**
     * 工具币详情
     */
    fun gJCurrencyInfo(context: Context?,listener:(BalanceFilterBean?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        if (context != null)
            // Only the login id is sent; the reply is typed as BalanceFilterBean.
            OkGo.post<NetEntity<BalanceFilterBean>>(Urls.GJCurrencyInfo).params(params).tag(this).execute(GJCurrencyInfoCallback(context,context,params,listener))
    }

    /**
     * 最低提现金额
     */
    fun leastWithdraw(context: Context?,listener:(String?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        if (context != null)
            // Only the login id is sent; the callback is typed to deliver the reply as a String.
            OkGo.post<NetEntity<String>>(Urls.LeastWithdraw).params(params).tag(this).execute(LeastWithdrawCallback(context,context,params,listener))
    }

    /**
     * 提现提交申请扣现金
     */
    fun withdrawCash(context: Context?, money:String, type:String, name:String, account:String,listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        params.put("money",money)
        params.put("type",type)
        params.put("name",name)
        params.put("account",account)
        // The check hash covers the login id, the money string and the salt joined in that order;
        // with id "7" and money "100" the hashed text is "7100REQUEST_CHECK_SALT". type, name and
        // account are not part of the hash.
        val md5 = Utils.getMD5(MyApplication.getLoginUserId() + money + "REQUEST_CHECK_SALT")
        params.put("requestCheck",md5)
        if (context != null)
            // As in platformHelp, the context is passed to the callback both first and last, and
            // the listener gets the NetEntity wrapper.
            OkGo.post<NetEntity<Unit>>(Urls.WithdrawCash).params(params).tag(this).execute(WithdrawCashCallback(context,context,params,listener,context))
    }

    /**
     * 会员推广信息
     */
    fun memberPopularizeInfo(context: Context?, listener:(PlaceBean?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        if (context != null)
            // Only the login id is sent; the reply is typed as PlaceBean.
            OkGo.post<NetEntity<PlaceBean>>(Urls.MemberPopularizeInfo).params(params).tag(this).execute(MemberPopularizeInfoCallback(context,context,params,listener))
    }
    /**
     * 推广收益
     */
    fun memberPopularizeIncomeList(context: Context?, page:String,listener: (ArrayList<PlaceItemBean>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        params.put("page",page)
        if (context != null)
            // page is a String here and is sent unchanged next to the login id.
            OkGo.post<NetEntity<ArrayList<PlaceItemBean>>>(Urls.MemberPopularizeIncomeList).params(params).tag(this).execute(MemberPopularizeIncomeListCallback(context,context,params,listener))
    }

    /**
     * 推广明细
     */
    fun popularizeIncomeRecord(context: Context?, mpId:String, page:String, listener: (ArrayList<BalanceItemBean>?)->Unit) {
        val params = HashMap<String,String>()
        // No login id is sent; mpId alone selects the records, and page is forwarded as given.
        params.put("mpId",mpId)
        params.put("page",page)
        if (context != null)
            OkGo.post<NetEntity<ArrayList<BalanceItemBean>>>(Urls.PopularizeIncomeRecord).params(params).tag(this).execute(PopularizeIncomeRecordCallback(context,context,params,listener))
    }

    /**
     * 附近机械列表
     */
    fun NearbyMachineList(context: Context?,listType: String,cityId:String,page:String, listener:(ArrayList<MainEntity.MainMachineListEntity>?)->Unit) {
        val params = HashMap<String,String>()
        params.put("ListType",listType)
        params.put("cityId",cityId)
        params.put("page",page)
        // PageType is always the fixed value "1"; listType, cityId and page are passed through
        // without checks.
        params.put("PageType","1")
        if (context != null)
            OkGo.post<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(Urls.NearbyMachineList).params(params).tag(this).execute(NearbyMachineListCallback(context,context,params,listener))
    }

    // 认证信息
    fun storeAuthenticationInfo(context: Context?, userId: String,listener: (storeAuthenticationBean?)->Unit) {
        val params = HashMap<String,String>()
        // The id comes from the caller, not from the login session, so this can request the
        // authentication info of any user id it is given.
        params.put("UserId",userId)
        if (context != null)
            OkGo.post<NetEntity<storeAuthenticationBean>>(Urls.StoreAuthentication).params(params).tag(this).execute(StoreAuthenticationInfoCallback(context,context,params,listener))
    }

    /**
     * TA供应
     */
    fun TASupply(context: Context?,userId:String,page: String, listener: (ArrayList<MainEntity.MainMachineListEntity>?)->Unit) {
        val params = HashMap<String,String>()
        // This endpoint uses lowercase userId and takes the id from the caller; PageType is fixed
        // at "1" as in the other machine lists.
        params.put("userId",userId)
        params.put("page",page)
        params.put("PageType","1")
        if (context != null)
            OkGo.post<NetEntity<ArrayList<MainEntity.MainMachineListEntity>>>(Urls.TA_Supply).params(params).tag(this).execute(TASupplyCallback(context,context,params,listener))
    }

    /**
     * 销售顾问列表
     */
    fun SalesConsultantList(context: Context?, userId: String, page:String, listener: (ArrayList<SalesConsultantBean>?)->Unit) {
        val params = HashMap<String,String>()
        // Lowercase userId again, taken from the caller rather than from MyApplication.
        params.put("userId",userId)
        params.put("page",page)
        if (context != null)
            OkGo.post<NetEntity<ArrayList<SalesConsultantBean>>>(Urls.SalesConsultantList).params(params).tag(this).execute(SalesConsultantListCallback(context,context,params,listener))
    }

    /**
     * 浏览中的机械列表
     */
    fun BrowseList(context: Context?, uid: String, page:String, listener: (ArrayList<BrowseList>?)->Unit) {
        val params = HashMap<String,String>()
        // Capitalized UserId and Page keys; the uid comes from the caller, and PageType is fixed
        // at "1".
        params.put("UserId",uid)
        params.put("Page",page)
        params.put("PageType","1")

        if (context != null)
            OkGo.post<NetEntity<ArrayList<BrowseList>>>(Urls.BrowseList).params(params).tag(this).execute(BrowseListCallback(context,context,params,listener))
    }
    /**
     * 我的关注列表
     */
    fun FollowList(context: Context?, type: Int, page:Int, listener: (ArrayList<AccountListEntity>?)->Unit) {
        val params = HashMap<String,String>()
        val userid = MyApplication.getLoginUserId()
        params.put("UserId",userid)    // 登录用户ID
        // Both Int arguments are turned into strings with toString, so page 2 is sent as "2".
        params.put("Page",page.toString())             // 页数
        params.put("Type",type.toString())             // 类型（1.机械 2.商家）

        if (context != null)
            OkGo.post<NetEntity<ArrayList<AccountListEntity>>>(Urls.FollowList).params(params).tag(this).execute(FollowListCallback(context,context,params,listener))
    }
    /**
     * 信息中心列表
     */
    fun InformationCenterList(context: Context?, page:Int, listener:(ArrayList<InformationCenterBean>?)->Unit) {
        val params = HashMap<String,String>()
        val userid = MyApplication.getLoginUserId()
        params.put("UserId",userid)       //登陆者ID
        // The page number is converted from Int with toString next to the session login id.
        params.put("Page",page.toString())    //页码

        if (context != null)
            OkGo.post<NetEntity<ArrayList<InformationCenterBean>>>(Urls.InformationCenterList).params(params).tag(this).execute(InformationCenterListCallback(context,context,params,listener))
    }
    /**
     * 安居到接口
     */
    fun ViewSupplyList(context: Context?, page:Int, listener: (ArrayList<InformationCenterBean>?)->Unit) {
        val params = HashMap<String,String>()
        val userid = MyApplication.getLoginUserId()
        params.put("UserId", userid)                  //登陆者ID
        // Same two fields as InformationCenterList, sent to the ViewSupplyList endpoint with its
        // own callback class.
        params.put("Page", page.toString())                    //页码

        if (context != null)
            OkGo.post<NetEntity<ArrayList<InformationCenterBean>>>(Urls.ViewSupplyList).params(params).tag(this).execute(ViewSupplyListCallback(context,context,params,listener))
    }
    /**
     * 安居到接口（未登录）
     */
    fun ViewSupplyList_NotLogin(context: Context?, page: Int, listener: (ArrayList<InformationCenterBean>?)->Unit) {
        val params = HashMap<String, String>()
        val userid = MyApplication.getLoginUserId()
        // Sends the same UserId and Page fields as ViewSupplyList, but to the
        // ViewSupplyList_NotLogin endpoint.
        params.put("UserId", userid)                  //登录用户ID
        params.put("Page", page.toString())                   //页码

        if (context != null)
            OkGo.post<NetEntity<ArrayList<InformationCenterBean>>>(Urls.ViewSupplyList_NotLogin).params(params).tag(this).execute(ViewSupplyListNotLoginCallback(context,context,params,listener))
    }
    /**
     * 上传机械图片
     */
    fun UploadMachinePhoto(context: Context?, machinePhoto: String, type: String, listener: (UploadMachinePhoto?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        // The photo is sent as a plain string field, not as a File part, so the body stays an
        // ordinary form post, unlike uploadMachineVideo.
        params.put("MachinePhoto",machinePhoto)
        params.put("Type",type)

        if (context != null)
            OkGo.post<NetEntity<UploadMachinePhoto>>(Urls.UploadMachinePhoto).params(params).tag(this).execute(UploadMachinePhotoCallback(context,context,params,listener))
    }

    /**
     *添加销售顾问
     */
    fun AddSalesConsultant(context: Context?, userId:String, userName: String, contactPhone:String, headImg:String, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()

        // UserId comes from the caller here, while Update and Delete below use the session login
        // id.
        params.put("UserId",userId)                 // 后台ID
        params.put("UserName",userName)             // 姓名
        params.put("ContactPhone",contactPhone)    //联系电话
        params.put("HeadImg",headImg)                //头像

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.AddSalesConsultant).params(params).tag(this).execute(AddSalesConsultantCallback(params,listener,context))
    }
    /**
     *修改销售顾问
     */
    fun UpdateSalesConsultant(context: Context?, id: String, userName: String, contactPhone: String, headImg: String, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        params.put("ID",id)                          // ID
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)                 // 当前登录用户ID
        params.put("UserName",userName)             // 姓名
        params.put("ContactPhone",contactPhone)                    //联系电话
        // When headImg is the empty string the HeadImg field is left out entirely; for example ""
        // sends only ID, UserId, UserName and ContactPhone.
        if (headImg != ""){
            params.put("HeadImg",headImg)                 //头像 修改头像可以不传
        }

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.UpdateSalesConsultant).params(params).tag(this).execute(UpdateSalesConsultantCallback(params,listener,context))
    }
    /**
     * 删除销售顾问
     */
    fun DeleteSalesConsultant(context: Context?, id: String,listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        // The record is identified by ID, and the session login id is sent with it.
        params.put("ID",id)                              // ID
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)                     // 当前登录人ID

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.DeleteSalesConsultant).params(params).tag(this).execute(DeleteSalesConsultantCallback(params,listener,context))
    }
    /**
     * 我的机械(锁定、在售中、已成交、相似机械)
     */
    fun MachineSellInfoList(context: Context?, state: String,
                            page: Int, categoryId: String,
                            brandId: String, timeFrame: String,
                            listener: (ArrayList<MachineSellInfoList>?)->Unit) {

        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)                 // 用户登陆ID
        // UserId, PageType and Page are always sent. State, CategoryId, BrandId and TimeFrame are
        // added only when they are non-empty; for example state "", page 1 and categoryId "5" send
        // UserId, PageType=1, Page=1 and CategoryId=5.
        params.put("PageType","1")
        if (state != ""){
            params.put("State",state)                   // 机械状态
        }
        params.put("Page",page.toString())              // 页码
        if (categoryId != ""){
            params.put("CategoryId",categoryId)             // 机械类别ID
        }
        if (brandId != ""){
            params.put("BrandId",brandId)                  //机械品牌ID
        }
        if (timeFrame != "") {
            params.put("TimeFrame", timeFrame)        //时间区段
        }

        if (context != null)
            OkGo.post<NetEntity<ArrayList<MachineSellInfoList>>>(Urls.MINE_MACHINESELLINFOLIST_URL).params(params).tag(this).execute(MachineSellInfoListCallback(context,context,params,listener))
    }
    /**
     * 设置一键同步
     */
    fun OneClickSync(context: Context?, state: Int, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        // The Int state is sent as its decimal string, so 1 becomes "1".
        params.put("State",state.toString())             // 一键同步状态:1启用，0关闭
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)                // 当前登陆ID

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.OneClickSync).params(params).tag(this).execute(OneClickSyncCallback(params,listener,context))
    }

    /**
     * 快速匹配
     */
    fun QuickMatch(context: Context?, type: Int, page: Int, categoryId: String, areaId: String, timeFrame: String,
                   listener: (ArrayList<QuickMatch>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)             // 当前登陆用户ID
        // UserId, Page and Type are always present; the three String filters below are dropped
        // when empty, so passing "" for all of them sends only those three fields.
        params.put("Page",page.toString())          // 页码
        params.put("Type",type.toString())          // 类型（1.机械 2.商家）

        if (categoryId != ""){
            params.put("CategoryId",categoryId)        // 类型id
        }
        if (areaId != "") {
            params.put("AreaId", areaId)                // 区域id
        }
        if (timeFrame != ""){
            params.put("TimeFrame",timeFrame)        // 时间区段
        }

        if (context != null)
            OkGo.post<NetEntity<ArrayList<QuickMatch>>>(Urls.QuickMatch).params(params).tag(this).execute(QuickMatchCallback(context,context,params,listener))
    }
    /**
     * 发布一级类别
     */
    fun StoreCategory(context: Context?, listener: (ArrayList<BuyCarMenuEntity>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Only the login id is sent; the reply is a list of BuyCarMenuEntity, the same type
        // CategoryList returns.
        params.put("UserId",userId)

        if (context != null)
            OkGo.post<NetEntity<ArrayList<BuyCarMenuEntity>>>(Urls.StoreCategory).params(params).tag(this).execute(StoreCategoryCallback(context,context,params,listener))

    }
    /**
     * 刷新机械
     */
    fun RefreshMachine(context: Context?, machineId: String, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)                 // 登陆者ID
        // Both ids are sent unconditionally; the listener receives the NetEntity wrapper.
        params.put("MachineId",machineId)           // 机械ID

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.RefreshMachine).params(params).tag(this).execute(RefreshMachineCallback(params,listener,context))
    }
    /**
     * 申请认证
     */
    fun ApplyCertification(context: Context?, name: String, cardNo: String, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)          // 用户登录ID
        params.put("Name",name)              // 姓名
        // Name and CardNo are forwarded without local validation; any checking happens in whatever
        // the callback receives back.
        params.put("CardNo",cardNo)         // 身份证号

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.ApplyCertification).params(params).tag(this).execute(ApplyCertificationCallback(params,listener,context))
    }

    /**
     * 车辆类型数据
     */
    fun CategoryList(context: Context?, brandId: String,listener: (ArrayList<BuyCarMenuEntity>?)->Unit) {
        val params = HashMap<String,String>()
        // Only BrandId is sent, to the MACHINE_URL endpoint; an empty brandId is still sent as an
        // empty field.
        params.put("BrandId",brandId)                // 品牌ID

        if (context != null)
            OkGo.post<NetEntity<ArrayList<BuyCarMenuEntity>>>(Urls.MACHINE_URL).params(params).tag(this).execute(CategoryListCallback(context,context,params,listener))
    }
    /**
     * 车商入驻申请
     */
    fun ApplyCarDealer(context: Context?, realHead: String, userName: String, mobile: String, storeName: String, provinceId: String, cityId: String, areId: String, address: String, mainCategory: String, handheldIdCard: String,
                    listener: (String?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Every field is sent even when empty; there are no non-empty checks in this method. The
        // reply is delivered as a String.
        params.put("UserId",userId)
        params.put("RealHead",realHead)                 // 头像
        params.put("UserName",userName)                 // 姓名
        params.put("Mobile",mobile)                     // 电话
        params.put("StoreName",storeName)              // 店铺名称
        params.put("ProvinceId",provinceId)             // 省ID
        params.put("CityId",cityId)                     // 市ID
        params.put("AreId",areId)                       // 区域ID
        params.put("Address",address)                   // 详细地址
        params.put("MainCategory",mainCategory)         // 主营业务类别id多个类别用逗号隔开
        params.put("HandheldIdCard",handheldIdCard)     // 手持身份证正面照片

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.ApplyCarDealer).params(params).tag(this).execute(ApplyCarDealerCallback(params,listener,context))

    }
    /**
     * 车商入驻信息
     */
    fun ApplyCarDealerInfo(context: Context?, listener: (ApplyCarDealerInfo?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Only the login id is sent; the reply is typed as ApplyCarDealerInfo.
        params.put("UserId",userId)

        if (context != null)
            OkGo.post<NetEntity<ApplyCarDealerInfo>>(Urls.ApplyCarDealerInfo).params(params).tag(this).execute(ApplyCarDealerInfoCallback(context,context,params,listener))

    }
    /**
     * 商家号入驻申请
     */
    fun ApplyMerchantNumber(context: Context?, realHead: String, userName: String, mobile: String, storeName: String, provinceId: String, cityId: String, areId: String, address: String, mainCategory: String, businessLicence: String,
                    handheldIdCard: String, field: String, listener: (String?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        // The parameter names follow ApplyCarDealer but are mapped to different keys: realHead
        // goes to Logo, userName to CompanyName, mobile to ContactPhone and storeName to
        // ContactName. Keep that mapping when changing either side.
        params.put("Logo",realHead)                 // 公司logo
        params.put("CompanyName",userName)          // 公司名称
        params.put("ContactPhone",mobile)           // 联系电话
        params.put("ContactName",storeName)         // 联系人名称
        params.put("ProvinceId",provinceId)         // 省ID
        params.put("CityId",cityId)                 // 市ID
        params.put("AreId",areId)                   // 区域ID
        params.put("Address",address)               // 公司地址
        params.put("MainCategory",mainCategory)                 // 主营业务类别id多个类别用逗号隔开
        params.put("BusinessLicence",businessLicence)           // 营业执照：多个用逗号隔开
        params.put("HandheldIdCard",handheldIdCard)             // 手持身份证正面照片
        // field is sent as given; it must already be in the format the existing comment describes,
        // because it is not built or checked here.
        params.put("Field", field)                    //商家架设领域字典值格式：ID+^+FieldID^



        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.ApplyMerchantNumber).params(params).tag(this).execute(ApplyMerchantNumberCallback(params,listener,context))
    }
    /**
     * 商家号入驻信息
     */
    fun ApplyMerchantNumberInfo(context: Context?, listener: (ApplyMerchantNumberInfo?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Only the login id is sent; the reply is typed as ApplyMerchantNumberInfo.
        params.put("UserId",userId)
        if (context != null)
            OkGo.post<NetEntity<ApplyMerchantNumberInfo>>(Urls.ApplyMerchantNumberInfo).params(params).tag(this).execute(ApplyMerchantNumberInfoCallback(context,context,params,listener))

    }
    /**
     * 套餐费用
     */
    fun MerchantNumberSetMeal(context: Context?, type: String, listener: (ArrayList<MerchantNumberSetMeal>? )->Unit) {
        val params = HashMap<String,String>()
        // No user id is sent; the type string alone selects the packages, which are returned as a
        // list.
        params.put("Type",type)                     // 菜单类型   1.商家号

        if (context != null)
            OkGo.post<NetEntity<ArrayList<MerchantNumberSetMeal>>>(Urls.MerchantNumberSetMeal).params(params).tag(this).execute(MerchantNumberSetMealCallback(context,context,params,listener))
    }
    /**
     * 支付认证费用付款状态
     */
    fun AuthenticationPayState(context: Context?, orderId: String, type: String, listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        params.put("OrderId",orderId)
        params.put("Type",type)                 // 订单类型：1.车商认证 2.商家号认证

        if (context != null)
            // The callback is built from params and listener only; the listener receives the
            // NetEntity wrapper.
            OkGo.post<NetEntity<Unit>>(Urls.AuthenticationPayState).params(params).tag(this).execute(AuthenticationPayStateCallback(params,listener))

    }
    /**
     * 发布委托评估
     */
    fun PublishEntrustmentAssessment(context: Context?, categoryId: String, brandId: String, modelId: String, provinceId: String, cityId: String, districtId: String, mobile: String,
                                     listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // All eight fields are sent unconditionally, including empty ones; the hash-based
        // requestCheck is not used here.
        params.put("UserId",userId)
        params.put("CategoryId",categoryId)
        params.put("BrandId",brandId)
        params.put("ModelId",modelId)
        params.put("ProvinceId",provinceId)
        params.put("CityId",cityId)
        params.put("DistrictId",districtId)
        params.put("Mobile",mobile)

        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.PublishEntrustmentAssessment).params(params).tag(this).execute(PublishEntrustmentAssessmentCallback(params,listener,context))
    }
    /**
     * 发布委托拍卖
     */
    fun PublishEntrustAuction(context: Context?, categoryId: String, brandId: String, modelId: String, provinceId: String, cityId: String, districtId: String, mobile: String, photos: String,
                              listener: (NetEntity<Unit>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        params.put("CategoryId",categoryId)
        params.put("BrandId",brandId)
        params.put("ModelId",modelId)
        params.put("ProvinceId",provinceId)
        params.put("CityId",cityId)
        params.put("DistrictId",districtId)
        params.put("Mobile",mobile)
        // photos is a single string, not file parts, so any list of images has to be joined by the
        // caller before this call.
        params.put("Photos",photos)     // 图片
        if (context != null)
            OkGo.post<NetEntity<Unit>>(Urls.PublishEntrustAuction).params(params).tag(this).execute(PublishEntrustAuctionCallback(params,listener,context))
    }

    /**
     * 评估问题列表
     */
    fun AssessmentQuestion(context: Context?, listener: (ArrayList<AssessmentQuestion>?)->Unit) {
        val params = HashMap<String,String>()
        // Sends an empty form body; the reply is typed as a list of AssessmentQuestion.
        if (context != null)
            OkGo.post<NetEntity<ArrayList<AssessmentQuestion>>>(Urls.AssessmentQuestion).params(params).tag(this).execute(AssessmentQuestionCallback(context,context,params,listener))
    }

    /**
     * 官方在线评估登陆
     */
    fun MAccount(context: Context?, listener: (MAccountOnlineBean?)->Unit){
        val params = HashMap<String,String>()
        params.put("Account","13800000000")
        params.put("PassWord","PASSWORD_PLACEHOLDER")
        if (context != null)
            // The base address comes from the gj.server system property, or from the fallback when
            // the property is unset. The response is typed directly as MAccountOnlineBean, without
            // the NetEntity envelope used elsewhere.
            OkGo.post<MAccountOnlineBean>(System.getProperty("gj.server", "http://203.0.113.10:9063") + "/api/MAccount/Login").params(params).tag(this).execute(MAccountCallback(context,context,params,listener))

    }
    /**
     * 官方在线评估获取品牌型号数据
     */
    fun GetBrandModel(context: Context?, token: String, listener: (String?)->Unit){
        val params = HashMap<String,String>()
        if (context != null)
            // This is a GET whose only query value, classid=1, is written into the URL, while the
            // params map stays empty. The token is not added to the request here but handed to
            // GetBrandModelCallback with the listener, and the body comes back as a raw String.
            OkGo.get<String>(System.getProperty("gj.server", "http://203.0.113.10:9063") + "/api/DetectDefine/GetBrandModel?classid=1").params(params).tag(this).execute(GetBrandModelCallback(params,token,listener))

    }

    // POST NEW官方在线估价
    fun PostNewDetectNew(context: Context?, token: String, brandId: String, modelsId: String, hour: String, year: String,
                         listener: (String?)->Unit){
        val params = HashMap<String,String>()
        // Branch, CID, EqTypeNew and Estimated are fixed values; only brand, model, hours and
        // factory year come from the caller. The token goes to the callback, not into the form.
        params.put("Branch","B0001")
        params.put("BrandNew",brandId)          // 品牌
        params.put("CID","E3")
        params.put("EqTypeNew","1")
        params.put("Estimated","N")
        params.put("FTime",year)              // 出厂时间
        params.put("ModelNew",modelsId)         // 参数型号
        params.put("WHoursNew",hour)        // 工作时间
        if (context != null)
            // The response is a raw String, so parsing is left to the listener side, unlike the
            // NetEntity-typed calls.
            OkGo.post<String>(System.getProperty("gj.server", "http://203.0.113.10:9063") + "/api/Detect/PostNewDetectNew").params(params).tag(this).execute(PostNewDetectNewCallback(params,token,listener))

    }

    /**
     * 校验验证码
     */
    fun CheckVerifyCode(context: Context?, phone: String, code: String, type: String, listener: (String?)->Unit) {
        val params = HashMap<String,String>()
        // No requestCheck hash is added here, unlike VerifyCode, which sends the code request
        // itself.
        params.put("Mobile",phone)      //手机号
        params.put("UseType",type)   //验证码用途（注册、登录、找回密码）
        params.put("Code",code)          //验证码

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.CheckVerifyCode).params(params).tag(this).execute(CheckVerifyCodeCallback(params,listener))
    }

    /**
     * 获取验证码
     */
    fun VerifyCode(context: Context?,phone: String,type: String, listener: (NetEntity<String>?)->Unit) {
        val params = HashMap<String,String>()
        params.put("Mobile",phone)      //手机号
        params.put("UseType",type)

        // The hash covers the phone, then the use type, then the salt; phone "p" with type "1"
        // hashes "p1REQUEST_CHECK_SALT".
        val md5 = Utils.getMD5(phone + type + "REQUEST_CHECK_SALT")
        params.put("requestCheck",md5)

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.VERIFYCODE_URL).params(params).tag(this).execute(VerifyCodeCallback(params,listener))
    }

    /**
     * 注册
     */
    fun Register(context: Context?, phone: String, password: String,code: String,  listener: (RegisterBean?)->Unit){
        val params = HashMap<String,String>()
        params.put("Code",code )  //验证码
        params.put("Password",password)  //密码
        params.put("Mobile",phone) //手机号

        // DeviceType is always "1" on this client.
        params.put("DeviceType","1") //设备类型（1：安卓 | 2：ios）

        // The UUID factory is built from the application object, not from the context argument, so
        // the device id does not depend on which screen calls.
        val udid = DeviceUuidFactory(MyApplication.app).deviceUuid.toString()
        params.put("udid",udid) //设备编码

        val osVersion = Build.VERSION.RELEASE
        params.put("osVersion",osVersion) //操作系统版本号

        // The equipment_model field carries Build.BRAND, the brand string, not Build.MODEL.
        val brand = android.os.Build.BRAND
        params.put("equipment_model",brand) //设备型号

        // The version name comes from AppUtils; Register sends no numeric versionCode, while Login
        // does.
        val appVersionName = AppUtils.getAppVersionName()
        params.put("appVersion",appVersionName)  //APP版本



        if (context != null)
            OkGo.post<NetEntity<RegisterBean>>(Urls.REGISTER_URL).params(params).tag(this).execute(RegisterCallback(params,listener))
    }

    /**
     * 登录
     */
    fun Login(context: Context?,phone: String,password: String,listener: (User?)->Unit) {
        val params = HashMap<String,String>()
        params.put("Password",password)
        params.put("Mobile",phone)
        // The JPush registration id is read with the passed context before the null check below
        // and sent as RegistrationID.
        val id = JPushInterface.getRegistrationID(context)
        params.put("RegistrationID",id)
        params.put("DeviceType","1") //设备类型（1：安卓 | 2：ios）
        // The numeric version code is converted with toString and sent next to the version name
        // added later.
        val versionCode = AppUtils.getAppVersionCode()
        params.put("versionCode",versionCode.toString())  //APP版本号


        val udid = DeviceUuidFactory(MyApplication.app).deviceUuid.toString()
        params.put("udid",udid) //设备编码

        val osVersion = Build.VERSION.RELEASE
        params.put("osVersion",osVersion) //操作系统版本号

        val brand = android.os.Build.BRAND
        params.put("equipment_model",brand) //设备型号

        val appVersionName = AppUtils.getAppVersionName()
        params.put("appVersion",appVersionName)  //APP版本


        if (context != null)
            OkGo.post<NetEntity<User>>(Urls.LOGIN_URL).params(params).tag(this).execute(LoginCallback(params,listener))
    }

    /**
     * 验证码登录
     */
    fun LoginWithMsgCode(context: Context?, phone: String, code: String, listener: (User?)->Unit) {
        val params = HashMap<String, String>()
        params.put("Mobile", phone)
        params.put("Code", code)

        // The hash covers the phone, then the SMS code, then the salt. No password or
        // RegistrationID is sent on this login path, though the same device fields as Register
        // follow.
        val md5 = Utils.getMD5(phone + code + "REQUEST_CHECK_SALT")
        params.put("requestCheck",md5)

        params.put("DeviceType","1") //设备类型（1：安卓 | 2：ios）

        val udid = DeviceUuidFactory(MyApplication.app).deviceUuid.toString()
        params.put("udid",udid) //设备编码

        val osVersion = Build.VERSION.RELEASE
        params.put("osVersion",osVersion) //操作系统版本号

        val brand = android.os.Build.BRAND
        params.put("equipment_model",brand) //设备型号

        val appVersionName = AppUtils.getAppVersionName()
        params.put("appVersion",appVersionName)  //APP版本


        if (context != null)
            OkGo.post<NetEntity<User>>(Urls.LoginWithMsgCode).params(params).tag(this).execute(LoginWithMsgCodeCallback(params,listener))
    }


    /**
     * 找回密码
     */
    fun FindPassword(context: Context?,phone: String,password: String,code: String, listener: (NetEntity<String>?)->Unit) {
        val params = HashMap<String,String>()
        // Code, Password and Mobile are sent as given, with no requestCheck; the listener receives
        // the NetEntity wrapper of a String.
        params.put("Code",code)
        params.put("Password",password)
        params.put("Mobile",phone)

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.FindPassword).params(params).tag(this).execute(FindPasswordCallback(params,listener))
    }
    /**
     * 设置邀请人
     */
    fun SetInviter(context: Context?,phone: String,listener: (NetEntity<String>?)->Unit) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId", userId)
        // The inviter is identified by phone and paired with the session login id.
        params.put("invitePhone",phone)

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.SetInviter).params(params).tag(this).execute(SetInviterCallback(params,listener))
    }
    /**
     *点击电话，获取机械所有人手机号
     */
    fun CallPhone(context: Context?,machineId: String, listener:(String?)->Unit ) {
        val params = HashMap<String,String>()
        // 登录ID
        // 机械ID
        val userid = MyApplication.getLoginUserId()
        // The session id and the machine id are both sent; the phone number comes back to the
        // listener as a String.
        params.put("UserId",userid)
        params.put("MachineId",machineId)

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.CallPhone).params(params).tag(this).execute(CallPhoneCallback(context,context,params,listener))

    }

    /**
     * 客户端登录状态
     */
    fun LoginState(context: Context?, listener:(String?)->Unit ) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Sends the session id together with the same device fields used by Register, so the
        // device can be reported with each state check.
        params.put("UserId",userId)

        val udid = DeviceUuidFactory(MyApplication.app).deviceUuid.toString()
        params.put("udid",udid) //设备编码
        params.put("DeviceType","1")                                //设备(1:安卓 2:苹果)

        val osVersion = Build.VERSION.RELEASE
        params.put("osVersion",osVersion) //操作系统版本号


        val brand = android.os.Build.BRAND
        params.put("equipment_model",brand) //设备型号

        val appVersionName = AppUtils.getAppVersionName()
        params.put("appVersion",appVersionName)  //APP版本

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.Login_State).params(params).tag(this).execute(LoginStateCallback(context,context,params,listener))

    }

    /**
     * 检测操作员是否可以发布机械
     */
    fun CheckPublishMachine(context: Context?, listener:(String?)->Unit ) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        // Only the login id is sent; the reply is delivered as a String.
        params.put("UserId",userId)

        if (context != null)
            OkGo.post<NetEntity<String>>(Urls.CheckPublishMachine).params(params).tag(this).execute(CheckPublishMachineCallback(context,context,params,listener))
    }

    /**
     * 修改用户信息
     */
    fun ModifyInfo(context: Context?, notapply: String, listener:(ModifyInfo?)->Unit ) {
        val params = HashMap<String,String>()
        val userId = MyApplication.getLoginUserId()
        params.put("UserId",userId)
        // notapply is forwarded unchanged as NotApply; the reply is typed as ModifyInfo and the
        // callback gets no context.
        params.put("NotApply",notapply)

        if (context != null)
            OkGo.post<NetEntity<ModifyInfo>>(Urls.MINE_CHANGEUSERINFO_URL).params(params).tag(this).execute(ModifyInfoCallback(params,listener))
    }

    /**
     * 获取我的位置
     */
    fun MyLocation(context: Context?, listener:(MyLocation?)->Unit) {
        val params = HashMap<String,String>()

        // Sends an empty body; the location is worked out by the endpoint, not by any device data
        // sent from here.
        if (context != null)
            OkGo.post<NetEntity<MyLocation>>(Urls.MyLocation).params(params).tag(this).execute(MyLocationCallback(context,context,params,listener))

    }

    /**
     * 品牌筛选数据
     */
    fun BrandList(context: Context?, categoryId: String, listener:(ArrayList<BuyCarBrandBean>?)->Unit) {
        val params = HashMap<String, String>()
        // An empty categoryId leaves the body empty instead of sending CategoryId="".
        if (categoryId != ""){
            params.put("CategoryId", categoryId)
        }

        if (context != null)
            OkGo.post<NetEntity<ArrayList<BuyCarBrandBean>>>(Urls.BrandList).params(params).tag(this).execute(BrandListCallback(context,context,params,listener))
    }

    /**
     * 热门品牌
     */
    fun BrandHotList(context: Context?, categoryId:String, listener:(ArrayList<BuyCarGridBean>?)->Unit) {
        var url = ""
        val params = HashMap<String, String>()
        // The endpoint depends on categoryId: "3" posts CategoryId=3 to HotBrandOfModel, while ""
        // posts an empty body to MAIN_HOTMODELS_URL. The chosen url is also passed to the
        // callback.
        if (categoryId != ""){
            params.put("CategoryId",categoryId)
            url = Urls.HotBrandOfModel
        }else{
            url = Urls.MAIN_HOTMODELS_URL
        }

        if (context != null)
            OkGo.post<NetEntity<ArrayList<BuyCarGridBean>>>(url).params(params).tag(this).execute(BrandHotListCallback(context,context,url,params,listener))
    }

    /**
     * 省市地区数据
     */
    fun ProvinceCityList(context: Context?, listener:(ArrayList<BuyCarCityBean>?)->Unit) {
        val url = Urls.ProvinceCityList
        val params = HashMap<String, String>()

        if (context != null)
            // Sends an empty body; the reply is a list of BuyCarCityBean.
            OkGo.post<NetEntity<ArrayList<BuyCarCityBean>>>(url).params(params).tag(this).execute(ProvinceCityListCallback(context,context,params,listener))

    }
    /**
     * 我的产权
     */
    fun MyRights(context: Context?, listener:(MyRights?)->Unit) {

        val params = HashMap<String, String>()
        val uid = MyApplication.getLoginUserId()
        // Like isHaveNewMsg, this endpoint takes the login id under lowercase uid.
        params.put("uid",uid)
        if (context != null)
            OkGo.post<NetEntity<MyRights>>(Urls.MyRights).params(params).tag(this).execute(MyRightsCallback(context,context,params,listener))
    }

    /**
     * 二手列表
     */
    fun MachineList(context: Context?, page: String, listType:String, categoryId: String, brandId:String, provinceId:String,cityId: String,
                    sortType:String,tonnageSection: String,priceSection: String,hourSection: String,yearSection: String,searchKey: String,listener: (ArrayList<MachineListBean>?)->Unit) {
        val params = HashMap<String, String>()
        params.put("ListType", listType)
        params.put("Page",page)
        params.put("PageType","1")
        // An empty sortType is replaced by "0", so SortType is always sent; any other value is
        // passed through as given.
        if (sortType == ""){
            params.put("SortType","0")
        }else{
            params.put("SortType",sortType)
        }
        //地区id
        if (provinceId == "" && cityId != ""){
            // For AreaId, a non-empty cityId is always used and provinceId only when city is
            // empty; with both empty no AreaId is sent. For example province "11" with city ""
            // sends 11, and province "11" with city "1101" sends 1101.
            params.put("AreaId", cityId)
        }else if(provinceId != "" && cityId == ""){
            params.put("AreaId", provinceId)
        }else if(provinceId != "" && cityId != ""){
            params.put("AreaId", cityId)
        }

        // Each remaining filter is added only when non-empty, so an unfiltered first page sends
        // only ListType, Page, PageType and SortType.
        if (categoryId != ""){
            params.put("CategoryId", categoryId)
        }
        if (brandId != ""){
            params.put("BrandId",brandId)
        }
        if (priceSection != ""){
            params.put("PriceSection",priceSection)
        }
        if (tonnageSection != ""){
            params.put("TonnageSection",tonnageSection)
        }
        if (hourSection != ""){
            params.put("HourSection",hourSection)
        }
        if (yearSection != ""){
            params.put("YearSection",yearSection)
        }
        if (searchKey != ""){
            params.put("SearchKey",searchKey)  //名称或者地区或者电话
        }
        if (context != null)
            OkGo.post<NetEntity<ArrayList<MachineListBean>>>(Urls.BUYCAR_MACHINELIST_URL).params(params).tag(this).execute(MachineListCallback(context,context,params,listener))
    }

    /**
     * 求购列表
     */
    fun SeekPurchaseList(context: Context?, categoryId: String, sortType: String, areaId: String, currentPage: String, listener: (ArrayList<SeekPurchaseListBean>?)->Unit) {
        val params = HashMap<String, String>()
        // CategoryId is optional here, but SortType, AreaId and Page are always sent, even when
        // empty, unlike AccountList, which drops an empty AreaId.
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("CategoryId", categoryId)
        }
        params.put("SortType", sortType)
        val userId = MyApplication.getLoginUserId()
        params.put("UserId", userId)
        params.put("AreaId", areaId)
        params.put("Page", currentPage)
        if (context != null)
            OkGo.post<NetEntity<ArrayList<SeekPurchaseListBean>>>(Urls.SeekPurchaseList).params(params).tag(this).execute(SeekPurchaseListCallback(context,context,params,listener))
    }
    /**
     * 供应商和车商列表
     */
    fun AccountList(context: Context?, categoryId: String, sortType: String, currentPage: String, areaId: String, listener: (ArrayList<AccountListEntity>?)->Unit) {
        val params = HashMap<String, String>()
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("CategoryId", categoryId)
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("AreaId", areaId)
        }
        // The sortType argument is sent under roleIdentity, so at this endpoint it selects the
        // account role, not a sort order.
        params.put("roleIdentity", sortType)
        val userId = MyApplication.getLoginUserId()
        params.put("UserId", userId)
        params.put("Page",currentPage)

        if (context != null)
            OkGo.post<NetEntity<ArrayList<AccountListEntity>>>(Urls.AccountList).params(params).tag(this).execute(AccountListCallback(context,context,params,listener))
    }
    fun Shuaxin(context: Context?) {

    }

}
