/*
 * Shows a car dealer's detail page for the logged-in user: a header with store facts and a list of
 * that dealer's machines, plus share and follow actions. onViewCreated builds the list and its
 * header, styles the header toolbar, then loads the dealer data over HTTP. The load callback fills
 * the header and saves the name, category and head image that showShare later reads. Following a
 * dealer and opening a machine both require login. Returning from the login screen reloads the
 * page.
 */
package cn.com.dordanor.gj.module.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife

import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.activity.TaSupplyListActivity
import cn.com.dordanor.gj.adapter.MainListAdapter
import cn.com.dordanor.gj.app.MyApplication
import cn.com.dordanor.gj.app.MyBaseFragment
import cn.com.dordanor.gj.config.Urls
import cn.com.dordanor.gj.entities.CheShangDetailEntiyu
import cn.com.dordanor.gj.entities.MainEntity
import cn.com.dordanor.gj.module.LoginActivity
import cn.com.dordanor.gj.module.activity.CarDetailActivity
import cn.com.dordanor.gj.utils.AlertDialogUtil
import cn.com.dordanor.gj.utils.GenericsCallback
import cn.com.dordanor.gj.utils.PictureUtil
import cn.com.dordanor.gj.utils.netutil.NetEntity
import cn.com.dordanor.gj.widget.MyWebView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jude.utils.JUtils
import com.zhy.http.okhttp.OkHttpUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call

