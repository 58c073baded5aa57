/*
 * Hosts the video edit screen, where every user action changes the shared currentBlackboard and
 * then calls player.playOnTheBoard so the preview shows the change. The title bar, the player
 * controller for picture and text overlays, and the multi-fragment timeline are wired up in init,
 * in that order. Lazily built dialogs for filters, graphs, music, transitions and fragment edits
 * report back through lambdas that write to the board and move the step-by-step guide forward with
 * showNextGuideAfter. Leaving goes through confirmExitEdit, or through the next button, which
 * fills editBlackboardForGenerateVideo before opening the title page.
 */
package com.garlenia.jper.ui.edit

import android.app.Activity
import android.content.Intent
import android.view.View

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.app.ConfirmDialogFragment
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.activity.TitleEditActivity
import com.garlenia.jper.mediamanager.MediaManager
import com.garlenia.jper.mediamanager.getSavedPath
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.hideFragmentOperationGuide
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.hideTransitionSelectGuide
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.showNextGuideAfter
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.updateAddNewGuidePos
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.updateFragmentCancelSelectGuidePos
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.updateFragmentSelectGuidePos
import com.garlenia.jper.ui.dialog.record_guide.EditActivityGuideHelper.updateTransitionGuidePos
import com.garlenia.jper.ui.dialog.record_guide.GuideLayerDialog
import com.garlenia.jper.ui.dialog.record_guide.GuideLayerView
import com.garlenia.jper.ui.dialog.record_guide.GuideLogics
import com.garlenia.jper.ui.edit.filter.FilterDialog
import com.garlenia.jper.ui.edit.graph.GraphAttributeAdjustDialog
import com.garlenia.jper.ui.edit.graph.GraphDialog
import com.garlenia.jper.ui.edit.graph.GraphItem
import com.garlenia.jper.ui.edit.graph.GraphType
import com.garlenia.jper.ui.edit.graph.cover.CoverItem
import com.garlenia.jper.ui.edit.graph.cover.GraphCoverAdapter
import com.garlenia.jper.ui.edit.graph.graph.GraphBaseView
import com.garlenia.jper.ui.edit.graph.graph.GraphTextView
import com.garlenia.jper.ui.edit.material.MaterialOnlineFactory
import com.garlenia.jper.ui.edit.music.MusicDialog
import com.garlenia.jper.ui.edit.player.EditPlayerController
import com.garlenia.jper.ui.edit.transitions.TransitionListDialog
import com.garlenia.jper.ui.edit.transitions.TransitionsItem
import com.garlenia.jper.ui.edit.transitions.TransitionsType
import com.garlenia.jper.ui.home.auth.MediaItem
import com.garlenia.jper.utils.LocationUtils
import com.garlenia.jper.view.MultipleVideoLineView
import com.garlenia.jper.view.VideoTimeline.TimelineVideo
import com.garlenia.weclip.ui.main.boardview.BoardItemWithOperator

import kotlinx.android.synthetic.main.activity_edit.*

class EditActivity : BaseActivity() {

    // Runs when the activity object is constructed, before onCreate and before any layout exists,
    // so it must not touch views.
    init {
        MaterialOnlineFactory.onlineMaterialRequest()
    }

    // Built on first use only, so screens that never open the filter panel never create it.
    private val filterDialog: FilterDialog by lazy { FilterDialog(this) }

    private val graphDialog: GraphDialog by lazy {
        GraphDialog(
                this, mCoverSelectedListener = object : GraphCoverAdapter.OnCoverSelectedListener {
            override fun onCoverSelected(cover: CoverItem) {
                changeCover(cover)
            }
        }, mOnGraphClickListener = {
            addImage(it)
        }, onAddPictureClick = {
            Router.openLocalImageSelectPage(this, REQUEST_CODE_PICK_LOCAL_PICTURE_REQUEST_CODE)
        })
    }

    // Created at construction with this activity, so it lives exactly as long as the screen.
    private val revertVideoHelper = RevertVideoHelper(this)

