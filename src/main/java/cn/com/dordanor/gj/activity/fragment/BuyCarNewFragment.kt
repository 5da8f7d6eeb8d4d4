/*
 * Shows a paged list of machines for sale, narrowed by five picker dialogs: category, brand,
 * location, sort, and a filter sheet for price, hours, years and tonnage. Each pick becomes a tag
 * in flowList, which the flow layout displays and which setParam turns back into request
 * parameters before every refresh, so flowList is the single record of the active query.
 * Categories and brands depend on each other: picking or clearing one reloads the other, filtered
 * by the current id. Selection flags are kept directly on the shared list beans that the pickers
 * display. Brand or category choices made on the search screen arrive through MyApplication fields
 * and are applied in showSearch.
 */
package cn.com.dordanor.gj.activity.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.BuyCar.BuyCarFiltrateOnPickListener
import cn.com.dordanor.gj.activity.BuyCar.BuyCarOnPickListener
import cn.com.dordanor.gj.activity.BuyCar.dialog.BuyCarBrandPicker
import cn.com.dordanor.gj.activity.BuyCar.dialog.BuyCarCategoryPicker
import cn.com.dordanor.gj.activity.BuyCar.dialog.BuyCarCityPicker
import cn.com.dordanor.gj.activity.BuyCar.dialog.BuyCarFiltratePicker
import cn.com.dordanor.gj.activity.BuyCar.dialog.BuyCarSortPicker
import cn.com.dordanor.gj.activity.adapter.BuyCarMachineListAdapter
import cn.com.dordanor.gj.activity.base.BaseRecyclerFragment
import cn.com.dordanor.gj.activity.bean.BuyCarBrandBean
import cn.com.dordanor.gj.activity.bean.BuyCarCityBean
import cn.com.dordanor.gj.activity.bean.BuyCarFiltrateBean
import cn.com.dordanor.gj.activity.bean.BuyCarFlowBean
import cn.com.dordanor.gj.activity.bean.BuyCarGridBean
import cn.com.dordanor.gj.activity.bean.BuyCarLocationHotCityBean
import cn.com.dordanor.gj.activity.bean.MachineListBean
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.config.Constants
import cn.com.dordanor.gj.entities.BuyCarMenuEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.module.activity.SearchActivity
import cn.com.dordanor.gj.module.activity.SimilarListActivity
import cn.com.dordanor.gj.pop.VipPopup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jude.utils.JUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.fragment_buycar_new.*

class BuyCarNewFragment : BaseRecyclerFragment(), View.OnClickListener {

    // The five pickers are obtained through getInstance. Each one gets this fragment's
    // childFragmentManager and a listener in an init*Picker method, and receives its data through
    // setAllCities.
    private val brandPicker = BuyCarBrandPicker.getInstance()
    private val cityPicker = BuyCarCityPicker.getInstance()
    private val sortPicker = BuyCarSortPicker.getInstance()
    private val categoryPicker = BuyCarCategoryPicker.getInstance()
    private val filtratePicker = BuyCarFiltratePicker.getInstance()
    // These lists are filled by asynchronous callbacks. Code that may run before brandList or
    // categoryList has loaded checks ::isInitialized first. cityList, sortList and filtrateList
    // are read without that check.
    private lateinit var cityList: List<BuyCarCityBean>
    private lateinit var brandList: MutableList<BuyCarBrandBean>
    private lateinit var categoryList: List<BuyCarMenuEntity>
    private lateinit var brandHotList: MutableList<BuyCarGridBean>
    private lateinit var brandHotLocationList: MutableList<BuyCarLocationHotCityBean.ListBean>
    // Starts empty and is read only by showHotBrand.
    private var brandHotDefaultList: MutableList<BuyCarGridBean> = mutableListOf()
    private lateinit var sortList: MutableList<BuyCarGridBean>
    private lateinit var filtrateList: MutableList<BuyCarFiltrateBean>
    // Active selection tags. showFlow replaces an existing tag of the same type, so each type
    // appears at most once. The tag at index i is the chip at position i in mFlowlayout.
    private var flowList = mutableListOf<BuyCarFlowBean>()

    // Set to 1, 2 or 3 by the tv_all, tv_plan and tv_buy radio buttons and sent as a string to
    // MachineList.
    private var ListType: Int = 1
    // setParam overwrites these filter ids from flowList on every refresh. Some methods also
    // assign them directly so that the next getBrandData or getCategoryData call uses the new
    // value.
    private var CategoryId: String = ""  //分类Id
    private var SortType: String = ""  //排序类型
    private var BrandId: String = ""  //品牌Id
    private var provinceId: String = ""  //省份Id
    private var cityId: String = ""  //城市Id
    private var PriceSection: String = ""  //价格区间
    private var TonnageSection: String = ""//吨位
    private var HourSection: String = ""  //小时数
    private var YearSection: String = ""  //年限
    // setParam does not reset this. Only showSearch assigns it, copying MyApplication.SearchKey.
    private var SearchKey = ""  //查询内容
    private lateinit var popVip: VipPopup

