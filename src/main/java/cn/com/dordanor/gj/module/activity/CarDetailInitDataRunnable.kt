/*
 * Opens PictureShowActivity with the activity's car image list. It does nothing when that list is
 * null or empty.
 */
package cn.com.dordanor.gj.module.activity

import android.content.Intent

internal class CarDetailInitDataRunnable(private val callback: CarDetailInitDataCallback) : Runnable {

    override fun run() {
        val activity = callback.activity
        if (activity.carImgs == null || activity.carImgs!!.isEmpty()) return
        val intent = Intent(activity, PictureShowActivity::class.java)
        // The cast needs carImgs to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("carImgs", activity.carImgs as ArrayList<String>)
        activity.startActivity(intent)
    }
}