    // The two request codes tell apart the results that come back in onActivityResult.
    companion object {

        const val REQUEST_CODE_PICK_LOCAL_PICTURE_REQUEST_CODE = 25235
        const val REQUEST_CODE_OPEN_INPUT_TEXT_PAGE = 25236
        // Filled by the next button handler and read in onDestroy when isDell is set.
        lateinit var editBlackboardForGenerateVideo: EditBlackboard
    }

    // Set when the add button opens the recorder; onResume checks it to show the ADD_NEW_VIDEO
    // guide on return.
    var needShowFilterGuide = false
    // Timeline position last chosen by scrolling or by updateData; cutCurrentFragment uses it as
    // the cut point.
    internal var currentSeekProgress = 0L

    var musicGuide: GuideLayerView? = null
    var nextGuide: GuideLayerView? = null
    var transitionGuide: GuideLayerView? = null
    var musicSelectGuide: GuideLayerDialog? = null
    var musicSelectConformGuide: GuideLayerDialog? = null
    var musicSelectBackGuide: GuideLayerDialog? = null
    var filterSelectGuide: GuideLayerDialog? = null
    var filterConfirmGuide: GuideLayerDialog? = null
    var transitionSelectDialog: GuideLayerDialog? = null
    var fragmentSelectGuide: GuideLayerView? = null
    var fragmentCancelSelectDialog: GuideLayerView? = null
    var fragmentOperationGuide: GuideLayerDialog? = null
    var musicSelectOrDownloadGuide: GuideLayerDialog? = null
    var isDell = false