class CheShangDetailFragment : MyBaseFragment(),
		BaseQuickAdapter.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Created in initEvent; the dealer's machines go into it only after a successful load.
	 */
	private lateinit var adapter: MainListAdapter<MainEntity.MainMachineListEntity>
	/**
	 * Inflated apart from the fragment layout and added as the list header, so its views (toolbar,
	 * store facts, star row) scroll with the list and must be looked up here, not on the fragment
	 * view.
	 */
	private lateinit var headView: View
	private var memberId: String? = null
	private var memberName: String? = null
	private var response: NetEntity<CheShangDetailEntiyu>? = null
	private var path_img = ""
	private var mobile: String = ""
	private var mainCategory: String = ""
	private var imageUrl: String = ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		rootView = inflater.inflate(R.layout.activity_cheshang_detail, container, false)
		ButterKnife.bind(this, rootView)
		return rootView
	}

	/**
	 * initEvent must run before initToolbar and initData, because it assigns the lateinit adapter
	 * and headView that both of them use.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<LinearLayout>(R.id.bottom_lay).visibility = View.GONE
		initEvent()
		initToolbar()
		initData()
		share()
	}
	/**
	 * Sends the logged-in user id as both the dealer id and the user id, so the page always
	 * describes the current user's own store.
	 */
	private fun initData() {
		AlertDialogUtil(requireActivity()).show()
		OkHttpUtils.post().url(Urls.CarDealerInfo)
				.addParams("carDealerId", MyApplication.getLoginUserId())
				.addParams("userId", MyApplication.getLoginUserId())
				.build().execute(object : GenericsCallback<NetEntity<CheShangDetailEntiyu>>() {
					override fun onError(call: Call, e: Exception, i: Int) {
						// The reply can arrive after the fragment has left its activity, where
						// requireActivity would throw, so such late replies are dropped.
						if (activity == null) return
						AlertDialogUtil(requireActivity()).hide()
						Toast.makeText(requireActivity(), e.message, Toast.LENGTH_SHORT).show()
					}

					override fun onResponse(response: NetEntity<CheShangDetailEntiyu>, i: Int) {
						if (activity == null) return
						AlertDialogUtil(requireActivity()).hide()
						// The view can be gone even while the activity remains, and the view!!
						// lookups below would then throw.
						if (view == null) return
						if ("success" == response.result) {
							this@CheShangDetailFragment.response = response
							// Only the string "1" counts as followed; any other value leaves the
							// box unchecked.
							view!!.findViewById<CheckBox>(R.id.collect).isChecked = response.info.isFollow == "1"
							val storeInfo = response.info.storeInfo
							headView.findViewById<TextView>(R.id.serviceYear).text = storeInfo.serviceYear
							headView.findViewById<TextView>(R.id.serviceCount).text = storeInfo.serviceCount
							headView.findViewById<TextView>(R.id.visitorCount).text = storeInfo.visitorCount
							PictureUtil.showPicture(requireActivity(), storeInfo.headImg, view!!.findViewById<CircleImageView>(R.id.headImg))
							// Only "0" selects the appstate0 badge; every other state, empty
							// included, shows appstate1.
							if ("0" == storeInfo.applyCertificationState) {
								headView.findViewById<ImageView>(R.id.applyCertificationState).background = ContextCompat.getDrawable(requireActivity(), R.mipmap.appstate0)
							} else {
								headView.findViewById<ImageView>(R.id.applyCertificationState).background = ContextCompat.getDrawable(requireActivity(), R.mipmap.appstate1)
							}
							headView.findViewById<TextView>(R.id.storeName).text = storeInfo.storeName
							headView.findViewById<TextView>(R.id.name).text = storeInfo.name
							headView.findViewById<TextView>(R.id.MainCategory).text = storeInfo.mainCategory
							mainCategory = storeInfo.mainCategory
							memberName = storeInfo.name
							imageUrl = storeInfo.headImg
							headView.findViewById<TextView>(R.id.Address).text = storeInfo.address
							// An empty level leaves the star row as it was. Otherwise the level
							// must parse as an integer: "3" clears the row and adds three star
							// views. Clearing first keeps a reload from doubling the stars.
							if (storeInfo.level != "") {
								headView.findViewById<LinearLayout>(R.id.level).removeAllViews()
								for (i in 0 until Integer.parseInt(storeInfo.level)) {
									val tvNew = View.inflate(requireActivity(), R.layout.item_star_level, null)
									headView.findViewById<LinearLayout>(R.id.level).addView(tvNew)
								}
							}
							mobile = storeInfo.mobile
							storeInfo.longitude
							storeInfo.latitude
							storeInfo.easemobToken
							// Replaces the list contents with the dealer's machines; the header
							// stays in place.
							adapter.setNewData(response.info.machine)
						} else {
							Toast.makeText(requireActivity(), response.message, Toast.LENGTH_SHORT).show()
						}
					}
				})
	}

	private fun initToolbar() {
		headView.findViewById<TextView>(R.id.mLeft).visibility = View.GONE
		headView.findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)
		headView.findViewById<TextView>(R.id.mLeft).setOnClickListener { requireActivity().finish() }
		val rightDrawable = ContextCompat.getDrawable(requireActivity(), R.mipmap.xian_off)
		// The drawable needs explicit bounds, because setCompoundDrawables draws nothing without
		// them; here it is 2 px wide and 60 px tall, placed to the right of the text.
		rightDrawable!!.setBounds(0, 0, 2, 60)
		headView.findViewById<TextView>(R.id.mLeft).setCompoundDrawables(null, null, rightDrawable, null)
		headView.findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(requireActivity(), R.mipmap.fanhuibai)
		headView.findViewById<TextView>(R.id.mTitle).setPadding(JUtils.dip2px(10f), 0, 0, 0)
		headView.findViewById<TextView>(R.id.mTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL
	}

	private fun initEvent() {
		adapter = MainListAdapter()
		view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
		headView = View.inflate(requireActivity(), R.layout.activity_cheshang_detail_header, null)
		adapter.addHeaderView(headView)
		view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireActivity())
		adapter.onItemClickListener = this
		headView.findViewById<ImageView>(R.id.mRightImg).setOnClickListener(this)
		view!!.findViewById<CheckBox>(R.id.collect).setOnClickListener(this)
		view!!.findViewById<RelativeLayout>(R.id.submit).setOnClickListener(this)
		headView.findViewById<TextView>(R.id.click_car_more).setOnClickListener(this)
		headView.findViewById<RelativeLayout>(R.id.click_renzheng).setOnClickListener(this)
	}

	/**
	 * Handles clicks from both the header views and the fragment's own bottom views, which
	 * initEvent wired to this fragment.
	 */
	override fun onClick(view: View) {
		when (view.id) {
			R.id.click_car_more -> {
				val intent = Intent(requireActivity(), TaSupplyListActivity::class.java)
				intent.putExtra("userId", MyApplication.getLoginUserId())
				startActivity(intent)
			}
			R.id.click_renzheng -> {
				val intent = Intent(requireActivity(), MyWebView::class.java)
				intent.putExtra("title", " 实名认证")
				intent.putExtra("url", "https://api.vendor.example/mobile/certification_info.aspx?i=" + MyApplication.getLoginUserId())
				startActivity(intent)
			}
			R.id.submit, R.id.mRightImg -> showShare()
			R.id.collect -> if (!MyApplication.checkUserLogin()) {
				startActivityForResult(Intent(requireActivity(), LoginActivity::class.java), 100)
			} else {
				// When this listener runs, the CheckBox has already toggled, so isChecked is the
				// state the user asked for.
				actionCollect(this.view!!.findViewById<CheckBox>(R.id.collect).isChecked)
			}
		}
	}

	/**
	 * Guests are sent to login without a request code, so returning from this login does not
	 * reload the page.
	 */
	override fun onItemClick(madapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
		if (!MyApplication.checkUserLogin()) {
			startActivity(Intent(requireActivity(), LoginActivity::class.java))
		} else {
			val intent = Intent(requireActivity(), CarDetailActivity::class.java)
			intent.putExtra("MachineId", adapter.data[i].machineId)
			intent.putExtra("shareheadur", adapter.data[i].mainFigure)
			startActivity(intent)
		}
	}

	/**
	 * Maps the requested state to FollowType: checked (true) sends "0" and unchecked sends "1".
	 * The reply only shows its message; the checkbox is never reset, even on error.
	 */
	private fun actionCollect(b: Boolean) {
		AlertDialogUtil(requireActivity()).show()
		var type = if (b) "0" else "1"
		OkHttpUtils.post().url(Urls.FollowAction)
				.addParams("UserId", MyApplication.getLoginUserId())
				.addParams("Type", "2")
				.addParams("AccountId", MyApplication.getLoginUserId())
				.addParams("FollowType", type)
				.build().execute(object : GenericsCallback<NetEntity<String>>() {
					override fun onError(call: Call, e: Exception, i: Int) {
						AlertDialogUtil(requireActivity()).hide()
						Toast.makeText(requireActivity(), e.message, Toast.LENGTH_SHORT).show()
					}

					override fun onResponse(response: NetEntity<String>, i: Int) {
						AlertDialogUtil(requireActivity()).hide()
						Toast.makeText(requireActivity(), response.message, Toast.LENGTH_SHORT).show()
					}
				})
	}

	/**
	 * Reads memberName, mainCategory and imageUrl as initData stored them; before a successful
	 * load they still hold their initial values.
	 */
	private fun showShare() {
		ShareSDK.initSDK(requireActivity())
		val oks = OnekeyShare()
		//关闭sso授权
		oks.disableSSOWhenAuthorize()

		oks.setTitle(memberName + "-示例车商")
		oks.setTitleUrl("https://api.vendor.example/mobile/cardealer_detail.aspx?i=" + MyApplication.getLoginUserId())
		oks.setText("『示例平台』主营品类：" + mainCategory)
		oks.setImageUrl(imageUrl)
		oks.setUrl("https://api.vendor.example/mobile/cardealer_detail.aspx?i=" + MyApplication.getLoginUserId())
		oks.setSite(getString(R.string.app_name))
		oks.show(requireActivity())
	}

	/**
	 * The use block closes the stream even if the write fails; open and write errors are only
	 * printed.
	 */
	fun writetoSDCard(bs: ByteArray) {
		val f = File("/sdcard/gjlogo.png")
		try {
			val fs = FileOutputStream(f)
			try {
				fs.use {
					it.write(bs)
					it.flush()
				}
			} catch (e: IOException) {
				e.printStackTrace()
			}

		} catch (e: FileNotFoundException) {
			e.printStackTrace()
		}
	}

	/**
	 * Reads the bundled logo from the class resources and copies it out through writetoSDCard.
	 */
	fun sendImgFriend() {
		val ipt = javaClass.getResourceAsStream("/assets/picture/gjlogo.png")
		try {
			if (false) {
				throw IOException()
			} else {
				val bs = ConvertUtils.inputStream2Bytes(ipt)
				writetoSDCard(bs)
			}
		} catch (e: IOException) {
			e.printStackTrace()
		}
	}

	/**
	 * Runs on every view creation, so the logo file is rewritten each time the page opens;
	 * path_img records where it lands.
	 */
	private fun share() {
		sendImgFriend()
		val sdCar = Environment.getExternalStorageDirectory()
		path_img = sdCar.absolutePath + "/gjlogo.png"
	}

	/**
	 * Request code 100 comes only from the follow click's login prompt. The page reloads whatever
	 * the result code, so the follow state shown matches the user now logged in.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 100) initData()
	}
}
