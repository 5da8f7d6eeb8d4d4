/*
 * A base activity for screens that start WeChat Pay or Alipay payments. Each payment method posts
 * the logged-in user's ID and its own fields to a server URL, then parses the JSON string in the
 * response's info. WeChat methods copy the signed fields into a PayReq and send it only when the
 * WeChat app is installed and supports the API. Alipay methods pass the order description and sign
 * to pay, which runs PayTask off the main thread and shows the result in a dialog. The non-package
 * methods overwrite vipOrderId and rechargeOrderId on each parsed response, so subclasses can read
 * them once the callback has run.
 */
package cn.com.dordanor.gj.module.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.Toast

import cn.com.dordanor.gj.app.BaseActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.utils.DialogUtils
import cn.com.dordanor.gj.utils.PayResult
import cn.com.dordanor.gj.utils.RxBus
import cn.com.dordanor.gj.utils.netutil.MyCallBack
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.utils.netutil.XUtil

import com.alipay.sdk.app.PayTask
import com.tencent.mm.sdk.modelpay.PayReq
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

abstract class PayActivity : BaseActivity() {


  /**
   * Set from the server response by both WeChatPay overloads and both AliPay overloads, and left
   * alone by CarAndBigWeChatPay and CarAndBigPay; optString turns a missing key into "", which
   * clears any earlier value.
   */
  protected var vipOrderId: String = ""
  protected var rechargeOrderId: String = ""

  /**
   * Each read builds a new IWXAPI instance, so the registerApp and sendReq calls below run on two
   * separate objects.
   */
  private val MsgApi: IWXAPI get() = WXAPIFactory.createWXAPI(this, null)

  //监测是否安装微信
  private val isWXAppInstalledAndSupported: Boolean
    get() {
      // Registers with Urls.APP_ID, which the payment callbacks set from the response's appid just
      // before this check runs, so the check uses the server-supplied ID.
      val MsgApi = WXAPIFactory.createWXAPI(this, null)
      MsgApi.registerApp(Urls.APP_ID)
      return MsgApi.isWXAppInstalled() && MsgApi.isWXAppSupportAPI()
    }

