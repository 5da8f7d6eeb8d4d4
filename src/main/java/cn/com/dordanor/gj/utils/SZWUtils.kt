/*
 * Stateless helpers for salted MD5 passwords, phone masking, a touch test for hiding the keyboard,
 * dp-based top margin and padding shifts, header visibility during pull-to-refresh, and reading an
 * asset into one string. Each add helper is undone by its minus counterpart when that is called
 * with the same size.
 */
package cn.com.dordanor.gj.utils

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.szw.framelibrary.app.MyApplication

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SZWUtils {

    /**
     * The salt goes right after the first character, so "abc" hashes "a" + salt + "bc", and the
     * hex digest is lowercased; empty input gives an empty string rather than a hash.
     */
    fun getMd5Pwd(passstr: String) =
        if (passstr.isNotEmpty()) EncryptUtils.encryptMD5ToString(("${passstr[0]}${MyApplication.salt}${passstr.substring(1)}")).toLowerCase()
        else ""

    /**
     * Only 11-character numbers are masked, so "13812345678" becomes "138****5678"; empty input
     * gets placeholder text and any other length comes back unchanged.
     */
    fun hideMidPhone(phoneNum: String): String {
        var phoneStr = phoneNum
        if (TextUtils.isEmpty(phoneStr)) {
            phoneStr = "暂无电话"
        } else if (phoneStr.length == 11) {
            val s1 = phoneStr.substring(0, 3)
            val s2 = phoneStr.substring(phoneStr.length - 4, phoneStr.length)
            phoneStr = "$s1****$s2"
        }
        return phoneStr
    }

    /**
     * Returns true only when v is an EditText and the touch is outside its window bounds; the
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                return true
            }
        }
        return false
    }

    fun setMargin(view: View, size: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { topMargin += SizeUtils.dp2px(size) }
        // Reassigning the same params makes the view request a new layout, so the changed margin
        // takes effect.
        view.layoutParams = view.layoutParams
    }

    fun setPaddingSmart(view: View, size: Float) {
        view.layoutParams?.apply {
            // Only a fixed height grows; MATCH_PARENT and WRAP_CONTENT are negative and stay as
            // they are, so the added top padding moves content down without shrinking it.
            if (height > 0) height += SizeUtils.dp2px(size)
        }
        view.setPadding(view.paddingLeft, view.paddingTop + SizeUtils.dp2px(size), view.paddingRight, view.paddingBottom)
    }

    fun minusMargin(view: View, size: Float) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { topMargin -= SizeUtils.dp2px(size) }
        view.layoutParams = view.layoutParams
    }

    fun minusPaddingSmart(view: View, size: Float) {
        view.layoutParams?.apply {
            if (height > 0) height -= SizeUtils.dp2px(size)
        }
        view.setPadding(view.paddingLeft, view.paddingTop - SizeUtils.dp2px(size), view.paddingRight, view.paddingBottom)
    }

    fun setRefreshAndHeaderCtrl(
        listener: OnRefreshListener,
        header: View,
        refreshLayout: SmartRefreshLayout
    ) {
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(
                headerView: RefreshHeader?,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                // While pulling, the header shows at any nonzero offset; while releasing, it is
                // only hidden once the offset is back to zero, so it stays visible during the
                // return.
                if (offset == 0) {
                    header.visibility = View.GONE
                } else {
                    header.visibility = View.VISIBLE
                }
            }

            override fun onHeaderReleasing(
                headerView: RefreshHeader?,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int
            ) {
                if (offset == 0) {
                    header.visibility = View.GONE
                }
            }
        })
        refreshLayout.setOnRefreshListener(listener)
    }

    /**
     * Lines are joined without separators, and use closes the reader in every case. Only
     * IOException is caught, and then whatever was read so far is returned.
     */
    fun getJson(context: Context?, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context?.assets
            BufferedReader(
                InputStreamReader(
                    assetManager!!.open(fileName)
                )
            ).use { bf ->
                var line: String? = bf.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
