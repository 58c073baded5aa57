/*
 * Lets the user pick a local video or picture from a three-column grid and passes the choice on.
 * newInstance stores a data_type argument, and init reads it to decide which media type
 * LocalMediaLoader loads. When loading completes, each MediaItem becomes a grid item. Its click
 * callback first writes ratio and/or resolution into currentBlackboard, then opens the next screen
 * through Router. Videos set both ratio and resolution, images only resolution, and both routes
 * use the same request code.
 */
package com.garlenia.jper.fragment

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.view.recycleview.withItems
import com.garlenia.base.ui.BaseFragment
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.home.auth.LocalMediaLoader
import com.garlenia.jper.ui.home.auth.MediaItem
import com.garlenia.jper.ui.home.auth.MediaType

/*
 * 从本地选择视频、图片
 */
class PickVideoFragment : BaseFragment() {

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(context!!)
    }

    companion object {
        val REQUEST_CODE_CLIP_VIDEO = 235
        val DATA_TYPE_VIDEO=1
        val DATA_TYPE_IMAGE=2

        fun newInstance(dataType:Int): PickVideoFragment {
            val fragment = PickVideoFragment()
            val bundle = Bundle()
            bundle.putInt("data_type",dataType)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pick_video
    }

    override fun init() {
        val gridLayoutManager = GridLayoutManager(activity, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_video_list).setLayoutManager(gridLayoutManager)
        // arguments!! throws if the fragment has no arguments bundle. Any value other than
        // DATA_TYPE_VIDEO or DATA_TYPE_IMAGE, including the 0 that getInt returns for a missing
        // key, leaves the grid empty.
        val dataType=arguments!!.getInt("data_type")
        if(dataType==DATA_TYPE_VIDEO){
            loadVideoData()
        }else if(dataType==DATA_TYPE_IMAGE) {
            loadImageData()
        }
    }

    private fun loadVideoData(){
        LocalMediaLoader.loadMedia(activity!!, MediaType.TYPE_VIDEO, object : LocalMediaLoader.LocalMediaListener {
            override fun onLoadComplete(mediaItems: List<MediaItem>) {
                requireView().findViewById<RecyclerView>(R.id.recycler_video_list).withItems {
                    it.addAll(
                        mediaItems.map {
                            // The order matters: ratio and resolution are written into
                            // currentBlackboard before chooseVideo opens the clip screen.
                            VideoItemView(it) {
                                setRatio(it)
                                setResolution(it)
                                chooseVideo(it)
                            }
                        }
                    )
                }
            }
        })
    }

    private fun loadImageData(){
        LocalMediaLoader.loadMedia(activity!!, MediaType.TYPE_PICTURE, object : LocalMediaLoader.LocalMediaListener {
            override fun onLoadComplete(mediaItems: List<MediaItem>) {
                requireView().findViewById<RecyclerView>(R.id.recycler_video_list).withItems {
                    it.addAll(
                        mediaItems.map {
                            ImageItemView(it) {
                                setResolution(it)
                                chooseImage(it)
                            }
                        }
                    )
                }
            }
        })
    }

    /**
     * 根据视频比例,设置ratio
     */
    internal fun setRatio(bean:MediaItem){
        // Width divided by height as a float, so 1920x1080 gives about 1.78, and the first
        // threshold it does not exceed wins. A zero height yields Infinity or NaN, and both fall
        // through to _16x9.
        val videoRatio=bean.width.toFloat()/bean.height
        currentBlackboard.videoRatio = (
                when {
                    videoRatio <=RatioType._1x1.ratio -> RatioType._1x1
                    videoRatio <= RatioType._4x3.ratio -> RatioType._4x3
                    else -> RatioType._16x9
                }
        )
    }

    /**
     * 根据视频分辨率,设置resolution
     */
    internal fun setResolution(bean:MediaItem){
        // Uses the longer side, so orientation does not matter. 3840x2160 gives 3840, which is
        // above 2000, so _4K. 1920x1080 gives 1920, and exactly 2000 also stays _1080P.
        val videoResolution=Math.max(bean.width,bean.height)
        if (videoResolution > 2000) {
            currentBlackboard.videoResolution = ResolutionType._4K
        } else {
            currentBlackboard.videoResolution = ResolutionType._1080P
        }
    }

    fun chooseVideo(bean: MediaItem) {
        Router.openClipVideo(this, REQUEST_CODE_CLIP_VIDEO, bean)
    }

    fun chooseImage(bean: MediaItem) {
        Router.openImageToVideo(this, REQUEST_CODE_CLIP_VIDEO, bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