    // The order matters. The toolbar and click handlers come first. Each picker gets its fragment
    // manager and listener before initDialogData pushes lists into it. initData then loads the
    // first page with every filter empty.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        initCategoryPicker()
        initBrandPicker()
        initCityPicker()
        initSortPicker()
        initFiltratePicker()
        initDialogData()
        initData()
    }

    // Creates the VIP popup and the row click handler. A logged-out user is sent to LoginActivity
    // with request code 100; otherwise the view permission is checked before the detail screen
    // opens.
    override fun initView() {
        super.initView()
        popVip = VipPopup(activity)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as MachineListBean
            if (!MyApplication.checkUserLogin()) {
                val intent = Intent(activity, LoginActivity::class.java)
                startActivityForResult(intent, 100)
            } else {
                isViewMachine(bean.machineId, bean.mainFigure)
            }
        }
    }

    // Asks DataCtrlClass.isViewMachine for permission. If state is "1", it opens CarDetailActivity
    // with the "MachineId" and "shareheadur" extras. Any other state shows the VIP popup, and a
    // null entity does nothing.
    private fun isViewMachine(machineId: String, shareheadur: String) {
        DataCtrlClass.isViewMachine(activity) { entity ->
            entity?.let {
                if (it.state == "1") {
                    startActivity(
                        Intent(activity, CarDetailActivity::class.java).putExtra(
                            "MachineId",
                            machineId
                        ).putExtra("shareheadur", shareheadur)
                    )
                } else {
                    popVip.showPopupWindow()
                }
            }
        }
    }

    // Loads or builds the data for every picker: hot brands by category from inline JSON, brands
    // and cities from the server, and fixed sort and filter options in code. Only the brand and
    // city parts wait for callbacks.
    private fun initDialogData() {
        //品牌
        val jsonBrand = "{\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"CategoryName\": \"挖掘机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"23\",\n" +
                "                    \"BrandName\": \"卡特彼勒\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"42\",\n" +
                "                    \"BrandName\": \"沃尔沃\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"46\",\n" +
                "                    \"BrandName\": \"小松\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"66\",\n" +
                "                    \"BrandName\": \"日立\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"15\",\n" +
                "                    \"BrandName\": \"斗山\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"40\",\n" +
                "                    \"BrandName\": \"神钢\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"53\",\n" +
                "                    \"BrandName\": \"住友\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"40\",\n" +
                "                    \"BrandName\": \"神钢\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"26\",\n" +
                "                    \"BrandName\": \"利勃海尔\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"装载机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"23\",\n" +
                "                    \"BrandName\": \"卡特彼勒\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"28\",\n" +
                "                    \"BrandName\": \"柳工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"29\",\n" +
                "                    \"BrandName\": \"龙工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"27\",\n" +
                "                    \"BrandName\": \"临工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"44\",\n" +
                "                    \"BrandName\": \"厦工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"36\",\n" +
                "                    \"BrandName\": \"山工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"7\",\n" +
                "                    \"BrandName\": \"成工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"压路机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"6\",\n" +
                "                    \"BrandName\": \"宝马格\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"9\",\n" +
                "                    \"BrandName\": \"戴纳派克\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"17\",\n" +
                "                    \"BrandName\": \"悍马\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"230\",\n" +
                "                    \"BrandName\": \"安迈\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"28\",\n" +
                "                    \"BrandName\": \"柳工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"44\",\n" +
                "                    \"BrandName\": \"厦工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"摊铺机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"6\",\n" +
                "                    \"BrandName\": \"宝马格\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"74\",\n" +
                "                    \"BrandName\": \"福格勒\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"42\",\n" +
                "                    \"BrandName\": \"沃尔沃\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"250\",\n" +
                "                    \"BrandName\": \"ABG\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"9\",\n" +
                "                    \"BrandName\": \"戴纳派克\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"平地机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"28\",\n" +
                "                    \"BrandName\": \"柳工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"57\",\n" +
                "                    \"BrandName\": \"常林\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"44\",\n" +
                "                    \"BrandName\": \"厦工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"推土机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"38\",\n" +
                "                    \"BrandName\": \"山推\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"23\",\n" +
                "                    \"BrandName\": \"卡特彼勒\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"33\",\n" +
                "                    \"BrandName\": \"彭浦\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"13\",\n" +
                "                    \"BrandName\": \"东方红\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"28\",\n" +
                "                    \"BrandName\": \"柳工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"起重机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"5\",\n" +
                "                    \"BrandName\": \"中联重科\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"152\",\n" +
                "                    \"BrandName\": \"东岳\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"130\",\n" +
                "                    \"BrandName\": \"浦元\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"28\",\n" +
                "                    \"BrandName\": \"柳工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"叉车\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"67\",\n" +
                "                    \"BrandName\": \"合力\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"泵车\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"4\",\n" +
                "                    \"BrandName\": \"三一重工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"146\",\n" +
                "                    \"BrandName\": \"欧曼\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"BrandId\": \"5\",\n" +
                "                    \"BrandName\": \"中联重科\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"CategoryName\": \"路拌机\",\n" +
                "            \"HotBrandList\": [\n" +
                "                {\n" +
                "                    \"BrandId\": \"3\",\n" +
                "                    \"BrandName\": \"徐工\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}"
        // Gson turns the inline JSON into BuyCarLocationHotCityBean. Each list entry pairs a
        // CategoryName with its HotBrandList, which showHotBrand looks up by category name.
        val brandBean = Gson().fromJson(jsonBrand, BuyCarLocationHotCityBean::class.java)
        brandHotLocationList = brandBean.list

        // CategoryId is still empty here, so the first brand load is not narrowed by category.
        getBrandData()
        //城市
        DataCtrlClass.ProvinceCityList(activity) { list ->
            list?.let {
                // This runs when the province/city list returns. A null result leaves cityList
                // uninitialized, and the city picker gets no data.
                cityList = it
                val size = cityList.size
                for (i in 0 until size) {
                    // Provinces with more than one city get a "不限" entry with cityId "-1" at index
                    // 0; single-city provinces do not. The city listener treats "-1" as the whole
                    // province. selectFlow type 22 re-selects index 0 only when size > 1. Example:
                    // a province with 3 cities becomes 4 entries, and index 0 is "不限".
                    if (cityList[i].cityList.size > 1) {
                        val bean = BuyCarCityBean.CityListBean()
                        bean.cityName = "不限"
                        bean.cityId = "-1"
                        cityList[i].cityList.add(0, bean)
                    }
                }
                // The picker gets the same list objects, so isSelect flags set here and in the
                // listener are what it shows.
                cityPicker.setAllCities(cityList)
            }
        }
        //排序
        sortList = mutableListOf()
        // Sort ids "1" to "5" are stored in the bean's brandId field. The sort listener matches on
        // that field, and showFlow(3, …) turns it into SortType.
        sortList.add(BuyCarGridBean("1", "按价格最低", false))
        sortList.add(BuyCarGridBean("2", "按价格最高", false))
        sortList.add(BuyCarGridBean("3", "按小时数", false))
        sortList.add(BuyCarGridBean("4", "按出厂年限", false))
        sortList.add(BuyCarGridBean("5", "按发布时间", false))
        sortPicker.setAllCities(sortList)
        //分类
        getCategoryData()
        //筛选
        filtrateList = mutableListOf()
        // Adds the price, hours and years groups in that order. The tonnage group is inserted at
        // index 0 only while the excavator category is picked.
        initFiltrateData()
    }

    // Loads categories filtered by the current BrandId, which may be empty. It then re-marks the
    // active category from flowList before handing the list to the picker, so a reloaded list
    // still shows the tagged category as checked.
    private fun getCategoryData() {
        DataCtrlClass.CategoryList(activity, BrandId) { list ->
            list?.let {
                categoryList = it
                isFlowDialogSelected()
                categoryPicker.setAllCities(categoryList)
            }
        }
    }

    // Runs two chained calls. Hot brands for CategoryId load first, then the full brand list. The
    // hot list is inserted as group 0, titled "热门品牌", so outPosition 0 in the brand picker is
    // always the hot group. If either call returns null, the picker keeps its previous data.
    private fun getBrandData() {
        DataCtrlClass.BrandHotList(activity, CategoryId) { list ->
            list?.let {
                brandHotList = it
                DataCtrlClass.BrandList(activity, CategoryId) { list ->
                    list?.let {
                        brandList = it
                        val bean = BuyCarBrandBean()
                        bean.firstLetter = "热门品牌"
                        bean.brandList = brandHotList
                        brandList.add(0, bean)
                        isFlowDialogSelected()
                        brandPicker.setAllCities(brandList)
                    }
                }
            }
        }

    }

    // Only sets flags to true and never clears them. Only category (type 0) and brand (type 1)
    // tags are handled. Each is skipped while its list has not loaded.
    private fun isFlowDialogSelected() {
        for (bean in flowList) {
            when (bean.type) {
                0 -> if (::categoryList.isInitialized) categoryList.forEach {
                    if (it.categoryId == bean.id) {
                        it.isCheck = true
                    }
                }
                // Every group is searched, so a brand listed both in the hot group and in its
                // letter group is marked in both places.
                1 -> if (::brandList.isInitialized) brandList.forEach {
                    it.brandList.forEach { brandBean ->
                        if (brandBean.brandId == bean.id) {
                            brandBean.isSelect = true
                        }
                    }
                }
            }
        }
    }

    //添加吨位条件（当且仅当选择挖机后才添加）
    private fun addFiltrateTonData() {
        // The tonnage group always goes to index 0. That is why showFlow and selectFlow look only
        // at filtrateList[0].titleName to detect it. Callers check that index first so the group
        // is not added twice.
        val bean = BuyCarFiltrateBean()
        bean.titleName = "吨位"
        val list = mutableListOf<BuyCarFiltrateBean.FiltrateListBean>()
        list.add(BuyCarFiltrateBean.FiltrateListBean("1", "6吨以下"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("2", "6-9吨"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("3", "10-19吨"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("4", "20-29吨"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("5", "30吨及以上"))
        bean.filtrateList = list
        filtrateList.add(0, bean)
    }

    // Option ids are "min,max" strings, and the open-ended top bucket carries only its lower
    // bound, as in "80" for 80万及以上. The chosen id reaches PriceSection, HourSection or YearSection
    // unchanged through its tag.
    private fun initFiltrateData() {
        val bean = BuyCarFiltrateBean()
        bean.titleName = "价格"
        val list = mutableListOf<BuyCarFiltrateBean.FiltrateListBean>()
        list.add(BuyCarFiltrateBean.FiltrateListBean("0,10", "10万以下"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("10,30", "10-30万"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("30,50", "30-50万"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("50,80", "50-80万"))
        list.add(BuyCarFiltrateBean.FiltrateListBean("80", "80万及以上"))
        bean.filtrateList = list
        filtrateList.add(bean)

        val bean1 = BuyCarFiltrateBean()
        bean1.titleName = "使用小时数"
        val list1 = mutableListOf<BuyCarFiltrateBean.FiltrateListBean>()
        list1.add(BuyCarFiltrateBean.FiltrateListBean("0,2000", "2000以内"))
        list1.add(BuyCarFiltrateBean.FiltrateListBean("2000,5000", "2000-5000"))
        list1.add(BuyCarFiltrateBean.FiltrateListBean("5000,8000", "5000-8000"))
        list1.add(BuyCarFiltrateBean.FiltrateListBean("8000", "8000及以上"))
        bean1.filtrateList = list1
        filtrateList.add(bean1)

        val bean2 = BuyCarFiltrateBean()
        bean2.titleName = "出厂年限"
        val list2 = mutableListOf<BuyCarFiltrateBean.FiltrateListBean>()
        list2.add(BuyCarFiltrateBean.FiltrateListBean("0,1", "1年以下"))
        list2.add(BuyCarFiltrateBean.FiltrateListBean("1,2", "1-2年"))
        list2.add(BuyCarFiltrateBean.FiltrateListBean("2,3", "2-3年"))
        list2.add(BuyCarFiltrateBean.FiltrateListBean("3", "3年及以上"))
        bean2.filtrateList = list2
        filtrateList.add(bean2)
        // The filter picker receives this same list, so isSelect flags changed there are visible
        // here when its listener runs.
        filtratePicker.setAllCities(filtrateList)
    }

    // Routes the five filter buttons to onClick and maps the top radio group to ListType.
    private fun initViews() {
        click_type.setOnClickListener(this)
        click_brand.setOnClickListener(this)
        click_sort.setOnClickListener(this)
        click_filtrate.setOnClickListener(this)
        click_location.setOnClickListener(this)
        // Any change of the top tab sets ListType and reloads from page 1. The current filter tags
        // stay in place.
        topView.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.tv_all -> {
                    ListType = 1
                    refreshData()
                }
                R.id.tv_plan -> {
                    ListType = 2
                    refreshData()
                }
                R.id.tv_buy -> {
                    ListType = 3
                    refreshData()
                }
            }
        }
    }

    // Replaces the whole tag adapter on every call. Each tag inflates view_flow_tv and shows only
    // its name.
    private fun initTag(list: List<BuyCarFlowBean>) {
        mFlowlayout.setAdapter(object : TagAdapter<BuyCarFlowBean>(list) {
            override fun getView(parent: FlowLayout?, position: Int, t: BuyCarFlowBean): View {
                val view: View =
                    View.inflate(activity, R.layout.view_flow_tv, null)
                val tv = view.findViewById<TextView>(R.id.name)
                tv.text = t.name
                return view
            }
        })
        // Tapping a tag clears that selection in both flowList and its picker, then reloads.
        // Returning false leaves the tap unconsumed.
        mFlowlayout.setOnTagClickListener { _, position, _ ->
            selectFlow(position)
            refreshData()
            false
        }
    }

    //点击标签取消选择
    private fun selectFlow(position: Int) {
        // position indexes flowList directly, because initTag built the chips from this same list.
        val bean = flowList[position]
        val type = bean.type
        when (type) {
            0 -> {
                // The excavator test runs for each loaded category, not for the removed tag. So
                // whenever the loaded list contains "挖掘机", the tonnage tag and the tonnage group
                // at index 0 are dropped.
                if (::categoryList.isInitialized) categoryList.forEach {
                    if (it.categoryId == bean.id) {
                        it.isCheck = false
                    }
                    if (it.categoryName == "挖掘机") {
                        removeFlow(4)
                        if (filtrateList[0].titleName == "吨位") {
                            filtrateList.removeAt(0)
                        }
                    }
                }
                // With the category cleared, brands are reloaded for all categories. The reload is
                // asynchronous and finishes after refreshData has started.
                removeFlow(0)
                CategoryId = ""
                getBrandData()
            }
            1 -> {
                if (::brandList.isInitialized) brandList.forEach {
                    it.brandList.forEach { brandBean ->
                        if (brandBean.brandId == bean.id) {
                            brandBean.isSelect = false
                        }
                    }
                }
                // Mirrors the category case: clearing the brand reloads categories without a brand
                // filter.
                removeFlow(1)
                BrandId = ""
                getCategoryData()
            }
            // Sort tag: the matching sort option is unselected, leaving SortType empty on the next
            // setParam.
            3 -> {
                sortList.forEach {
                    if (it.brandId == bean.id) {
                        it.isSelect = false
                    }
                }
                removeFlow(3)
            }
            // Types 4 to 7 unselect every option in the group named by titleName. A group never
            // has more than one tag, so clearing the whole group matches removing its single tag.
            4 -> {
                filtrateList.forEach {
                    if (it.titleName == "吨位") {
                        it.filtrateList.forEach { bean ->
                            bean.isSelect = false
                        }
                    }
                }
                removeFlow(4)
            }
            5 -> {
                filtrateList.forEach {
                    if (it.titleName == "价格") {
                        it.filtrateList.forEach { bean ->
                            bean.isSelect = false
                        }
                    }
                }
                removeFlow(5)
            }
            6 -> {
                filtrateList.forEach {
                    if (it.titleName == "使用小时数") {
                        it.filtrateList.forEach { bean ->
                            bean.isSelect = false
                        }
                    }
                }
                removeFlow(6)
            }
            7 -> {
                filtrateList.forEach {
                    if (it.titleName == "出厂年限") {
                        it.filtrateList.forEach { bean ->
                            bean.isSelect = false
                        }
                    }
                }
                removeFlow(7)
            }
            // Clears every city flag in the matching province and drops both the province tag and
            // the city tag, since a city tag always sits under a province choice.
            21 -> {   //取消省份
                cityList.forEach {
                    if (it.provinceId == bean.id) {
                        it.cityList.forEach { cityBean ->
                            cityBean.isSelect = false
                        }
                    }
                }
                removeFlow(21)
                removeFlow(22)
            }
            // In a multi-city province, clearing a city re-selects the "不限" entry at index 0, so
            // the picker shows the whole province. Only the city tag is removed, so the query
            // falls back to the province tag if one exists. A single-city province is just
            // unselected.
            22 -> {   //取消城市
                cityList.forEach {
                    for (i in it.cityList.indices) {
                        val cityBean = it.cityList[i]
                        if (cityBean.cityId == bean.id) {
                            if (it.cityList.size > 1) {
                                cityBean.isSelect = false
                                it.cityList[0].isSelect = true
                            } else {
                                cityBean.isSelect = false
                            }
                        }
                    }
                }
                removeFlow(22)
            }
        }
    }

    //刷新数据
    fun refreshData() {
        // setParam must run first so the filter fields match the tags. Page 1 and STATE_REFRESH
        // make initData replace the list rather than append to it.
        setParam()
        currentPage = 1
        refreshState = Constants.RefreshState.STATE_REFRESH
        initData()
    }

    // Requests the current page with every filter field, SearchKey and ListType. In the callback,
    // a non-null list replaces the data in refresh state and is appended otherwise. A non-empty
    // page advances currentPage, an empty one ends load-more, and null marks load-more failed.
    // Example: a refresh that returns 10 rows sets them as new data and moves currentPage from 1
    // to 2.
    override fun initData() {
        DataCtrlClass.MachineList(
            activity,
            currentPage.toString(),
            ListType.toString(),
            CategoryId,
            BrandId,
            provinceId,
            cityId,
            SortType,
            TonnageSection,
            PriceSection,
            HourSection,
            YearSection,
            SearchKey
        ) { list ->
            refreshLayout.finishRefresh()
            list?.let {
                if (refreshState == Constants.RefreshState.STATE_REFRESH) {
                    mAdapter.setNewData(it)
                } else {
                    (mAdapter as BuyCarMachineListAdapter).addData(it)
                }
                if (it.isNotEmpty()) {
                    mAdapter.loadMoreComplete()
                    currentPage++
                } else {
                    mAdapter.loadMoreEnd()
                }
            } ?: mAdapter.loadMoreFail()
        }
    }

    //设置列表请求参数
    private fun setParam() {
        // Clears every filter field and then reassigns it from its tag, so a type with no tag
        // sends "". ListType and SearchKey are left as they are.
        CategoryId = ""
        SortType = ""
        BrandId = ""
        cityId = ""
        provinceId = ""
        PriceSection = ""
        TonnageSection = ""
        HourSection = ""
        YearSection = ""

        flowList.forEach {
            when (it.type) {
                0 -> CategoryId = it.id
                1 -> BrandId = it.id
                3 -> SortType = it.id
                4 -> TonnageSection = it.id
                5 -> PriceSection = it.id
                6 -> HourSection = it.id
                7 -> YearSection = it.id
                21 -> provinceId = it.id
                22 -> cityId = it.id
            }
        }
    }

    // initData casts mAdapter back to this type to call addData when appending a page.
    override fun getBaseAdapter(): BaseQuickAdapter<*, *> {
        return BuyCarMachineListAdapter()
    }

    // Any child-view click in a row opens SimilarListActivity with that row's machineId as "mid".
    // It uses the same login gate and request code 100 as a row click.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val bean = adapter.data[position] as MachineListBean
        if (!MyApplication.checkUserLogin()) {
            startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            return
        }
        val intent = Intent(activity, SimilarListActivity::class.java)
        intent.putExtra("mid", bean.machineId)
        startActivity(intent)
    }

    // Each filter button only shows its picker. The listeners wired below handle the results.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.click_type -> categoryPicker.show()
            R.id.click_brand -> brandPicker.show()
            R.id.click_location -> cityPicker.show()   //选城市
            R.id.click_sort -> sortPicker.show()   //选排序
            R.id.click_filtrate -> filtratePicker.show()  //筛选
        }
    }

    //选品牌
    private fun initBrandPicker() {
        // Brand listener. outPosition is the group index (0 is the hot group) and position is the
        // index within that group. Every other group is cleared, so at most one brand is selected
        // across all groups. Example: outPosition 0, position 2 selects the third hot brand and
        // unselects every letter group. The brand id may still be present in its letter group, and
        // that entry stays unselected.
        brandPicker.setFragmentManager(childFragmentManager)
            .setOnPickListener(object : BuyCarOnPickListener {
                override fun onPick(outPosition: Int, position: Int, name: String, brandId: String) {
                    val size = brandList.size
                    for (i in 0 until size) {
                        val brandGridList = brandList[i].brandList
                        if (i == outPosition) {
                            val length = brandGridList.size
                            for (j in 0 until length) {
                                if (j == position) {
                                    brandGridList[j].isSelect = true
                                } else {
                                    brandGridList[j].isSelect = false
                                }
                            }
                        } else {
                            val length = brandGridList.size
                            for (j in 0 until length) {
                                brandGridList[j].isSelect = false
                            }
                        }
                    }
                    brandPicker.setAllCities(brandList)
                    showFlow(1, brandId, name)
                    refreshData()
                    // This must follow refreshData, because setParam has just copied the new brand
                    // tag into BrandId, which getCategoryData then filters by.
                    getCategoryData()
                }
            })
    }

    //显示标签:type分类：0 ; 品牌：1 ;小时：6 ;价格：5;出厂年限：7 ； 吨位:4  ；省份:21   城市:22
    //单个标签的显示和删除
    private fun showFlow(type: Int, brandId: String, name: String) {
        // Picking "挖掘机" adds the tonnage group if it is not already first. Picking any other
        // category removes the tonnage tag and the tonnage group.
        if (type == 0) {
            if (name == "挖掘机") {
                if (!("吨位" == filtrateList[0].titleName)) {
                    addFiltrateTonData()
                }
            } else {
                removeFlow(4)
                if (filtrateList[0].titleName == "吨位") {
                    filtrateList.removeAt(0)
                }
            }
        }
        // Drops the existing tag of this type, if any, and appends the new one. Tags therefore
        // appear in the order they were last picked, once per type.
        val length = flowList.size
        for (i in 0 until length) {
            if (flowList[i].type == type) {
                flowList.removeAt(i)
                break
            }
        }
        flowList.add(BuyCarFlowBean(type, brandId, name))
        initTag(flowList)
    }

    //删除标签
    private fun removeFlow(type: Int) {
        // Removes the first tag of the given type; if none exists, nothing is removed. The chips
        // are rebuilt either way.
        val length = flowList.size
        for (i in 0 until length) {
            if (flowList[i].type == type) {
                flowList.removeAt(i)
                break
            }
        }
        initTag(flowList)
    }

    //选城市
    private fun initCityPicker() {
        // City listener. It first marks only the picked entry across all provinces, then sets tags
        // in one of three ways. "-1" ("不限") gives a province tag and drops any city tag. A
        // single-city province gives a city tag and drops any province tag. Otherwise both the
        // province tag and the city tag are set. Example: picking index 2 in a province that has
        // "不限" at index 0 sets tag 21 for the province and tag 22 for that city.
        cityPicker.setFragmentManager(childFragmentManager)
            .setOnPickListener(object : BuyCarOnPickListener {
                override fun onPick(outPosition: Int, position: Int, name: String, cityId: String) {
                    val size = cityList.size
                    for (i in 0 until size) {
                        val innerCityList = cityList[i].cityList
                        if (i == outPosition) {
                            val length = innerCityList.size
                            for (j in 0 until length) {
                                if (j == position) {
                                    innerCityList[j].isSelect = true
                                } else {
                                    innerCityList[j].isSelect = false
                                }
                            }
                        } else {
                            val length = innerCityList.size
                            for (j in 0 until length) {
                                innerCityList[j].isSelect = false
                            }
                        }
                    }
                    cityPicker.setAllCities(cityList)
                    if (cityId == "-1") {
                        val id = cityList[outPosition].provinceId
                        val name1 = cityList[outPosition].provinceName
                        showFlow(21, id, name1)
                        // This works like removeFlow(22), except the chips are rebuilt only when a
                        // city tag was actually found.
                        var length = flowList.size
                        for (i in 0 until length) {
                            if (flowList[i].type == 22) {
                                flowList.removeAt(i)
                                initTag(flowList)
                                break
                            }
                        }
                    } else {
                        if (cityList[outPosition].cityList.size <= 1) {
                            showFlow(22, cityId, name)
                            var length = flowList.size
                            for (i in 0 until length) {
                                if (flowList[i].type == 21) {
                                    flowList.removeAt(i)
                                    initTag(flowList)
                                    break
                                }
                            }
                        } else {
                            val id = cityList[outPosition].provinceId
                            val name2 = cityList[outPosition].provinceName
                            showFlow(21, id, name2)
                            showFlow(22, cityId, name)
                        }
                    }
                    refreshData()
                }
            })
    }

    //选排序
    private fun initSortPicker() {
        // Sort listener: the option whose id matches is selected and all others are cleared. The
        // id then becomes the sort tag.
        sortPicker.setFragmentManager(childFragmentManager)
            .setOnPickListener(object : BuyCarOnPickListener {
                override fun onPick(outPosition: Int, position: Int, name: String, id: String) {
                    val size = sortList.size
                    for (i in 0 until size) {
                        val bean = sortList[i]
                        if (bean.brandId == id) {
                            bean.isSelect = true
                        } else {
                            bean.isSelect = false
                        }
                    }
                    sortPicker.setAllCities(sortList)
                    showFlow(3, id, name)
                    refreshData()
                }
            })
    }

    //选分类
    private fun initCategoryPicker() {
        // Category listener: the category with this id is checked and all others unchecked.
        // showFlow also adds or removes the tonnage group.
        categoryPicker.setFragmentManager(childFragmentManager)
            .setOnPickListener(object : BuyCarOnPickListener {
                override fun onPick(outPosition: Int, position: Int, name: String, categoryId: String) {
                    val size = categoryList.size
                    for (i in 0 until size) {
                        val bean = categoryList[i]
                        if (bean.categoryId == categoryId) {
                            bean.isCheck = true
                        } else {
                            bean.isCheck = false
                        }
                    }
                    categoryPicker.setAllCities(categoryList)
                    showFlow(0, categoryId, name)
                    refreshData()
                    // This follows refreshData so that getBrandData sees the CategoryId that
                    // setParam just took from the new tag.
                    getBrandData()
                }
            })
    }

    // Scans the per-category hot lists. On the first name match it copies that category's hot
    // brands into brandHotList and stops. Each earlier non-match refills brandHotList from
    // brandHotDefaultList, so if nothing matches, the default list remains. brandHotList must
    // already be loaded by getBrandData.
    private fun showHotBrand(name: String) {
        val size = brandHotLocationList.size
        for (i in 0 until size) {
            if (name == brandHotLocationList[i].categoryName) {
                brandHotList.clear()
                brandHotList.addAll(brandHotLocationList[i].hotBrandList)
                break
            } else {
                brandHotList.clear()
                brandHotList.addAll(brandHotDefaultList)
            }
        }
    }

    // The filter picker passes no arguments. This listener reads the isSelect flags the picker set
    // on the shared filtrateList beans, syncs one tag per known group title, then reloads.
    private fun initFiltratePicker() {
        filtratePicker.setFragmentManager(childFragmentManager)
            .setOnPickListener(object : BuyCarFiltrateOnPickListener {
                override fun onPick() {
                    filtrateList.forEach {
                        when (it.titleName) {
                            "价格" -> {
                                showFiltrateFlow(it, 5)
                            }
                            "吨位" -> {
                                showFiltrateFlow(it, 4)
                            }
                            "出厂年限" -> {
                                showFiltrateFlow(it, 7)
                            }
                            "使用小时数" -> {
                                showFiltrateFlow(it, 6)
                            }
                        }
                    }
                    refreshData()
                }
            })
    }

    // return@forEach ends only the current item's lambda, so the scan continues. If several
    // options are selected, each calls showFlow, and the last one's tag remains. count tallies
    // unselected options. Example: 4 options with none selected gives count 4 ≥ 4, so the group's
    // tag is removed.
    private fun showFiltrateFlow(filtrateBean: BuyCarFiltrateBean, type: Int) {
        var count = 0
        filtrateBean.filtrateList.forEach { filtrateListBean ->
            if (filtrateListBean.isSelect) {
                val filtrateId = filtrateListBean.filtrateId
                val filtrateName = filtrateListBean.filtrateName
                showFlow(type, filtrateId, filtrateName)
                return@forEach
            } else {
                count++
            }
        }
        if (count >= filtrateBean.filtrateList.size) {
            removeFlow(type)
        }
    }

    //设置toolbar
    private fun initToolbar() {
        // Turns the title view into a rounded search field with a leading icon, a search IME
        // action and a single line.
        toolbar.setContentInsetsAbsolute(0, 0)
        mLeft.visibility = View.GONE
        var params = mTitle.layoutParams as RelativeLayout.LayoutParams
        params.height = JUtils.dip2px(30F)
        params.setMargins(JUtils.dip2px(50F), 0, 0, 0)
        mTitle.layoutParams = params
        mTitle.setBackgroundResource(R.drawable.bg_circular_gary)
        mTitle.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                activity!!.applicationContext,
                R.mipmap.serch
            ), null, null, null
        )
        mTitle.setPadding(JUtils.dip2px(5F), JUtils.dip2px(3F), JUtils.dip2px(3F), JUtils.dip2px(3F))
        mTitle.compoundDrawablePadding = 5
        mTitle.imeOptions = EditorInfo.IME_ACTION_SEARCH
        mTitle.inputType = InputType.TYPE_CLASS_TEXT
        mTitle.setSingleLine(true)
        mTitle.textSize = 14F
        mTitle.hint = "搜索"
        mTitle.gravity = Gravity.CENTER_VERTICAL
        // The view stays enabled but is not focusable, so a tap opens SearchActivity with request
        // code 200 instead of accepting typed text.
        mTitle.setTextColor(resources.getColor(R.color.black_333333))

        mTitle.isEnabled = true
        mTitle.isFocusable = false
        mTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.setClass(activity, SearchActivity::class.java)
                startActivityForResult(intent, 200)
            }
        })
        // Installs this fragment's toolbar as the host activity's support action bar.
        var mActivity: AppCompatActivity = activity as AppCompatActivity
        mActivity.setSupportActionBar(toolbar)
    }

    // Each time the fragment becomes visible again, the search state is reapplied from
    // MyApplication and the list reloads.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showSearch()
        }
    }

    // Only resultCode 400 is acted on, and requestCode is not checked, so either launched screen
    // can trigger showSearch.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 400) {
            showSearch()
        }
    }

    // Copies the search key into the title, then applies a brand or category handed over through
    // MyApplication. "-1" and "" both mean nothing was handed over, and each field is reset to ""
    // after use so it applies only once. refreshData at the end rebuilds the query from the tags,
    // so the tags set here, not the directly assigned ids, decide the request.
    private fun showSearch() {
        SearchKey = MyApplication.SearchKey
        mTitle.text = SearchKey
        if (MyApplication.brandId != "-1" && MyApplication.brandId != "") {
            //按品牌筛选
            if (::categoryList.isInitialized) categoryList.forEach {
                it.isCheck = false
            }
            removeFlow(0)
            CategoryId = ""
            // CategoryId was just emptied, so this brand reload is not narrowed by category.
            getBrandData()
            val brandId = MyApplication.brandId
            BrandId = brandId
            if (::brandList.isInitialized) brandList.forEach {
                it.brandList.forEach { brandBean ->
                    if (brandBean.brandId == BrandId) {
                        brandBean.isSelect = true
                    } else {
                        brandBean.isSelect = false
                    }
                }
            }
            val brandId1 = MyApplication.brandId
            val name = MyApplication.name
            showFlow(1, brandId1, name)
            MyApplication.brandId = ""
            MyApplication.name = ""
            // Categories are reloaded filtered by the handed-over brand, because BrandId was set
            // above.
            getCategoryData()
        }
        // Category handover mirrors the brand branch: all brands are unselected, the brand tag is
        // removed, and the category is checked and tagged.
        if (MyApplication.machineId != "-1" && MyApplication.machineId != "") {
            //按分类筛选
            if (::brandList.isInitialized) brandList.forEach {
                it.brandList.forEach { brandBean ->
                    brandBean.isSelect = false
                }
            }
            removeFlow(1)
            BrandId = ""
            getCategoryData()
            val machineId = MyApplication.machineId
            CategoryId = machineId
            if (::categoryList.isInitialized) categoryList.forEach {
                if (it.categoryId == CategoryId) {
                    it.isCheck = true
                } else {
                    it.isCheck = false
                }
            }
            val machineId1 = MyApplication.machineId
            val name = MyApplication.name
            showFlow(0, machineId1, name)
            MyApplication.machineId = ""
            MyApplication.name = ""
            // Brands are reloaded for the handed-over category, because CategoryId was set just
            // above.
            getBrandData()
        }
        refreshData()
    }

    // The base class uses this id to inflate the layout. The synthetic view references such as
    // toolbar, mFlowlayout and topView come from that layout.
    override fun setLayoutId(): Int {
        return R.layout.fragment_buycar_new
    }
}