    // The initial music, volumes and audio lists are read when this lazy value is first used, and
    // filter builds new lists at that moment. Later changes reach the board only through the
    // callbacks. The two callbacks after player work on recorded audios and replay with false,
    // while the others replay with true.
    private val musicDialog: MusicDialog by lazy {
        MusicDialog(
                this, currentBlackboard.backgroundMusic, {
            currentBlackboard.backgroundMusic = it
            player.playOnTheBoard(true)
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.MUSIC_SELECT_OR_DOWNLOAD, false)
        }, {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.MUSIC_SELECT_OR_DOWNLOAD, true)
        }, {
            currentBlackboard.backgroundMusic = null
            player.playOnTheBoard(true)
        }, currentBlackboard.audios.filter {
            !it.isRecord
        }, {
            currentBlackboard.audios.add(it)
            player.playOnTheBoard(true)
        }, {
            currentBlackboard.audios.remove(it)
            player.playOnTheBoard(true)
        }, currentBlackboard.audios.filter {
            it.isRecord
        }, player, {
            currentBlackboard.audios.add(it)
            player.playOnTheBoard(false)
        }, {
            currentBlackboard.audios.remove(it)
            player.playOnTheBoard(false)
        }, currentBlackboard.originVideoVolume, currentBlackboard.effectSoundVolume, {
            currentBlackboard.originVideoVolume = it
            player.playOnTheBoard(true)
        }, {
            currentBlackboard.effectSoundVolume = it
            player.playOnTheBoard(true)
        })
    }
    internal val transitionListDialog: TransitionListDialog by lazy {
        TransitionListDialog(this)
    }

    // Records whether playback was running at onPause, so onResume restarts it only in that case.
    private var isPlayingWhenPauseActivity = false

    override fun init() {

        initTitlebar()

        initPlayer()

        initMultiVideoTimeline()

        // Photo gallery boards have no fragment tools, so the bottom toolbar is hidden.
        if (currentBlackboard.isPhotoGallery) {
            bottomToolbar.visibility = View.GONE
        }

        showNextGuideAfter(EditActivityGuideHelper.EditPageAction.INIT)


    }

    override fun onStop() {
        super.onStop()

        // Called on every stop, including when another page is opened on top of this one.
        MediaManager.tmpCurrentEdit()
    }

    private fun initTitlebar() {
        close.setOnClickListener {
            confirmExitEdit()
        }
        // Order matters here: the live board is filled first so the copy made from it carries the
        // duration and screenshot. The copy then takes graph snapshots in place of the live image
        // info, while its texts match the live board.
        next.setOnClickListener {
            pausePlayer()
            currentBlackboard.screenshotFile = player.bitmap?.let { MediaManager.cacheBitmap(it) }
            currentBlackboard.videoTotalDuration = player.duration

            currentBlackboard.images.clear()
            currentBlackboard.images.addAll(playerController.getImageGraphInfo())
            currentBlackboard.texts.clear()
            currentBlackboard.texts.addAll(playerController.getTextGraphInfo())

            editBlackboardForGenerateVideo = MediaManager.copyCurrentBlackboard()
            editBlackboardForGenerateVideo.images.clear()
            editBlackboardForGenerateVideo.images.addAll(playerController.getGraphSnapshots())
            editBlackboardForGenerateVideo.texts.clear()
            editBlackboardForGenerateVideo.texts.addAll(playerController.getTextGraphInfo())

            Router.openAddTitleFlag(this)
            finish()
        }
    }

    private fun confirmExitEdit() {

        // Photo gallery edits only offer leaving. Confirming finishes the screen and swaps
        // currentBlackboard back to shortVideoBlackBoard, which must be non-null at that point.
        if (currentBlackboard.isPhotoGallery) {
            ConfirmDialogFragment().apply {
                questionString = this@EditActivity.getString(R.string.question_exit_photo_gallery_edit)
                descString = this@EditActivity.getString(R.string.question_exit_photo_gallery_desc)
                confirmButtonString = this@EditActivity.getString(R.string.confirm)
                cancelButtonString = this@EditActivity.getString(R.string.dialog_cancel)
                onConfirmClick = {
                    finish()
                    currentBlackboard = shortVideoBlackBoard!!
                }
            }.show(supportFragmentManager)
        } else {
            // Captures the current edit state on the main thread before the dialog is shown
            run {
                currentBlackboard.videoTotalDuration = player.duration
                currentBlackboard.screenshotFile =
                        player.bitmap?.let {
                            MediaManager.cacheBitmap(it)
                        }


                currentBlackboard.images.clear()
                currentBlackboard.images.addAll(playerController.getImageGraphInfo())
                currentBlackboard.texts.clear()
                currentBlackboard.texts.addAll(playerController.getTextGraphInfo())
            }
            // In this dialog confirm means clean and exit: it goes home without saving and turns
            // the guides off. Cancel means save and exit.
            ConfirmDialogFragment().apply {
                questionString = this@EditActivity.getString(R.string.exit_edit_tips)
                descString = ""
                confirmButtonString = this@EditActivity.getString(R.string.clean_and_exit)
                cancelButtonString = this@EditActivity.getString(R.string.save_and_exit)
                onConfirmClick = {
                    Router.openHomePage(this@EditActivity)
                    GuideLogics.enable = false
                }
                onCancelClick = {
                    // The draft saved next holds the duration, screenshot, images and texts from
                    // the capture above.
                    MediaManager.saveDraftForCurrentEdit()
                    Router.openHomePage(this@EditActivity)
                }
                // Only the on-screen order of the two buttons changes; the confirm and cancel
                // callbacks stay as set above.
                changeTwoButtonOrder = true
            }.show(supportFragmentManager)
        }

    }

    private lateinit var playerController: EditPlayerController

    private fun initPlayer() {
        playerController = EditPlayerController(this).apply {
            // Only a real tap pauses playback and opens the timing dialog; other events with isTap
            // false are ignored.
            setTapListener { graph, item, isTap ->
                if (isTap) {
                    pausePlayer()
                    showGraphTimeAdjustDialog(graph, item)
                }
            }
            setDoubleTapListener {
                pausePlayer()
                showInputText(it)
            }
            // Posted so the existing overlays are placed after the controller's view has been laid
            // out.
            post {
                setPictureGraphs(currentBlackboard.images)
                setTextGraphs(currentBlackboard.texts)
            }
        }
        player.mediaController = playerController

        // The timeline follows playback only while the player runs. When the user touches the
        // timeline, onTouch pauses the player, so scrolling is not overwritten.
        player.progressListeners.add { progress, cacheProgress ->
            if (!currentBlackboard.isPhotoGallery && player.isPlaying)
                multipleVideoLineView.setCurrentTime(progress, cacheProgress)
        }

        // Fits the preview to the board's aspect ratio within the container. For example, width
        // 1080 and ratio 0.5625 give height 1920; if the container is 1500 high, height becomes
        // 1500 and width 1500 × 0.5625 = 843.
        playerWrapper.post {
            val layoutParams = playerWrapper.layoutParams.apply {
                height = (player.width / currentBlackboard.videoRatio.ratio).toInt()
                if (height > playerContainer.height) {
                    height = playerContainer.height
                    width = (height * currentBlackboard.videoRatio.ratio).toInt()
                }
            }
            playerWrapper.layoutParams = layoutParams
        }

        updateData(true)
    }

    private var currentDoubleTapGraph: GraphTextView? = null
    private fun showInputText(item: GraphBaseView) {
        // The cast assumes the double-tapped view is a text graph; the saved reference is what
        // onActivityResult later updates.
        currentDoubleTapGraph = item as GraphTextView
        currentDoubleTapGraph?.apply {
            Router.openInputTextPage(this@EditActivity, title, hasSubTitle, subtitle, REQUEST_CODE_OPEN_INPUT_TEXT_PAGE)
        }
    }

    private fun showGraphTimeAdjustDialog(graphView: GraphBaseView, item: BoardItemWithOperator) {
        // When the dialog reports back, the overlay's selected state is cleared 400 ms later.
        GraphAttributeAdjustDialog(this).show(player.duration, graphView) {
            graphView.postDelayed({
                item.showSelectedState(false)
            }, 400)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent; updateData then rebuilds
        // the preview and timeline without the resume flag.
        setIntent(intent)
        updateData()
    }

    // currentSelectFragment defaults to -1, which matches no index, so no fragment is drawn as
    // selected.
    private fun updateData(resume: Boolean = false, currentSelectFragment: Int = -1) {
        player.playOnTheBoard(resume)

        if (!currentBlackboard.isPhotoGallery) {
            // Each TimelineVideo carries its Video as tag, so the trim callback can write the new
            // start and end back into that video's media and replay.
            multipleVideoLineView.setData(currentBlackboard.videos.mapIndexed { index, video ->
                TimelineVideo(
                        video.media.file, video.isVideo, video.media.fromStartUs, video.media.endUs,
                        video.media.originDurationUs,
                        video.endTransition?.type ?: TransitionsType.TRANSITIONS_NO, video.speed,
                        isSelected = index == currentSelectFragment, tag = video
                )
            }, {
                val video = (it.tag as Video).apply {
                    media.fromStartUs = it.start
                    media.endUs = it.end
                }
                player.playOnTheBoard(false)
            })
            // Reading the progress after rebuilding keeps the timeline cursor and
            // currentSeekProgress at the player's current spot.
            currentSeekProgress = player.getProgress()
            multipleVideoLineView.setCurrentDisplayTime(currentSeekProgress)
        }
    }

    private fun initMultiVideoTimeline() {
        // Photo gallery boards keep the timeline INVISIBLE rather than GONE, so it still takes up
        // its layout space, and no listener is attached.
        if (currentBlackboard.isPhotoGallery) {
            multipleVideoLineView.visibility = View.INVISIBLE
            return
        }
        multipleVideoLineView.mActionListener = object : MultipleVideoLineView.ActionListener {
            override fun onTouch() {
                pausePlayer()
            }

            override fun onScroll(newCurrentTimePercent: Float) {
                // The scroll fraction scales the total duration; for example, 0.25 of a 20000
                // duration gives 5000. Guide positions follow every scroll, but the player seeks
                // only when it is paused.
                currentSeekProgress = (newCurrentTimePercent * player.duration).toLong()
                multipleVideoLineView.setCurrentDisplayTime(currentSeekProgress)
                updateAddNewGuidePos()
                updateTransitionGuidePos()
                updateFragmentSelectGuidePos()
                updateFragmentCancelSelectGuidePos()
                if (player.isPlaying) return
                player.seek(currentSeekProgress)
            }

            override fun onSelectedFragment(position: Int, isSelected: Boolean) {
                if (isSelected) {
                    val video = currentBlackboard.videos[position]
                    // The dialog is dismissed before it is shown again, so selecting another
                    // fragment replaces a dialog that is already open.
                    fragmentEditDialog.dismiss()
                    fragmentEditDialog.show(position, video) {
                        hideFragmentOperationGuide()
                    }
                    showNextGuideAfter(EditActivityGuideHelper.EditPageAction.SELECT_FRAGMENT)
                } else {
                    fragmentEditDialog.dismiss()
                    showNextGuideAfter(EditActivityGuideHelper.EditPageAction.CANCEL_SELECT_FRAGMENT)
                }
            }

            override fun positionChanged(from: Int, to: Int) {
                // removeAt returns the moved video and the insert uses the shortened list: [A,B,C]
                // with from 0 and to 2 becomes [B,C,A].
                currentBlackboard.videos.add(to, currentBlackboard.videos.removeAt(from))
                player.playOnTheBoard(false)
            }

            override fun onAddClick() {
                fragmentEditDialog?.dismiss()
                // Advances the camera guide step and sets needShowFilterGuide so the next guide
                // appears when the recorder returns here.
                GuideLogics.cameraPageStep += 1
                Router.openRecord(this@EditActivity)
                needShowFilterGuide = true
            }

            override fun onUp() {
            }

            override fun onTransitionClick(position: Int) {
                val video = currentBlackboard.videos[position]
                // The first lambda hides the transition guide and the second advances it past
                // TRANSITION_SELECT.
                transitionListDialog.show(
                        position,
                        video.endTransition,
                        {
                            hideTransitionSelectGuide()
                        },
                        {
                            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.TRANSITION_SELECT)
                        }
                )
                showNextGuideAfter(EditActivityGuideHelper.EditPageAction.SHOW_TRANSITION)
            }
        }
    }

    internal val fragmentEditDialog: FragmentEditDialog by lazy {
        FragmentEditDialog(this)
    }

    internal fun pausePlayer() {
        player.pause()
    }

    override fun getLayoutId() = R.layout.activity_edit

    // Also hands the request code and grant results to the two-argument overload.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun requestLocation() {
        LocationUtils.startListening()
    }

    fun onLocationPermissionDenied() {
        showShortToast(this, R.string.permission_denied_location)
    }

    fun onLocationPermissionNeverAsk() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pages and results without data change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) return
        when (requestCode) {
            REQUEST_CODE_PICK_LOCAL_PICTURE_REQUEST_CODE -> {
                val items = data.getParcelableArrayListExtra<MediaItem>("extra_items")
                // Only the first picked item is added, as a picture graph.
                val item = items.first()
                addImage(GraphItem(GraphType.GRAPH_TYPE_PICTURE, "-1", "", item.path))
            }
            REQUEST_CODE_OPEN_INPUT_TEXT_PAGE -> {
                // Writes the edited title and subtitle straight into the text graph that was
                // double-tapped.
                if (currentDoubleTapGraph != null) {
                    currentDoubleTapGraph?.title = data.getStringExtra(TitleEditActivity.INTENT_EXTRA_TITLE)
                    currentDoubleTapGraph?.subtitle = data.getStringExtra(TitleEditActivity.INTENT_EXTRA_SUBTITLE)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPlayingWhenPauseActivity) {
            player.resume()
        }

        if (needShowFilterGuide) {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.ADD_NEW_VIDEO)
        }
    }

    override fun onPause() {
        // Read before pausing, because pausePlayer would make isPlaying false.
        isPlayingWhenPauseActivity = player.isPlaying
        pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.stop()
        // When isDell is set, the media files of every video in the generate-video copy are
        // deleted from disk.
        if (isDell) {
            editBlackboardForGenerateVideo.videos.forEach {
                it.media.file.delete()
            }
        }
    }

    fun showFilters() {
        // The panel opens on the board's first filter, or on FILTER_NORMAL when the board has
        // none.
        filterDialog.show(
                this,
                filterType = currentBlackboard.filters.firstOrNull()?.type
                        ?: FilterType.FILTER_NORMAL, onChange = {
            currentBlackboard.changeFilter(it)
            player.playOnTheBoard(true)
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.FILTER_SELECT)
        }, onDismiss = {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.FILTER_SELECT_CONFIRM)
        })
        showNextGuideAfter(EditActivityGuideHelper.EditPageAction.SHOW_FILTER)
    }

    fun showGraphs() {
        pausePlayer()
        graphDialog.show()
        showNextGuideAfter(EditActivityGuideHelper.EditPageAction.SHOW_GRAPH)
    }

    internal fun changeCover(cover: CoverItem) {
        // Cover id 0 clears the cover; any other id is stored as the saved file path for the
        // current video ratio.
        currentBlackboard.cover = if (cover.id == 0) {
            null
        } else {
            Cover(cover.getSavedPath(currentBlackboard.videoRatio))
        }
        player.playOnTheBoard(false)
    }

    fun showMusics() {
        pausePlayer()
        musicDialog.show(
                currentBlackboard.videos, currentBlackboard.audios.filter { !it.isRecord }, {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.MUSIC_SELECT, it)
        }, {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.MUSIC_SELECT_BACK)
        }, {
            showNextGuideAfter(EditActivityGuideHelper.EditPageAction.MUSIC_SELECT_CONFIRM)
        })
        showNextGuideAfter(EditActivityGuideHelper.EditPageAction.SHOW_MUSIC)
    }

    fun cutCurrentFragment(currentSelectedVideoIndex: Int): Boolean {
        pausePlayer()
        // The cut happens at currentSeekProgress; the timeline is refreshed only when it succeeds,
        // and otherwise a toast explains the refusal. The result is returned to the caller.
        val cut = currentBlackboard.cutVideo(currentSelectedVideoIndex, currentSeekProgress)
        if (cut) {
            updateData()
        } else {
            showShortToast(this, R.string.cant_cut_video_fragment)
        }
        return cut
    }

    fun deleteCurrentFragment(currentSelectedVideoIndex: Int) {
        pausePlayer()
        // Deleting is refused when one video remains, so this path never leaves the board empty.
        if (currentBlackboard.videos.size > 1) {
            currentBlackboard.removeVideo(currentSelectedVideoIndex)
            updateData()
        } else {
            showShortToast(this, R.string.cant_remove_video_fragment)
        }
    }

    fun changeCurrentFragmentSpeed(currentSelectedVideoIndex: Int, speed: Float) {
        currentBlackboard.videos[currentSelectedVideoIndex].speed = speed
        // Passing the index keeps the changed fragment drawn as selected after the rebuild.
        updateData(currentSelectFragment = currentSelectedVideoIndex)
        showNextGuideAfter(EditActivityGuideHelper.EditPageAction.FRAGMENT_OPERATION)
    }

    fun changeCurrentFragmentPictureAnim(currentSelectedVideoIndex: Int, pictureAnim: Video.PictureAnim) {
        currentBlackboard.videos[currentSelectedVideoIndex].pictureAnim = pictureAnim
        // Only the preview is replayed; the timeline is not rebuilt for a picture animation
        // change.
        player.playOnTheBoard(true)
    }

    fun onChangeTransition(currentTransitionIndicateIndex: Int, transitionsItem: TransitionsItem) {
        val video = currentBlackboard.videos[currentTransitionIndicateIndex]
        // TRANSITIONS_NO is stored as a null endTransition, and updateData maps null back to
        // TRANSITIONS_NO, so the timeline shows the same choice.
        if (transitionsItem.type == TransitionsType.TRANSITIONS_NO) {
            video.endTransition = null
        } else {
            video.endTransition = Transition(transitionsItem.type)
        }
        player.playOnTheBoard(true)

        // The timeline marker is set directly, without a full updateData.
        multipleVideoLineView.setTransition(currentTransitionIndicateIndex, transitionsItem.type)
    }

    override fun onBackPressed() {
        confirmExitEdit()
    }

    internal fun addImage(graph: GraphItem) {
        playerController.addGraph(graph)
    }

    fun revertCurrentFragment(currentSelectedFragment: Int) {
        val video = currentBlackboard.videos[currentSelectedFragment]
        // The callback swaps in the reverted file, rebuilds with the resume flag and confirms with
        // a toast.
        revertVideoHelper.revertVideo(video.media.file) {
            video.media.file = it
            updateData(true)
            showShortToast(this, R.string.info_reverted_video)
        }
    }
}
