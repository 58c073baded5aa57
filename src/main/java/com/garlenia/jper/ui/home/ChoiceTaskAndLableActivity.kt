package com.garlenia.jper.ui.home

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.Preference
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.CopyrightBean
import com.garlenia.base.appserver.server.bean.TaskBean
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import com.garlenia.base.report.sensor.SensorReport
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.user.UserManager
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.edit.currentBlackboard
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.garlenia.jper.ui.edit.videoinfo.TaskType
import com.garlenia.jper.utils.verifyMobile
import com.garlenia.jper.view.NetworkErrorLayout
import com.garlenia.jper.view.tagfilter.TagFilterView
import com.luck.picture.lib.entity.LocalMedia

import java.util.concurrent.CountDownLatch

import kotlin.collections.ArrayList

class ChoiceTaskAndLableActivity : BaseActivity() {
    /**
     * Name of the tag selected in hotTasksView. It is set on click or after the task list loads,
     * and is matched against task item names to find the child task id.
     */
    private lateinit var selectTaskName: String
    /**
     * Maps each shown tag name to its TaskBean. For a task with items, every item name maps to the
     * parent task, so several keys can share one bean, and a repeated name overwrites the earlier
     * entry.
     */
    private var tasksMap = mutableMapOf<String, TaskBean>()

    /**
     * Label name chosen in hot_labels. It is reset to "" whenever a task is shown, so next-step
     * asks for a new label after each task change.
     */
    var currentSelectTags: String? = null
    private var currentSelectHop: String? = null
    private var currentSelectCopyrights: List<String>? = null
    private var currentTask: TaskBean? = null
    private var imgUrlList: ArrayList<LocalMedia> = arrayListOf()
    private var desc: String = ""
    private var title: String = ""
    private var copyrights: ArrayList<CopyrightBean>? = null

    /**
     * Sections toggled by displaySection; authorSection is set separately by each task type.
     */
    private val sections = listOf(R.id.hotLabelSection, R.id.hopsSection, R.id.phoneSection)

