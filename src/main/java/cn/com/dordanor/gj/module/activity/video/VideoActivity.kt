/*
 * Lets the user record or pick one short video, previews it in a list video player, and on confirm
 * transcodes a local file with an ffmpeg-style command through Compressor, uploads the output and
 * returns the resulting URL to the caller. onCreate builds the UI, and init wires a bottom pop
 * whose two buttons start the camera (request 2000) or the gallery picker (request 188).
 * onActivityResult stores the chosen file in path, shows a thumbnail, starts playback and records
 * videoLength. onClick then deletes, or confirms and compresses. Compression progress is turned
 * into a percentage by getProgress, which depends on videoLength already holding the clip's
 * duration in seconds.
 */
package cn.com.dordanor.gj.module.activity.video

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.com.dordanor.gj.DataCtrlClass
import cn.com.dordanor.gj.R
import cn.com.dordanor.gj.module.activity.video.videocompress.CompressListener
import cn.com.dordanor.gj.module.activity.video.videocompress.Compressor
import cn.com.dordanor.gj.module.activity.video.videocompress.InitListener
import cn.com.dordanor.gj.pop.VideoChoosePop
import cn.com.dordanor.gj.utils.UpLoadProgress
import cn.com.dordanor.gj.utils.VideoUtils

import com.daimajia.numberprogressbar.NumberProgressBar
import com.flyco.roundview.RoundTextView
import com.jude.utils.JUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.regex.Pattern

class VideoActivity : GSYBaseActivityDetail<ListGSYVideoPlayer>(), View.OnClickListener {


    /*视频的本地路径或地址*/
    var path = ""
    /**
     * Clip duration in seconds, filled in onActivityResult and again on confirm. 0.0 means
     * unknown, and getProgress then reports 0.
     */
    private var videoLength = 0.0
    /**
     * Assigned in init(), which onCreate runs before any click can reach onClick.
     */
    private lateinit var pop: VideoChoosePop
    /*所选视频文件是否存在*/
    var exists: Boolean = false

