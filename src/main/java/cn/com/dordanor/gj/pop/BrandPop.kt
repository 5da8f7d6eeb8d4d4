/*
 * Shows a brand picker popup whose list is filled from two network requests, and reports the
 * chosen brand to listener as id, name and list position. The init block nests the second-level
 * layout inside animaView and starts the hot-brand request. That request's callback starts the
 * all-brand request, and its success builds the adapter in setupView. allBrands, hotBrands and
 * letterIndex are shared with BrandsListAdapter. A selection comes either from a list row click or
 * from the adapter's hot-brand callback.
 */
package cn.com.dordanor.gj.pop

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.adapter.BrandsListAdapter
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.LetterListView

import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call

import razerdp.basepopup.BasePopupWindow

class BrandPop(context: Context, var listener: (String, String, Int) -> Unit) : BasePopupWindow(context), BrandsListAdapter.HotBrandsListener {
    override fun getClickToDismissView(): View = popupWindowView

    override fun initAnimaView(): View = findViewById(R.id.animaView)

    override fun initShowAnimation(): Animation = AlphaAnimation(0f, 1f).apply { duration = 300 }

    override fun initExitAnimation(): Animation =AlphaAnimation(1f, 0f).apply { duration = 300 }

    override fun onCreatePopupView(): View = View.inflate(context, R.layout.pop_city, null)

    private lateinit var secondDropView: View
    private lateinit var letter_container: LetterListView
    private lateinit var brandsListView: ListView
    private lateinit var brandsListAdapter: BrandsListAdapter
    /**
     * Index 0 is the hot header and index 1 the brand header. Fetched brands follow from index 2,
     * so list positions index straight into this list.
     */
    private val allBrands = ArrayList<MainEntity.ItemMainBrandEntity>()
    private val hotBrands = ArrayList<MainEntity.ItemMainBrandEntity>()
    /**
     * It is handed to the adapter empty, and this class never writes to it.
     */
    private val letterIndex = HashMap<String, Int>()

    init {
        this.initSecondDropView()
    }

    private fun initSecondDropView() {
        // Touching outside the popup dismisses it.
        setDismissWhenTouchOutside(true)
        secondDropView = View.inflate(context, R.layout.pop_buycar_drop_second, null)
        val animaView = popupWindowView.findViewById<LinearLayout>(R.id.animaView)
        animaView.addView(secondDropView)
        brandsListView = secondDropView.findViewById(R.id.city_container)
        letter_container = secondDropView.findViewById(R.id.letter_container)
        // The loads are chained: all brands are fetched after hot brands succeed or fail with an
        // error, and setupView runs only after the all-brands load succeeds. Any other failure
        // leaves the list without an adapter.
        initHotBrand()
    }

    private fun initHotBrand() {
        OkHttpUtils.get().url(Urls.MAIN_HOTMODELS_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<List<MainEntity.ItemMainBrandEntity>>>() {
                    override fun onResponse(response: NetEntity<List<MainEntity.ItemMainBrandEntity>>, id: Int) {
                        // Any result other than "success" ends the chain here, so the full brand
                        // list is never requested.
                        if (response.result.equals("success")) {
                            hotBrands.addAll(response.info)
                            initAllBrand()
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        initAllBrand()
                    }
                })
    }

    private fun initAllBrand() {
        OkHttpUtils.get().url(Urls.BUYCAR_ALLBRANDLIST_URL)
                .build()
                .execute(object : GenericsCallback<NetEntity<List<MainEntity.ItemMainBrandEntity>>>() {
                    override fun onResponse(response: NetEntity<List<MainEntity.ItemMainBrandEntity>>, id: Int) {
                        if (response.result.equals("success")) {
                            // header rows for the hot section and the brand list
                            allBrands.add(MainEntity.ItemMainBrandEntity("", "0", "", "热"))
                            allBrands.add(MainEntity.ItemMainBrandEntity("", "1", "", "品牌"))
                            // With the two headers and, say, 30 fetched brands, the list holds 32
                            // rows and the first real brand sits at position 2.
                            allBrands.addAll(response.info)
                            setupView()
                        }
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                    }
                })
    }

    private fun setupView() {
        // The adapter receives the same list and map objects, so it sees the header rows added
        // above.
        brandsListAdapter = BrandsListAdapter(context, allBrands, hotBrands, letterIndex)
        brandsListView.setAdapter(brandsListAdapter)
        brandsListAdapter.setHotBrandsListener(this)
        brandsListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (position >= 1) {
                brandsListAdapter.setSelectPosition(position)
                brandsListAdapter.notifyDataSetChanged()
                listener(allBrands[position].brandId, allBrands[position].brandName, position)
            }
        }
    }

    override fun onHotBrandClick(hotBrandName: String?, hotBrandId: String?) {
        brandsListAdapter.notifyDataSetChanged()
        // Scrolls to and reports whatever position the adapter holds as selected; this method sets
        // no selection itself. The !! assertions throw if the adapter passes a null id or name.
        brandsListView.setSelection(brandsListAdapter.getSelectPosition())
        listener(hotBrandId!!, hotBrandName!!, brandsListAdapter.getSelectPosition())
    }


}