  /**
   * 微信支付
   */
  protected fun WeChatPay(url: String, key: String, value: String) {
    // HashMap.put replaces on a duplicate key, so if key is "UserId" the caller's value overwrites
    // the logged-in user's ID.
    var map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)//UserId //第一个参数是用户ID
    map.put(key, value)
    XUtil.Post(url,//接口地址
      map,//参数
      object : MyCallBack<NetEntity<String>>() {//回调函数 返回值是个bean
        override fun onSuccess(result: NetEntity<String>?) {
          try {
            // Malformed info raises JSONException, which is caught below and only logged, so no
            // payment starts and the user gets no message.
            val obj = JSONObject(result?.info)
            val timestamp = obj.optString("timestamp")
            val appId = obj.optString("appid")
            val partnerId = obj.optString("partnerid")
            val prepayId = obj.optString("prepayid")
            val nonceStr = obj.optString("noncestr")
            val packageValue = obj.optString("package")
            val sign = obj.optString("sign")
            vipOrderId = obj.optString("vipOrderId")
            rechargeOrderId = obj.optString("rechargeOrderId")
            val req = PayReq()
            req.appId = appId
            // Shared global state: isWXAppInstalledAndSupported reads this value, so it must be
            // assigned before that check on the next lines.
            Urls.APP_ID = appId
            req.partnerId = partnerId
            req.prepayId = prepayId
            req.packageValue = packageValue
            req.nonceStr = nonceStr
            req.timeStamp = timestamp
            req.sign = sign
            // When WeChat is missing or too old, only a toast is shown; the order IDs above have
            // already been stored.
            if (!isWXAppInstalledAndSupported) {
              Toast.makeText(this@PayActivity, "没安装微信客户端", Toast.LENGTH_SHORT).show()
            } else {
              MsgApi.registerApp(appId)
              MsgApi.sendReq(req)
            }

          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      })
  }

  /**
   * 微信支付
   */
  protected fun WeChatPay(url: String,
                          key: String,
                          value: String,
                          key1: String,
                          value1: String) {
    // Same flow as the single-pair overload, with a second caller-chosen pair; key1 wins if it
    // repeats key or "UserId".
    var map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)//UserId
    map.put(key, value)
    map.put(key1, value1)
    XUtil.Post(url,
      map,
      object : MyCallBack<NetEntity<String>>() {
        override fun onSuccess(result: NetEntity<String>?) {
          try {
            val obj = JSONObject(result?.info)
            val timestamp = obj.optString("timestamp")
            val appId = obj.optString("appid")
            val partnerId = obj.optString("partnerid")
            val prepayId = obj.optString("prepayid")
            val nonceStr = obj.optString("noncestr")
            val packageValue = obj.optString("package")
            val sign = obj.optString("sign")
            vipOrderId = obj.optString("vipOrderId")
            rechargeOrderId = obj.optString("rechargeOrderId")
            val req = PayReq()
            req.appId = appId
            Urls.APP_ID = appId
            req.partnerId = partnerId
            req.prepayId = prepayId
            req.packageValue = packageValue
            req.nonceStr = nonceStr
            req.timeStamp = timestamp
            req.sign = sign
            if (!isWXAppInstalledAndSupported) {
              Toast.makeText(this@PayActivity, "没安装微信客户端", Toast.LENGTH_SHORT).show()
            } else {
              MsgApi.registerApp(appId)
              MsgApi.sendReq(req)
            }
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      })
  }

  /**
   * 套餐微信支付
   */
  protected fun CarAndBigWeChatPay(
    url:String,
    type: String,
    setMealId: String,
    orderId: String) {
    // Sends the fixed keys Type, SetMealId and OrderId and, unlike the other WeChat overloads,
    // does not update vipOrderId or rechargeOrderId.
    val map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)
    map.put("Type", type)
    map.put("SetMealId", setMealId)
    map.put("OrderId", orderId)
    XUtil.Post(url, map, object : MyCallBack<NetEntity<String>>() {
      override fun onSuccess(result: NetEntity<String>?) {
        try {
          val obj = JSONObject(result?.info)
          val timestamp = obj.optString("timestamp")
          val appId = obj.optString("appid")
          val partnerId = obj.optString("partnerid")
          val prepayId = obj.optString("prepayid")
          val nonceStr = obj.optString("noncestr")
          val packageValue = obj.optString("package")
          val sign = obj.optString("sign")
          val req = PayReq()
          req.appId = appId
          Urls.APP_ID = appId
          req.partnerId = partnerId
          req.prepayId = prepayId
          req.packageValue = packageValue
          req.nonceStr = nonceStr
          req.timeStamp = timestamp
          req.sign = sign
          if (!isWXAppInstalledAndSupported) {
            Toast.makeText(this@PayActivity, "没安装微信客户端", Toast.LENGTH_SHORT).show()
          } else {
            MsgApi.registerApp(appId)
            MsgApi.sendReq(req)
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
    })
  }


  /**
   * 支付宝
   */
  protected fun AliPay(url: String, key: String, value: String) {
    var map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)//UserId //第一个参数是用户ID
    map.put(key, value)
    XUtil.Post(url,//接口地址
      map,//参数
      object : MyCallBack<NetEntity<String>>() {//回调函数 返回值是个bean
        override fun onSuccess(result: NetEntity<String>?) {
          try {
            val obj = JSONObject(result?.info)
            // Order IDs are stored before pay starts, so they are set even if the Alipay payment
            // later fails or is cancelled.
            vipOrderId = obj.optString("vipOrderId")
            rechargeOrderId = obj.optString("rechargeOrderId")
            val sign = obj.optString("sign")
            val paymentDescription = obj.optString("paymentDescription")
            // paymentDescription is the unsigned order string; pay appends the signature fields to
            // it.
            pay(paymentDescription, sign)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      })
  }

  /**
   * 支付宝支付
   */
  protected fun AliPay(url: String,
                       key: String,
                       value: String,
                       key1: String,
                       value1: String) {
    var map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)//UserId
    map.put(key, value)
    // Later puts overwrite earlier ones, so key1 replaces key or "UserId" on a clash.
    map.put(key1, value1)
    XUtil.Post(url,
      map,
      object : MyCallBack<NetEntity<String>>() {
        override fun onSuccess(result: NetEntity<String>?) {
          try {
            val obj = JSONObject(result?.info)
            vipOrderId = obj.optString("vipOrderId")
            rechargeOrderId = obj.optString("rechargeOrderId")
            val sign = obj.optString("sign")
            val paymentDescription = obj.optString("paymentDescription")
            pay(paymentDescription, sign)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      })
  }

  /**
   * 套餐支付宝支付
   */
  protected fun CarAndBigPay(url: String, type: String, setMealId: String, orderId: String) {
    // Package variant of AliPay: it sends fixed keys and does not touch the stored order IDs.
    var map = HashMap<String, Any>()
    val userId = MyApplication.getLoginUserId()
    map.put("UserId", userId)//UserId
    map.put("Type", type)
    map.put("SetMealId", setMealId)
    map.put("OrderId", orderId)
    XUtil.Post(url,
      map,
      object : MyCallBack<NetEntity<String>>() {
        override fun onSuccess(result: NetEntity<String>?) {
          try {
            val obj = JSONObject(result?.info)
            val sign = obj.optString("sign")
            val paymentDescription = obj.optString("paymentDescription")
            pay(paymentDescription, sign)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      })
  }

  /**
   * Example: orderInfo a=1 and sign xyz become a=1&sign="xyz"&sign_type="RSA", with each value
   * wrapped in double quotes.
   */
  private fun pay(orderInfo: String, sign: String) {
    Flowable.just(orderInfo + "&sign=" + '"'.toString() + sign + '"'.toString() + "&sign_type=" + '"'.toString() + "RSA" + '"'.toString())
      .map { s ->
        val alipay = PayTask(this@PayActivity)
        // PayTask.pay blocks until the Alipay flow returns, which is why subscribeOn moves it to
        // the IO scheduler while the result handling below runs on the main thread.
        alipay.pay(s, true)
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { result ->
        val payResult = PayResult(result)
        // Status strings are matched exactly: 9000 success, 8000 pending confirmation, 6001
        // cancelled, 6002 network error, and any other value, null included, counts as failure.
        val resultStatus = payResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        val info: String
        if (TextUtils.equals(resultStatus, "9000")) {
          info = "支付成功"
        } else {
          if (TextUtils.equals(resultStatus, "8000")) {
            info = "支付结果确认中"
          } else if (TextUtils.equals(resultStatus, "6001")) {
            //该笔订单因为用户中途取消支付操作
            info = "支付被取消"
          } else if (TextUtils.equals(resultStatus, "6002")) {
            //网络连接出错
            info = "网络连接出错"
          } else {
            // 其它值就可以判断为支付失败
            info = "支付失败"
          }
        }
        // Warning must run first, because the listener and button below are attached to whatever
        // DialogUtils.dialog holds after this call.
        DialogUtils.Warning(this@PayActivity, info)
        // The listener fires on every dismissal, including the OK button; only status 9000
        // broadcasts Pay_Finish, and any other status just calls dismiss again.
        DialogUtils.dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
          if (TextUtils.equals(resultStatus, "9000")) {
            RxBus.get().post("Pay_Finish", "Pay_Finish")
          } else {
            DialogUtils.dialog.dismiss()
          }
        })
        // Pressing OK dismisses the dialog, which triggers the dismiss listener above.
        DialogUtils.dialog.setOkBtn("确定") { v -> DialogUtils.dialog.dismiss() }
      }
  }
}