    /**
     * supportRequestWindowFeature must run before setContentView, and every findViewById in the
     * following init calls needs the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(setInflateId())
        initVideo()
        initToolbar()
        init()
    }

    private fun setInflateId(): Int {
        return R.layout.activity_video
    }
    fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)
        findViewById<TextView>(R.id.mLeft).setOnClickListener {
            finish()
        }
        // setCompoundDrawables draws only with bounds already set, so the 2x60 px bounds below
        // decide the size of the drawable shown right of the back text.
        val drawable = ContextCompat.getDrawable(this@VideoActivity, R.mipmap.xian_off)!!
        drawable.setBounds(0, 0, 2, 60)
        findViewById<TextView>(R.id.mLeft)!!.setCompoundDrawables(null, null, drawable, null)
        findViewById<TextView>(R.id.mLeft).background = ContextCompat.getDrawable(this@VideoActivity, R.mipmap.fanhuibai)
        findViewById<TextView>(R.id.mTitle)!!.text = "视频选择"
        findViewById<TextView>(R.id.mTitle)!!.setPadding(JUtils.dip2px(10f), 0, 0, 0)
        findViewById<TextView>(R.id.mTitle)!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSupportActionBar(findViewById(R.id.toolbar))
    }


    fun init() {
        //初始化pop(底部弹出选择框)
        pop = VideoChoosePop(this, { v: View ->
            pop.dismiss()
            when (v.id) {
                // If the camera permission is denied, nothing further happens.
                R.id.bt_1 -> RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) { //权限通过
                                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                                // 限制时长
                                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 14)
                                // 有可用的录像应用时才启动
                                if (intent.resolveActivity(packageManager) != null) {
                                    // Request code 2000 is matched in onActivityResult, which
                                    // resolves the returned URI to a file path.
                                    startActivityForResult(intent, 2000)
                                }
                            }
                        }
                // Request code 188 is matched in onActivityResult, which reads the first item of
                // the selection list.
                R.id.bt_2 -> {
                    //相册，单选视频
                    PictureSelector.create(this@VideoActivity)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .videoMaxSecond(15)//视频最大时长
                            .forResult(188)
                }
            }
        })

        findViewById<RoundTextView>(R.id.bt_choose).setOnClickListener(this)

        findViewById<TextView>(R.id.bt_delete).setOnClickListener(this)

        findViewById<RoundTextView>(R.id.bt_confirm).setOnClickListener(this)

        resolveNormalVideoUI()

        //是否可以滑动调整
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setIsTouchWiget(true)
        //不需要屏幕旋转
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setRotateViewAuto(false)
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setLockLand(false)
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setShowFullAnimation(false)
        //全屏时显示锁定按钮
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setNeedLockFull(true)

        // Registers this activity for player callbacks such as onEnterFullscreen below.
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setVideoAllCallBack(this)
        // While the full-screen lock is on, orientationUtils is disabled so the screen does not
        // rotate.
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setLockClickListener { _, lock ->
            if (orientationUtils != null) {
                orientationUtils!!.isEnable = !lock
            }
        }
        // A caller may pass an existing video. A null extra becomes "". A non-empty value hides
        // the choose button and autoplays. If the value contains "http", confirm only finishes.
        val url = intent.getStringExtra("videoUrl")
        path = url ?: ""

        if (path.length > 0) {
            findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bt_delete).visibility = View.VISIBLE
            findViewById<RoundTextView>(R.id.bt_choose).visibility = View.GONE
            findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setUp(
                    arrayListOf(GSYVideoModel(path, File(path).name)), true, 0)
            findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).startPlayLogic()
        }
    }

    /**
     * Treats the second callback argument as the full-screen player and hides its back button,
     * matching resolveNormalVideoUI for the normal player.
     */
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        super.onEnterFullscreen(url, *objects)
        (objects[1] as GSYVideoPlayer).backButton.visibility = View.GONE
    }

    /**
     * 显示标题，隐藏返回按钮
     */
    private fun resolveNormalVideoUI() {
        //增加title
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).titleTextView.visibility = View.VISIBLE
        findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).backButton.visibility = View.GONE
    }

    override

    /**
     * Buttons are told apart by comparing view references against fresh findViewById lookups.
     */
    fun onClick(v: View?) {
        if (v === findViewById<RoundTextView>(R.id.bt_choose)) {// 选择视频
            pop.showPopupWindow()
        } else if (v === findViewById<TextView>(R.id.bt_delete)) {//删除视频
            // Delete resets the UI to the chooser and writes a result with an empty videoUrl and
            // iSDeleteCarVideo "1". The activity stays open, and releaseAllVideos stops playback.
            path = ""
            findViewById<RoundTextView>(R.id.bt_choose).visibility = View.VISIBLE
            findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).visibility = View.GONE
            findViewById<TextView>(R.id.bt_delete).visibility = View.GONE
            intent.putExtra("videoUrl", "")
            intent.putExtra("iSDeleteCarVideo", "1")
            setResult(RESULT_OK, intent)
            GSYVideoManager.releaseAllVideos()
        } else if (v === findViewById<RoundTextView>(R.id.bt_confirm)) {//确认用户选择的视频
            // Only a non-empty local path is compressed. Any path containing "http", or an empty
            // path, just finishes with whatever result was set before.
            if (path.length > 0 && !path.contains("http")) {
                // 640x480 are kept as the output size if reading the metadata fails before the
                // width and height are read.
                var width = "640"
                var height = "480"
                var savePath = ""
                // Retriver 获取视频信息
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(this, Uri.parse(path))
                    // 视频时长
                    videoLength = java.lang.Double.parseDouble(retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0
                    // 视频宽高
                    width = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    height = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    // 竖拍的视频带90/270度旋转，ffmpeg 按旋转后的方向输出，宽高互换
                    if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) in listOf("90", "270"))
                        // The also-swap reads the old height, sets height to the old width, then
                        // assigns the old height to width. For example, 1920x1080 with rotation 90
                        // becomes 1080x1920.
                        width = height.also { height = width }

                } catch (e: Exception) {
                    // On failure, any values already read are kept, and videoLength keeps its
                    // earlier value.
                    Log.e(localClassName, "MediaMetadataRetriever exception $e")
                } finally {
                    retriever.release()

                }
                // 压缩后的保存路径
                savePath = cacheDir.path + "/" + packageName + path.split("/".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[path.split("/".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray().size - 1]
                // -y overwrites an earlier output. Video is x264 ultrafast at crf 30 and audio is
                // AAC 44.1 kHz stereo 96k, scaled to width x height.
                val cmd = "-y -i " + path +
                        " -strict -2 -vcodec libx264 -preset ultrafast -crf 30 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + width + "x" +
                        height + " " + savePath
                val instance = Compressor(this)
                val finalSavePath = savePath
                // execCommand is issued only from onLoadSuccess, so the binary is always loaded
                // before the command runs.
                instance.loadBinary(object : InitListener {
                    override fun onLoadSuccess() {
                        instance.execCommand(cmd, object : CompressListener {
                            // After a successful transcode, the progress dialog is dismissed and
                            // the compressed file is uploaded. A non-null result returns its
                            // MachineVideoUrl with flag "0" and finishes. A null result leaves the
                            // activity open.
                            override fun onExecSuccess(message: String) {
                                UpLoadProgress.disMissNow()
                                DataCtrlClass.uploadMachineVideo(this@VideoActivity, File(finalSavePath)) {
                                    if (it != null) {
                                        setResult(RESULT_OK, intent.putExtra("videoUrl", it.MachineVideoUrl)
                                                .putExtra("iSDeleteCarVideo", "0"))
                                        finish()
                                    }
                                }
                            }

                            // The dialog opened by onExecProgress must be closed here too,
                            // otherwise it stays on screen after a failure.
                            override fun onExecFail(reason: String) {
                                UpLoadProgress.disMissNow()
                                Toast.makeText(this@VideoActivity, reason, Toast.LENGTH_SHORT).show()
                            }

                            // show is called for every progress message, and the dialog is
                            // dismissed only in onExecSuccess or onExecFail. A progress of 0.5
                            // sets the bar to 50.
                            override fun onExecProgress(message: String) {
                                //视频压缩进度--需要自己关闭
                                UpLoadProgress.show(this@VideoActivity, "视频压缩中..", false, null)

                                val progress = getProgress(message)
                                UpLoadProgress.sProgress?.let {
                                    val numberProgressBar = it.findViewById(R.id.number_progress_bar) as NumberProgressBar?
                                    numberProgressBar?.let {
                                        it.progress = (progress * 100).toInt()
                                    }
                                }
                            }
                        })
                    }

                    // Shows the load failure reason, or an empty toast when the reason is null.
                    override fun onLoadFail(reason: String?) {
                        Toast.makeText(this@VideoActivity, reason ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                finish()
            }
        }
    }

    /**
     * Finds the first "00:MM:SS" in a compressor output line and divides it by videoLength. For
     * example, "time=00:00:07.20" matches "00:00:07", giving 7 s, and with videoLength 14 this
     * returns 0.5. Only times under one hour match, and fractions of a second are ignored. It
     * returns 0.0 when nothing matches or the duration is unknown.
     */
    internal fun getProgress(source: String): Double {
        val pattern = Pattern.compile("00:\\d{2}:\\d{2}")
        val matcher = pattern.matcher(source)

        if (matcher.find()) {// 找到进度
            val progress = matcher.group(0)
            val time = progress.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // 当前秒数
            val second = time[1].toDouble() * 60.0 + time[2].toDouble()
            Log.v(javaClass.simpleName, "current second = " + second)
            // 返回百分比
            return if (0.0 != videoLength) second / videoLength else 0.0
        }
        return 0.0
    }


    /**
     * Returns the same videoPlayer view that init and onActivityResult configure.
     */
    override fun getGSYVideoPlayer(): GSYSampleADVideoPlayer {
        return findViewById(R.id.videoPlayer)
    }

    /**
     * No option builder is supplied. The player is set up directly through setUp in init and
     * onActivityResult.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder? {
        return null
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return true

    }

    override fun clickForFullScreen() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are ignored, so path and the preview stay unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2000 -> {
                    path = VideoUtils.getPath(this, data?.data)
                }
                188 -> {
                    //多选返回结果集
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Single selection mode means the list holds the one picked video.
                    path = selectList[0].path
                }
            }
            // path is updated even when the file is missing, but the preview and videoLength are
            // refreshed only when it exists.
            exists = File(path).exists()
            try {
                if (exists) {
                    findViewById<TextView>(R.id.bt_delete)!!.visibility = View.VISIBLE
                    //设置缩略图
                    val media = MediaMetadataRetriever()
                    media.setDataSource(path)
                    // The frame returned by the retriever becomes the player's thumbnail before
                    // playback starts.
                    val bitmap = media.frameAtTime
                    media.release()
                    val imageView = ImageView(this)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.setImageBitmap(bitmap)
                    findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).thumbImageView = imageView
                    findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).visibility = View.VISIBLE
                    findViewById<RoundTextView>(R.id.bt_choose).visibility = View.GONE
                    findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).setUp(
                            arrayListOf(GSYVideoModel(path, File(path).name)), true, 0)
                    findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer).startPlayLogic()

                    // Retriver 获取视频信息
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(path)
                    // Records the duration in seconds for getProgress. An unreadable duration
                    // falls back to 0.0, which makes progress stay at 0.
                    videoLength = try {
                        java.lang.Double.parseDouble(retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0.0
                    } finally {
                        retriever.release()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
