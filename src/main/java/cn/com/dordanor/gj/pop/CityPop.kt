/*
 * Shows a popup for picking a region in two steps, on a two-page pager: page 0 lists provinces and
 * page 1 lists the cities of the chosen province. The province list starts with one local header
 * row, and the province and city data from the server are appended after it once the request
 * returns. Tapping the header clears every selection and reports level 0. Tapping any other
 * province loads its cities and moves the pager to page 1. Tapping a city reports it at level 1,
 * marks it on its province and moves the pager back to page 0 after 500 ms.
 */
package cn.com.dordanor.gj.pop

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.ItemBuycarDropThirdOneAdapter
import cn.com.dordanor.gj.adapter.ItemBuycarDropThirdTwoAdapter
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.Second_CityEntity
import cn.com.dordanor.gj.entities.Second_ProvinceEntity
import cn.com.dordanor.gj.module.BuyCarFragment.ViewPagerAdapter
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.ScrollViewPager

import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

/**
 * The listener gets an id, a name and a level; the level is 0 for the header row and 1 for a city
 * or a whole-province choice.
 */
class CityPop constructor(context: Context, var listener: (String, String, Int) -> Unit) : BasePopupWindow(context) {
    private var handler: Handler = Handler()
    private lateinit var provinceListview: ListView
    private lateinit var provinceAdapter: ItemBuycarDropThirdOneAdapter<Second_ProvinceEntity>
    private lateinit var thirdDropView: ScrollViewPager
    private lateinit var cityAdapter: ItemBuycarDropThirdTwoAdapter<Second_CityEntity>
    private lateinit var cityPagerAdapter: ViewPagerAdapter
    private lateinit var cityListView: ListView
    internal lateinit var second_provinceEntities: MutableList<Second_ProvinceEntity>
    /**
     * This is the index of the province whose cities are on page 1, and it stays -1 until a
     * province row at index 1 or above is tapped. The city listener indexes with it, so page 1
     * must only be reached through that tap.
     */
    private var provincePosition = -1
    /**
     * This is the province whose selectCity was set by the last city pick, and -1 means none. The
     * next city pick clears that label, so at most one province shows a chosen city.
     */
    private var oldSelectProvicePositon = -1
    //返回
    private lateinit var back: TextView
    /**
     * The city listener posts this with a delay to move the pager back to the province page.
     */
    private var thirdDropThread: Runnable = object : Runnable {
        override fun run() {
            thirdDropView.setCurrentItem(0)
        }
    }

    init {
        initThirdDropView()
    }

