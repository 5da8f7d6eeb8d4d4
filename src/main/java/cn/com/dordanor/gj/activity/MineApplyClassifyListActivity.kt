/*
 * Lets the user pick categories from a server list, filter them by name and return the picks to
 * the caller. initData loads the list once into BuyCarMenuEntity, which stays the unfiltered
 * master copy. Typing in the search box replaces the adapter's data with a filtered copy, or
 * restores the master list when the box is empty. The right title button collects the checked
 * items from whatever the adapter shows and returns them with result code 1.
 */
package cn.com.dordanor.gj.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.adapter.MineClassifyListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerActivity
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *  主营品类
 */
class MineApplyClassifyListActivity : BaseRecyclerActivity(), TextWatcher {
    override fun getContent(): String? {
        return "主营品类"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_pinlei_recycler
    }


    private var BuyCarMenuEntity: ArrayList<BuyCarMenuEntity> = arrayListOf()
    private var searchBuyCarMenuEntity: List<BuyCarMenuEntity> = arrayListOf()
    private var cp_search_box: EditText? = null
    override fun initData() {
        DataCtrlClass.CategoryList(mContext, ""
        ) {

            refreshLayout.finishRefresh()
            var mData = it ?: return@CategoryList
            // Only a load that arrives while the master list is empty fills it. Later replies are
            // dropped and only end load-more.
            if (BuyCarMenuEntity.size > 0) {
                //上拉加载
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreEnd()
                mAdapter.setNewData(mData)
                BuyCarMenuEntity.addAll(mData)
            }
        }
        // The search box is wired right after the request is issued, so typing before the reply
        // arrives filters an empty master list.
        cp_search_box = findViewById<EditText>(R.id.cp_search_box)
        cp_search_box!!.hint = "请输入品牌"
        cp_search_box!!.addTextChangedListener(this)
    }

    private var machineBrandId = ""
    private var machineId = ""

    override fun getMineOrderAdapter(): BaseQuickAdapter<*, *> {
        return MineClassifyListAdapter()
    }

    override fun initAdapter() {
        super.initAdapter()
        mAdapter.disableLoadMoreIfNotFullPage()
    }


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Filtering always starts from the master list, not from the previous result, so deleting
     * characters widens the match again.
     */
    override fun afterTextChanged(p0: Editable?) {
        var searchKey = p0.toString()
        if (TextUtils.isEmpty(searchKey)) {
            mAdapter.setNewData(BuyCarMenuEntity)
        } else {
            searchBuyCarMenuEntity = searchBuyCar(BuyCarMenuEntity, searchKey)
            mAdapter.setNewData(searchBuyCarMenuEntity)

        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the adapter's current data, which may be the filtered list, and the
        // categoryId goes into the shared MyApplication.machineId as a string.
        MyApplication.machineId = (adapter!!.data[position] as BuyCarMenuEntity).categoryId.toString() + ""
    }


    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Case-sensitive substring match on categoryName that keeps the original order. For example,
     * keyword "B" keeps "AB" and drops "AC".
     */
    private fun searchBuyCar(
        buyCarMenuEntities: List<BuyCarMenuEntity>,
        keyword: String
    ): List<BuyCarMenuEntity> {
        val result = mutableListOf<BuyCarMenuEntity>()

        for (buyCar in buyCarMenuEntities) {
            if (buyCar.categoryName.contains(keyword)) {
                result.add(buyCar)
            }
        }

        return result
    }

    override fun initTitle() {
        super.initTitle()
        findViewById<TextView>(R.id.mRight).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mRight).text = "确定"
        findViewById<TextView>(R.id.mRight).setOnClickListener {
            var classifyName = ""
            var classifyId = ""
            // Only the adapter's current data is scanned, so checked items hidden by an active
            // filter are not returned. Each pick adds a trailing comma: two picks give "A,B," and
            // "1,2,", and no picks give empty strings.
            for (i in 0..mAdapter.data.size - 1) {
                var entity = mAdapter.data[i] as BuyCarMenuEntity
                if (entity.isCheck) {
                    classifyName += "${entity.categoryName},"
                    classifyId += "${entity.categoryId},"
                }


            }
            setResult(1, Intent().putExtra("name", classifyName).putExtra("id", classifyId))
            finish()
        }
    }
}