    private val tasksType = mapOf(
        Pair(1, object : TaskType() {
            override fun onUpdateUI() {
                displaySection(R.id.hotLabelSection)
                if (!copyrights.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.authorSection).visibility = View.VISIBLE
                }
            }

            override fun checkInvalidate() = true
        }),
        Pair(2, object : TaskType() {
            override fun onUpdateUI() {
                displaySection(R.id.hotLabelSection, R.id.hopsSection, R.id.phoneSection)
                findViewById<LinearLayout>(R.id.authorSection).visibility = View.GONE
            }

            override fun checkInvalidate() = true
        }),
        Pair(3, object : TaskType() {
            override fun onUpdateUI() {
                displaySection(R.id.hotLabelSection)
                findViewById<LinearLayout>(R.id.authorSection).visibility = View.GONE

            }

            override fun checkInvalidate() = true
        })
    )

    /**
     * Shows each id in sections that is among selected and hides the rest, e.g.
     * displaySection(R.id.hotLabelSection) hides hopsSection and phoneSection.
     */
    private fun displaySection(vararg selected: Int) {
        sections.forEach {
            findViewById<View>(it).visibility = if (selected.contains(it)) View.VISIBLE else View.GONE
        }
    }


    override fun getLayoutId() = R.layout.activity_choice_task_and_lable

    override fun init() {
        // Starts with the type 3 layout until a task is chosen.
        tasksType[3]?.onUpdateUI()
        // The three extras are required; if one is missing, !! throws and init fails.
        title = intent.getStringExtra("title")!!
        desc = intent.getStringExtra("desc")!!
        imgUrlList = intent.getParcelableArrayListExtra("imgUrlList")!!
        // Checks run in order: task, label, then for type "2" a hope and a valid mobile number.
        // The first failure shows its toast and stops before any upload.
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener {
            if (currentTask == null) {
                showShortToast(R.string.warn_for_select_task)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(currentSelectTags)) {
                showShortToast(R.string.warn_for_select_tag)
                return@setOnClickListener
            }
            if (currentTask?.task_type == "2") {
                if (currentSelectHop.isNullOrEmpty()) {
                    showShortToast(R.string.verify_hope)
                    return@setOnClickListener
                }
                val phone = findViewById<EditText>(R.id.phone).text
                if (!phone.verifyMobile()) {
                    showShortToast(R.string.verify_mobile)
                    return@setOnClickListener
                }
            }


            uploadImages(imgUrlList)

        }
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener { finish() }
        // Returning true blocks the selection. A logged-in user who is not certified is refused
        // consumption-type tasks with a toast; with no user, the selection goes through.
        findViewById<TagFilterView>(R.id.hotTasksView).selectChangeIntercept = object : TagFilterView.OnSelectChangeIntercept {
            override fun onIntercept(index: Int, tagName: String): Boolean {
                UserManager.user?.let { user ->
                    if (!user.isCertSuccess()) {
                        // The lookup relies on every shown tag coming from the last task load,
                        // which filled tasksMap.
                        if (tasksMap[tagName]!!.isConsumptionType()) {
                            showShortToast("消费型任务必须是认证用户，请先去认证")
                            return true
                        }
                    }
                }
                return false
            }
        }
        findViewById<TagFilterView>(R.id.hotTasksView).singleSelectClickListener =
            object : TagFilterView.OnSingleSelectClickListener {
                override fun onClicked(index: Int, tagName: String) {
                    selectTaskName = tagName
                    // Choosing a task tag replaces currentTask and redraws the sections that
                    // depend on it.
                    val task = tasksMap[tagName]!!
                    currentTask = task
                    // 更新页面相关信息
                    showCurrentTaskOption(task)
                }
            }

        findViewById<TagFilterView>(R.id.hot_labels).singleSelectClickListener =
            object : TagFilterView.OnSingleSelectClickListener {
                override fun onClicked(index: Int, tagName: String) {
                    currentSelectTags = tagName
                }

            }

        // Stores the shown hope text; pulishImgAndText maps it back to hope_id by matching
        // hope_content.
        findViewById<AppCompatSpinner>(R.id.hopes).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    currentSelectHop = parent.getItemAtPosition(position) as String
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }

            }

        findViewById<TagFilterView>(R.id.copyright).moreSelectClickListener =
            object : TagFilterView.OnMoreSelectClickListener {
                override fun onClicked(index: Int, tagName: String, indexs: List<Int>, tagsName: List<String>) {
                    currentSelectCopyrights = tagsName
                }

            }
        findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setTheme(true)
        findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setRetryClick {
            requestData()
        }
        requestData()

    }

    /**
     * Runs on the UI thread after the uploads. An empty url list, from no images or only failed
     * uploads, shows a warning and stops. Otherwise it resolves ids from the current choices and
     * calls Server.addArticle. On success it reports to SensorReport and opens the home page. Both
     * outcomes toast and dismiss the loading dialog.
     */
    fun pulishImgAndText(uploadPicsUrl: List<String>) {
        if (uploadPicsUrl.isEmpty()) {
            showShortToast(R.string.warn_for_select_tag)
            loadingDialog.dismiss()
            return
        }

        val phone = findViewById<EditText>(R.id.phone).text.trim().toString()
        // Uses the first hope whose content equals the selected text; no task, no selection or no
        // match gives "0".
        val hopeId = currentTask?.hope?.filter { it.hope_content == currentSelectHop }?.let {
            if (it.isNotEmpty()) {
                it[0].hope_id
            } else {
                "0"
            }
        } ?: "0"

        val copyRightIds = if (copyrights.isNullOrEmpty() || currentSelectCopyrights.isNullOrEmpty()) {
            null
        } else {
            copyrights!!.filter { currentSelectCopyrights!!.contains(it.copr_name) }.map { it.copr_id } as ArrayList
        }

        // With items, the id of the item named by the selected task tag is sent. With no items, "0"
        // is sent. With no current task, "" is sent.
        val taskChildId =
            if (null == currentTask || currentTask?.task_items?.isNullOrEmpty() != true) currentTask?.task_items?.firstOrNull {
                it.item_name == selectTaskName
            }?.item_id ?: "" else "0"
        // Takes the first task label whose name equals the selected tag. If none
        // match, publishing stops here and the dialog is dismissed.
        val labelId = currentTask!!.task_label.filter { it.label_name == currentSelectTags }.let {
            if (it.isNotEmpty()) {
                it[0].label_id
            } else {
                showShortToast("发布失败！")
                loadingDialog.dismiss()
                return
            }
        }
        // currentTask is non-null here, since the label lookup above already dereferenced it with
        // !!.
        val taskId = currentTask?.task_id ?: ""

        Server.addArticle(title, desc, taskId, taskChildId, ArrayList(uploadPicsUrl), labelId, hopeId, phone,
            copyRightIds, { info ->
                SensorReport.userGeneratedContentImgAndTxt(
                    info.article_id,
                    info.title,
                    info.task_id,
                    info.task_name,
                    info.label.joinToString(",") { it.label_name })
                showShortToast("发布成功！")
                loadingDialog.dismiss()
                Router.openHomePage(this, "imgAndTxt")
            }, { error ->
                showShortToast("发布失败！")
                loadingDialog.dismiss()
            })
    }

    /**
     * Created on first use; shown by uploadImages and dismissed on every exit path of
     * pulishImgAndText.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    private fun uploadImages(pics: List<LocalMedia>) {
        loadingDialog.show("发布中...")
        // 遍历所有图片文件，先上传图片
        Thread {
            // One count per picture. Each upload callback counts down whether it succeeded or
            // failed, so await returns only once every picture has reported. With no pictures the
            // count is zero and await returns at once.
            val countDownLatch = CountDownLatch(pics.size)
            val uploadPicsUrl: ArrayList<String> = arrayListOf()
            pics.forEach { pic ->
                val localPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) pic.androidQToPath else pic.path
                uploadPicture(localPath) {
                    it?.let {
                        uploadPicsUrl.add(it)
                        // Saves the picture id and realPath under the returned url as key.
                        Preference.save(it, "${pic.id}:${pic.realPath}")
                    }
                    countDownLatch.countDown()
                }

            }
            countDownLatch.await()
            // Publishing touches views and the dialog, so it is posted back to the UI thread.
            ThreadPools.postOnUI {
                // 发布图文
                pulishImgAndText(uploadPicsUrl)
            }
        }.start()


    }


    /**
     * onFinish gets the url on upload success and null on failure; uploadImages counts both as a
     * finished picture.
     */
    fun uploadPicture(path: String, onFinish: (String?) -> Unit) {
        UploadManager.uploadFile("png", UploadType.TYPE_WORKS, path, object : UploadManager.UploadListenerAdapter() {
            override fun onUploadSuccess(urlPath: String) {
                onFinish(urlPath)
            }

            override fun onUploadFailure(errorMsg: String) {
                onFinish(null)
            }
        })
    }

    private fun requestData() {
        requestTaskData()
        Server.getCopyrightList({
            showNetworkError(false)
            copyrights = it
            if (it.isNotEmpty()) {
                findViewById<TagFilterView>(R.id.copyright).onCreateTag(
                    it.map { cb -> cb.copr_name }
                )
                // With a non-empty list, the author section shows only when the current task is
                // consumption type. An empty list leaves its visibility unchanged.
                findViewById<LinearLayout>(R.id.authorSection).visibility=if (currentTask?.isConsumptionType() == true){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
        }, { error ->
            if (error.code == 1003) {
                showNetworkError(true)
            }
        })
    }

    private fun requestTaskData() {
        // The task and child ids held by currentBlackboard decide which tag is preselected.
        val task = currentBlackboard.taskInfo
        Server.getHotTasks({
            showNetworkError(false)
            tasksMap.clear()
            var selectIndex = -1
            var currentTaskStr = ""
            val tasks = arrayListOf<String>()
            // A task without items appears under task_name; a task with items appears once per
            // item name. A match with the blackboard taskId or taskChildId records that name.
            it.forEach { taskBean ->
                if (taskBean.task_items.isEmpty()) {
                    if (task.taskId == taskBean.task_id) {
                        currentTaskStr = taskBean.task_name
                    }
                    tasksMap[taskBean.task_name] = taskBean
                    tasks.add(taskBean.task_name)
                } else {
                    for (taskItem in taskBean.task_items) {
                        if (task.taskChildId == taskItem.item_id) {
                            currentTaskStr = taskItem.item_name
                        }
                        tasksMap[taskItem.item_name] = taskBean
                        tasks.add(taskItem.item_name)
                    }
                }
            }
            // When the blackboard names a task, only that one tag is created and selected, so no
            // other task can be picked; otherwise all tags are shown.
            if (currentTaskStr.isNotEmpty()) {
                findViewById<TagFilterView>(R.id.hotTasksView).onCreateTag(arrayOf(currentTaskStr))
                selectIndex = 0
            } else {
                findViewById<TagFilterView>(R.id.hotTasksView).onCreateTag(tasks)
                val user = UserManager.user
                // For a missing or uncertified user, indexOfFirst gives -1 when every task is
                // consumption type, and nothing is selected. Certified users get index 0.
                selectIndex = if (user == null || !user.isCertSuccess()) {
                    // 未认证用户默认选中第一个非消费型任务
                    tasks.indexOfFirst { s -> !tasksMap[s]!!.isConsumptionType() }
                } else {
                    0
                }

            }
            if (selectIndex >= 0) {
                findViewById<TagFilterView>(R.id.hotTasksView).setSelectTagByIndex(selectIndex)
                // Reads back the name the view selected instead of indexing tasks, which also
                // covers the single-tag case.
                selectTaskName = findViewById<TagFilterView>(R.id.hotTasksView).selectTagsName.first()
                currentTask = tasksMap[selectTaskName]!!
                // 更新页面相关信息
                showCurrentTaskOption(currentTask!!)
            }
        }, { error ->
            if (error.code == 1003) {
                showNetworkError(true)
            }
        })
    }

    /**
     * Clears the label choice, applies the layout for task_type and rebuilds hot_labels from the
     * task's labels. The hope spinner is replaced only when the task has hopes; otherwise the
     * earlier adapter stays.
     */
    private fun showCurrentTaskOption(task: TaskBean) {
        // 标签处理
        currentSelectTags = ""
        // A task_type with no entry in tasksType changes no section.
        tasksType[task.task_type.toInt()]?.onUpdateUI()
        val taskLabelNames = task.task_label.map { it.label_name }
        findViewById<TagFilterView>(R.id.hot_labels).run {
            removeAllViews()
            onCreateTag(taskLabelNames)
        }
        // 希望处理
        task.hope.takeIf { it.isNotEmpty() }?.let { hops ->
            val hopsDisplay = hops.map { it.hope_content }
            findViewById<AppCompatSpinner>(R.id.hopes).adapter =
                ArrayAdapter<String>(this, R.layout.item_spiner_imgtxt, android.R.id.text1, hopsDisplay).also {
                    it.setDropDownViewResource(R.layout.spiner_layout)
                }
        }


    }

    private fun showNetworkError(isVisible: Boolean) {
        if (isVisible) {
            findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(true)
        } else {
            findViewById<NetworkErrorLayout>(R.id.networkErrorLayout).setNetworkErrorVisible(false)
        }


    }


}
