/*
 * Shows a store's authentication details for the user whose ID arrives in the "UserId" intent
 * extra. initData asks DataCtrlClass for that record, and the callback copies its fields into the
 * layout's text views and loads the logo image.
 */
package cn.com.dordanor.gj.module.activity

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.base.BaseTitleActivity
import cn.com.dordanor.gj.utils.PictureUtil

import kotlinx.android.synthetic.main.activity_shop_identifi.*

class ShapIdentificationActivity : BaseTitleActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_shop_identifi
    }

    override fun initData() {
        super.initData()
        // When the callback receives null, nothing is filled and the views keep their layout
        // defaults.
        DataCtrlClass.storeAuthenticationInfo(mContext, intent.getStringExtra("UserId")) { bean ->
            if (bean != null) {
                Address.text = bean.address
                CompanyName.text = bean.companyName
                ContactName.text = bean.contactName
                MainCategory.text = bean.mainCategory
                MerchantNumber.text = bean.merchantNumber
                ContactPhone.text = bean.contactPhone
                PictureUtil.showPicture(mContext, bean.logo, Logo)
            }
        }
    }

    override fun getContent(): String {
        return "店铺认证信息"
    }
}
