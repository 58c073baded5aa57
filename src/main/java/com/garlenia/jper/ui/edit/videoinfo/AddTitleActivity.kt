package com.garlenia.jper.ui.edit.videoinfo

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CopyrightBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.bean.UploadWorkInfo
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.base.utils.KeyStore
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.manager.VideoComposeUploadManager
import com.garlenia.jper.ui.dialog.record_guide.GuideLogics
import com.garlenia.jper.ui.edit.EditActivity
import com.garlenia.jper.ui.edit.EditBlackboard
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.record.ResolutionType
import com.garlenia.jper.utils.verifyMobile
import com.garlenia.jper.view.NetworkErrorLayout
import com.garlenia.jper.view.ThreadPools
import com.garlenia.jper.view.tagfilter.TagFilterView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import org.json.JSONObject

/**
 * 编辑后输入标签标题页面
 */
class AddTitleActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_add_title_flag

    /**
     * When true, the next send click only resets this flag to false and does nothing else.
     */
    var btnNextFirstClick = false

    var btnSaveLocalFirstClick = false

    /**
     * Keys are the tag names shown in hotTasksView. A task with sub-items is stored once per item
     * name, each pointing at the parent TaskBean; for example, task A with items A1 and A2 gives
     * A1→A and A2→A.
     */
    private var tasksMap:MutableMap<String,TaskBean> = mutableMapOf()

    /**
     * Tag name last selected in hotTasksView; collectInfo uses it to find the matching sub-item of
     * a non-test task.
     */
    private lateinit var selectTaskName:String

    // 当前选中的任务信息
    private var currentTask:TaskBean? = null

    /**
     * Label names picked in hot_labels; this stays null until the label listener fires.
     */
    var currentSelectTags:List<String>? = null

    private var currentSelectCopyrights:List<String>? = null

    /**
     * Hope text chosen in the hopes spinner, compared with hope_content when the upload is built.
     */
    private var currentSelectHop:String? = null

    private var copyrights:List<CopyrightBean>? = null

    /**
     * These are the sections that displaySection toggles; any section not passed in is hidden.
     */
    private val sections = listOf(R.id.hotLabelSection,R.id.hopsSection,R.id.phoneSection)

	// 任务选项
    private val tasksType:Map<Int,TaskType> = mapOf(
        1 to object :TaskType(){
            override fun onUpdateUI() {
                this@AddTitleActivity.displaySection(R.id.hotLabelSection)
                // 显示版权信息
                copyrights?.let {
                    if (it.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.authorSection).visibility = View.VISIBLE
                    }
                }
            }

            // Types 1 and 3 accept any input.
            override fun checkInvalidate(): Boolean {
                return true
            }

        },
        2 to object :TaskType(){
            // Type 2 shows labels, hopes and phone, and always hides authorSection.
            override fun onUpdateUI() {
                this@AddTitleActivity.displaySection(R.id.hotLabelSection,R.id.hopsSection,R.id.phoneSection)
                findViewById<LinearLayout>(R.id.authorSection).visibility = View.GONE
            }
            override fun checkInvalidate(): Boolean {
                // Type 2 needs a chosen hope and a phone that passes verifyMobile; each failure
                // shows its own toast and stops the send.
                if(currentSelectHop.isNullOrEmpty()) {
                    showShortToast(this@AddTitleActivity, R.string.verify_hope)
                    return false
                }

                val phone = findViewById<EditText>(R.id.phone).text
                if(!phone.verifyMobile()) {
                    showShortToast(this@AddTitleActivity, R.string.verify_mobile)
                    return false
                }
                return true
            }
        },
        3 to object :TaskType(){
            override fun onUpdateUI() {
				this@AddTitleActivity.displaySection(R.id.hotLabelSection)
                findViewById<LinearLayout>(R.id.authorSection).visibility = View.GONE
            }
            override fun checkInvalidate(): Boolean {
                return true
            }
        }
    )

	/**
	 * For example, displaySection(R.id.hotLabelSection) makes labels visible and sets hopsSection
	 * and phoneSection to GONE.
	 */
	private fun displaySection(vararg selected:Int) {
	    sections.forEach {
            findViewById<View>(it).visibility = if(it in selected)View.VISIBLE else View.GONE
        }
    }

    override fun init() {
        // Start in the labels-only layout until a task reply picks the real type.
        tasksType[3]?.onUpdateUI()
        findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setTheme(true)
        // Retry repeats both requests, not only the one that failed.
        findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setRetryClick {
            requestData()
        }

        requestData()

        this.bindListener()
    }

    private fun requestData() {
        // 请求任务信息
        requestTaskData()

        // 请求版权信息
        Server.getCopyrightList({
            showNetworkError(false)
            copyrights = it

            // Here visibility follows currentTask's consumption type. If no task is selected yet
            // it becomes GONE, and a later type 1 update can show it again.
            if (it.isNotEmpty()) {
                findViewById<TagFilterView>(R.id.copyright).onCreateTag(it.map { it.copr_name })

                // 消费型任务才显示版权信息菜单项
                findViewById<LinearLayout>(R.id.authorSection).visibility =
                    if (currentTask?.isConsumptionType() == true) View.VISIBLE else View.GONE
            }
        }, {
            // Only code 1003 switches to the network error view; any other failure leaves the
            // screen as it is.
            if (it.code == 1003) { // 是网络异常
                showNetworkError(true)
            }
        })
    }

    private fun requestTaskData() {
        // 查询任务信息，根据当前的任务ID来查询
        val taskInfo = currentBlackboard.taskInfo
        // This path shows just the test task's tag and its options. It does not select the tag or
        // set currentTask, so currentTask is set only when the user taps the tag.
        if (taskInfo.taskId == TEST_TASK_ID) { // 测试任务只加载该任务即可
            Server.getTaskInfo("${taskInfo.taskId}", {
                showNetworkError(false)
                tasksMap[it.task_name] = it

                findViewById<TagFilterView>(R.id.hotTasksView).onCreateTag(listOf(it.task_name))
                // 显示该任务的选项
                showCurrentTaskOption(it)
            }, {
                showShortToast(this@AddTitleActivity,R.string.network_error)
            })
        } else {
            Server.getHotTasks({
                showNetworkError(false)
                // Clearing first keeps names from an earlier reply, such as one before a retry,
                // out of the map.
                tasksMap.clear()
                val tagNames = mutableListOf<String>()
                var defaultName = ""
                it.forEach {
                    // Plain tasks add their own name, while tasks with sub-items add only the item
                    // names. If several entries match the blackboard's ids, the last one seen
                    // becomes defaultName.
                    if(it.task_items.isEmpty()) {
                        if(taskInfo.taskId == it.task_id)
                            defaultName = it.task_name
                        tasksMap[it.task_name] = it
                        tagNames.addAll(listOf(it.task_name))
                    } else {
                        val childNames = mutableListOf<String>()
                        it.task_items.forEach { item ->
                            if(taskInfo.taskChildId == item.item_id)
                                defaultName = item.item_name
                            tasksMap[item.item_name] = it
                            childNames.add(item.item_name)
                        }
                        tagNames.addAll(childNames)
                    }
                }

                var selectIndex = 0
                // A name that matches the blackboard's taskId or taskChildId becomes the only tag,
                // at index 0.
                if(defaultName.isNotEmpty()) {
                    findViewById<TagFilterView>(R.id.hotTasksView).onCreateTag(arrayOf(defaultName))
                } else {
                    findViewById<TagFilterView>(R.id.hotTasksView).onCreateTag(tagNames)
                    //找到第一个个人用户可以选的
                    if(UserManager.user?.isCertSuccess() != true) {
                        selectIndex = -1
                        for(idx in tagNames.indices) {
                            val item = tasksMap[tagNames[idx]]!!
                            if(!item.isConsumptionType()) {
                                selectIndex = idx
                                break
                            }
                        }
                    }
                }

                if(selectIndex>=0) {
                    // 选中默认任务
                    findViewById<TagFilterView>(R.id.hotTasksView).setSelectTagByIndex(selectIndex)

                    // The name is read back from the view, so selectTaskName matches what
                    // TagFilterView actually selected.
                    selectTaskName = findViewById<TagFilterView>(R.id.hotTasksView).selectTagsName.first()
                    currentTask = tasksMap[selectTaskName]!!
                    showCurrentTaskOption(currentTask!!)
                }
            }, {
                if (it.code == 1003) { // 是网络异常
                    showNetworkError(true)
                }
            })
        }
    }

    // 是否显示网络错误视图
    private fun showNetworkError(isVisible:Boolean) {
        if (isVisible) {
            findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(true)
            findViewById<NestedScrollView>(R.id.content).visibility = View.GONE
        } else {
            findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(false)
            findViewById<NestedScrollView>(R.id.content).visibility = View.VISIBLE
        }
    }

    private fun bindListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // 显示标题已输入的字符个数
        findViewById<EditText>(R.id.tvTitle).textChanges().subscribe {
            findViewById<TextView>(R.id.titleCount).text = " (${it.length}/24)"
        }.addTo(compositeDisposable)

        // Returning true blocks the change. Only a user whose isCertSuccess() is false is kept
        // from consumption tasks; a null user passes, because null == false is false.
        findViewById<TagFilterView>(R.id.hotTasksView).setSelectChangeIntercept { oldPosition, selectTask ->
            if(UserManager.user?.isCertSuccess() == false) {
                val selectTask = tasksMap[selectTask]!!
                if(selectTask.isConsumptionType()) {
                    showShortToast(this,"消费型任务必须是认证用户，请先去认证")
                    return@setSelectChangeIntercept true
                }
            }
            return@setSelectChangeIntercept false
        }

        // 选择任务
        findViewById<TagFilterView>(R.id.hotTasksView).setSingleSelectClickListener { index, selectTag ->
            this.selectTaskName = selectTag
            // These are the same steps as the default selection in requestTaskData: the name, then
            // the TaskBean, then the task's sections, labels and hopes.
            this.currentTask = tasksMap[selectTag]!!
            this.showCurrentTaskOption(currentTask!!)

            this@AddTitleActivity.showLabelGuideIfNeed()
        }

        // A long press opens the description dialog for the pressed tag and returns true.
        findViewById<TagFilterView>(R.id.hotTasksView).setOnItemLongClick { idx, selectTask ->
            this@AddTitleActivity.showTaskInfo(selectTask)
            true
        }

        // 选择标签
        findViewById<TagFilterView>(R.id.hot_labels).setMoreSelectClickListener { position, s, isCancel, labels ->
            currentSelectTags = labels

            this@AddTitleActivity.showPublishGuideIfNeed()
        }

        // 心愿选择
        val hopes = findViewById<AppCompatSpinner>(R.id.hopes)
        hopes.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                // The spinner holds hope_content strings, so this cast matches the adapter built
                // in showCurrentTaskOption.
                currentSelectHop = adapterView.getItemAtPosition(i) as String
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        })

        // 选择版权
        findViewById<TagFilterView>(R.id.copyright).setMoreSelectClickListener { position, s, isCancel, labels ->
            currentSelectCopyrights = labels
        }

        // 点击发送按钮
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            if (btnNextFirstClick) {
                btnNextFirstClick = false
                return@setOnClickListener
            }

            // A null currentTask maps to key 0, which has no tasksType entry, so the send stops
            // here.
            if (!checkInvalidate()) {
                return@setOnClickListener
			}

            // 取消新手指南弹窗的展示
            KeyStore.saveNeedShowGuideForStartGuide(false)
            // Turns off the new-user guide both in the stored flag and in GuideLogics.enable.
            GuideLogics.enable = false

            // The upload is built from EditActivity.editBlackboardForGenerateVideo, not from the
            // currentBlackboard used for the task lookup.
            val taskBlackboard = EditActivity.editBlackboardForGenerateVideo
            val uploadInfo = collectInfo(taskBlackboard)

            // 后台创建发布任务
            VideoComposeUploadManager.addTask(VideoComposeUploadManager.newTask(taskBlackboard, uploadInfo))

            // 跳转到作品列表
            Router.openHomePage(this, "work")

            // 稍微延迟一下再通知作品列表
            ThreadPools.postOnUIDelayed(1000) {
                // 通知作品列表刷新
                LocalBroadcastManager.getInstance(this@AddTitleActivity).sendBroadcast(
                    Intent("refresh").apply {
                        // needShowTest is true only for task id "1", the same value as
                        // TEST_TASK_ID.
                        putExtra("needShowTest",uploadInfo.task_id == "1")
                        val fileName = uploadInfo.works_name
                        putExtra("videoPath", fileName)
                    }
                )
            }

        }

    }

    private fun showTaskInfo(selectTask:String) {
        //找到是哪个子item
        val undeterminedTask = tasksMap[selectTask]!!
        // A plain task uses its own name and description; a task with items uses the item whose
        // name is the pressed tag.
        val desc = if (undeterminedTask.task_items.isEmpty()) {
            Pair(undeterminedTask.task_name, undeterminedTask.task_desc)
        } else {
            val taskItem = undeterminedTask.task_items.filter{it.item_name == selectTask}.first()
            Pair(taskItem.item_name, taskItem.item_desc)
        }

        val taskDescView = TaskInfoDialog()
        taskDescView.show(supportFragmentManager)

        // setInfo is posted to run on a later UI turn instead of right after show().
        ThreadPools.postOnUI {
            taskDescView.setInfo(desc.first,desc.second)
        }
    }

    override fun onBackPressed() {
        // The positive button, labelled cancel, only closes the dialog. The negative one, labelled
        // ok, reopens video editing and finishes this page. super.onBackPressed is never called.
        val dialog = AlertDialog.Builder(this).setMessage(
            resources.getString(
                R.string.exit_add_tag_tips
            )
        ).setPositiveButton(
            getString(R.string.dialog_cancel),
        ) { dialog, which ->
            dialog.dismiss()
        }.setNegativeButton(
            getString(R.string.dialog_ok),
        ) { dialog, which ->
            dialog.dismiss()
            Router.openVideoEdit(this)
            finish()
        }
        dialog.show()
    }

    internal fun checkInvalidate():Boolean {
        // The type is parsed from task_type. A null task uses key 0, which has no entry, so the
        // result is false.
        var type = tasksType[currentTask?.task_type?.toInt() ?: 0]
        return type != null && type.check(this)
    }

    internal fun collectInfo(editBoard: EditBlackboard):UploadWorkInfo {
        //生成结果
        val title = findViewById<EditText>(R.id.tvTitle).text.trim().toString()
        val phone = findViewById<EditText>(R.id.phone).text.trim().toString()
        // For the test task this is the first sub-item id, or "0". For other tasks it is the id of
        // the sub-item named selectTaskName, or "0" for a task without items.
        var itemId = if (currentTask!!.task_id == TEST_TASK_ID) {
            if (currentTask!!.task_items.isNotEmpty()) {
                currentTask!!.task_items.first().item_id
            } else {
                "0"
            }
        } else {
            //找到是哪个子item
            if (currentTask!!.task_items.isNotEmpty()) {
                val taskItem = currentTask!!.task_items.first{it.item_name == selectTaskName}
                taskItem.item_id
            } else {
                "0"
            }
        }

        // 选中标签对应的标签ID
        val hotLabelIds = currentTask!!.task_label.filter {
            // Label ids keep the order of task_label, not the order in which the user picked them.
            currentSelectTags!!.contains(it.label_name)
        }.map { it.label_id }

        // This is "0" when no hope is chosen or the text matches none of the task's hopes.
        val hopeId = currentTask!!.hope.find { it.hope_content == currentSelectHop }?.hope_id ?: "0"

        // 有版权信息并且选择了版权，才上传版权ID
        val copyrightIds = if (!copyrights.isNullOrEmpty() && !currentSelectCopyrights.isNullOrEmpty()) {
            copyrights?.filter { copyright -> currentSelectCopyrights?.contains(copyright.copr_name) == true }
                ?.map { it.copr_id }
        } else {
            null
        }

        // Any resolution other than _1080P is labelled 4K. Height is passed before width, both as
        // strings. Image and text ids are merged into one list, and filters are reduced to a
        // single flag.
        return UploadWorkInfo(
            currentTask!!.task_name,
            currentTask!!.task_id,
            itemId,
            title,
            "",
            "",
            "",
            "",
            (editBoard.videoTotalDuration / 1000000).toString(),
            if (editBoard.videoResolution == ResolutionType._1080P) "高清" else "4K",
            "",
            editBoard.videoHeight.toString(),
            editBoard.videoWidth.toString(),
            hotLabelIds,
            currentSelectTags!!,
            copyrightIds,
            editBoard.images.map { it.id } + editBoard.texts.map { it.id },
            listOfNotNull(editBoard.backgroundMusic?.id),
            editBoard.audios.map { it.id },
            editBoard.filters.isNotEmpty(),
            editBoard.videos.map { it.media.file.absolutePath },
            works_hope_id = hopeId,
            works_phone = phone
        )
    }

    private fun showLabelGuideIfNeed() {

    }

    private fun showLocalSaveIfNeed() {

    }

    private fun showPublishGuideIfNeed() {

    }

    private fun showCurrentTaskOption(task:TaskBean) {
        // An unknown task_type has no entry, so the sections keep their previous state.
        val ui = tasksType[task.task_type.toInt()]
        ui?.onUpdateUI()

        // Old label tags are removed before this task's labels are added.
        findViewById<TagFilterView>(R.id.hot_labels).removeAllViews()
        findViewById<TagFilterView>(R.id.hot_labels).onCreateTag(task.task_label.map { it.label_name })

        // With no hopes, the previous adapter stays on the spinner.
        if (task.hope.isNotEmpty()) {
            val list = task.hope.map { it.hope_content }
            val hopes = findViewById<AppCompatSpinner>(R.id.hopes)
            val hopeAdapter = ArrayAdapter(this, R.layout.item_spiner, android.R.id.text1, list).apply {
                setDropDownViewResource(R.layout.spiner_layout)
            }
            hopes.setAdapter(hopeAdapter)
        }
    }
	
    private fun showToPublishIfNeed() {

    }

    override fun getTrackProperties(): JSONObject? {
        return SensorReport.createAddTitlePageProperties()
    }
}

/**
 * Task id "1" makes requestTaskData load only that task and makes collectInfo use its first
 * sub-item id.
 */
val TEST_TASK_ID = "1"