    /**
     * The entity list is created with its header row before initCity runs, so the server's
     * provinces are appended after the header and never ahead of it.
     */
    private fun initThirdDropView() {
        setDismissWhenTouchOutside(true)
        thirdDropView = ScrollViewPager(context)
        val animaView: LinearLayout = popupWindowView.findViewById(R.id.animaView)
        animaView.addView(thirdDropView)
        thirdDropView.setScanScroll(false)
        thirdDropView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        provinceListview = ListView(context)
        provinceAdapter = ItemBuycarDropThirdOneAdapter<Second_ProvinceEntity>(context)
        provinceListview.adapter = provinceAdapter
        cityLay = View.inflate(context, R.layout.pop_buycar_drop_third_item, null)
        cityListView = cityLay.findViewById(R.id.CityListView) as ListView
        cityAdapter = ItemBuycarDropThirdTwoAdapter<Second_CityEntity>(context)
        cityListView.adapter = cityAdapter
        back = cityLay.findViewById(com.shuyu.gsyvideoplayer.lib.R.id.back) as TextView
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                thirdDropView.setCurrentItem(0)
            }
        })
        // The pages are in this order: provinces at 0 and cities at 1. Every setCurrentItem(0) or
        // setCurrentItem(1) call depends on this order.
        val list = ArrayList<View>()
        list.add(provinceListview)
        list.add(cityLay)
        cityPagerAdapter = ViewPagerAdapter(list)
        thirdDropView.adapter = cityPagerAdapter
        second_provinceEntities = ArrayList<Second_ProvinceEntity>()
        // The header sits at index 0, so the server's province n ends up at index n+1. Both click
        // listeners treat position 0 as this row.
        second_provinceEntities.add(Second_ProvinceEntity("全部地区", ""))
        initCity()
        provinceListview.setOnItemClickListener(object : AdapterView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, tapping row 3 sets provincePosition to 3 and shows that province's
                // cityList. Row 0 of that list is the "不限" entry that initCity added.
                if (position >= 1) {
                    provincePosition = position
                    // 有市
                    cityAdapter.addendData(second_provinceEntities!![position].cityList, true)
                    cityAdapter.updateAdapter()
                    thirdDropView.setCurrentItem(1)
                } else {
                    // Clears the chosen-city label on every province, including the header row.
                    if (second_provinceEntities != null) {
                        for (i in second_provinceEntities!!.indices) {
                            second_provinceEntities!![i].selectCity = ""
                        }
                    }
                    // Sends the header's provinceId, or an empty string if it is null, along with
                    // a fixed area label and level 0.
                    listener(if (second_provinceEntities!![0].provinceId != null) second_provinceEntities!![0].provinceId else "", "区域", 0)
                    second_provinceEntities!![0].isSelect = true
                    // Every label was cleared above, so the next city pick has no earlier province
                    // to reset.
                    oldSelectProvicePositon = -1
                    provinceAdapter.updateAdapter()
                }
            }
        })
        cityListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var cityId: String
                var cityName: String

                // Clears the earlier province's label first, so a pick in another province moves
                // the label and does not leave two.
                if (oldSelectProvicePositon != -1)
                    second_provinceEntities!![oldSelectProvicePositon].selectCity = ""
                // Row 0 is the "不限" entry that initCity prepended. Choosing it sends the
                // province's own id and name instead of a city's, and labels the province "不限".
                if (position >= 1) {
                    cityId = cityAdapter.getAdapterData().get(position).cityId
                    cityName = cityAdapter.getAdapterData().get(position).cityName
                    second_provinceEntities!![provincePosition].selectCity = cityAdapter.getAdapterData().get(position).cityName

                } else {
                    cityId = second_provinceEntities!![provincePosition].provinceId
                    cityName = second_provinceEntities!![provincePosition].provinceName
                    second_provinceEntities!![provincePosition].selectCity = "不限"
                }
                // The header is deselected because a province or city choice now applies.
                second_provinceEntities!![0].isSelect = false
                provinceAdapter.updateAdapter()
                oldSelectProvicePositon = provincePosition
                // Removing before posting keeps only one return pending, so rapid taps flip the
                // pager back once, 500 ms after the last tap.
                handler!!.removeCallbacks(thirdDropThread)
                handler!!.postDelayed(thirdDropThread, 500L)
                listener(cityId, cityName, 1)
            }
        })
    }

    /**
     * Loads the provinces with a GET request. On success, a "不限" city is put at index 0 of every
     * province's cityList, which matches the city listener's rule for position 0. The provinces
     * are then appended after the header, the header is marked selected and the adapter is
     * refreshed. On failure, or on any result other than "success", a toast shows the exception or
     * server message, and the list keeps only its header.
     */
    private fun initCity() {
        OkHttpUtils.get().url(Urls.BUYCAR_PROVINCECITYLISTFORANDROID_URL).build().execute(object : GenericsCallback<NetEntity<MutableList<Second_ProvinceEntity>>>() {

            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: NetEntity<MutableList<Second_ProvinceEntity>>, id: Int) {
                if (response.result == "success") {
                    for (provinceEntity in response.info) {
                        provinceEntity.cityList.add(0, Second_CityEntity("不限"))
                    }
                    second_provinceEntities.addAll(response.info)
                    second_provinceEntities[0].isSelect = true
                    provinceAdapter.addendData(second_provinceEntities, true)
                    provinceAdapter.updateAdapter()
                } else {
                    Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun onCreatePopupView(): View {
        return View.inflate(context, R.layout.pop_city, null)
    }

    /**
     * Returns the whole root view as the view whose taps dismiss the popup.
     */
    override fun getClickToDismissView(): View {
        return popupWindowView
    }

    /**
     * The fade animations below run on this container, which is also the parent the pager was
     * added to.
     */
    override fun initAnimaView(): View {
        return findViewById(R.id.animaView)
    }

    /**
     * Fades in over 300 ms; the exit animation is the reverse.
     */
    override fun initShowAnimation(): Animation {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300
        return animation
    }

    override fun initExitAnimation(): Animation {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300
        return animation
    }

    /**
     * Assigned in initThirdDropView; this view is page 1 and holds both the city list and the back
     * button.
     */
    private lateinit var cityLay: View


}
