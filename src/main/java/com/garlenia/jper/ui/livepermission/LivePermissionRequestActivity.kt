/*
 * Runs the live-permission request form: it binds the layout to a view model, gives the view model
 * its company-picker, add-picture and success callbacks, and pre-fills the fields from an optional
 * "info" extra. The company list is fetched once and kept in the view model, so later taps reuse
 * it. Pictures come back through onActivityResult and are uploaded together on a background
 * thread. A latch waits for every upload to report before the resulting URLs are handed to the
 * view model on the UI thread.
 */
package com.garlenia.jper.ui.livepermission

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.selnovan.jinux.baselibaray.thread.ThreadPools
import com.selnovan.jinux.baselibaray.utils.hideInputMethod
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveCompany
import com.garlenia.base.appserver.server.bean.LivePermissionInfo
import com.garlenia.base.appserver.server.upload.UploadManager
import com.garlenia.base.appserver.server.upload.UploadType
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.databinding.ActivityLivePermissionBinding
import com.garlenia.jper.ui.edit.view.LoadingDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_live_permission.*
import java.util.concurrent.CountDownLatch

@Route(path = "/app/LIVE_PERMISSION_REQUEST")
class LivePermissionRequestActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any callback or result handler can use it.
     */
    lateinit var viewModel: LivePermissionRequestViewModel

    /**
     * Built lazily, so the dialog exists only once an upload starts.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.activity_live_permission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLivePermissionBinding>(this, getLayoutId())
        viewModel = ViewModelProvider(this).get(LivePermissionRequestViewModel::class.java)

        // The list is requested only while companyList is null, and the reply is stored before the
        // picker opens.
        viewModel.onSelectBusiness = {
            titleBar.hideInputMethod()
            if (viewModel.companyList == null) {
                Server.requestLiveLicenseCompanies({ companyList ->
                    viewModel.companyList = companyList
                    showSelectBusinessDialog(viewModel.companyList!!, viewModel.company)
                })
            } else {
                showSelectBusinessDialog(viewModel.companyList!!, viewModel.company)
            }
        }

        viewModel.onAddPictureClick = {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(3 - viewModel.getItemSize())
                    .isAndroidQTransform(true) // the upload reads androidQToPath from Android Q on
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(188)
        }

        viewModel.onRequestSuccess = {
            Router.openLivePermissionInfo(this)
            finish()
        }

        binding.viewModel = viewModel
        // With an "info" extra, the form opens as an edit of an existing application rather than a
        // blank one.
        intent.getParcelableExtra<LivePermissionInfo>("info")?.let {
            viewModel.name.set(it.name)
            viewModel.age.set(it.age)
            viewModel.profession.set(it.profession)
            viewModel.desc.set(it.desc)
            viewModel.aptitude.set(it.license_desc)
            viewModel.company.set(LiveCompany(it.company_id, it.company_name))
            if (!it.license_pic.isNullOrEmpty()) {
                viewModel.handleUrl(it.license_pic)
            }
        }

        titleBar.setOnLeftClick {
            finish()
        }
    }

    override fun init() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val pics = PictureSelector.obtainMultipleResult(data)
                    uploadImages(pics)
                }

                else -> {

                }
            }
        }
    }

    private fun uploadImages(pics: List<LocalMedia>) {

        Log.e("pics-->", "${pics.size}")

        loadingDialog.show("上传图片中")
        // A plain thread is used because countLatch.await() blocks and must not run on the UI
        // thread.
        Thread {
            // One count per picture, so await returns once every upload has reported. An empty
            // list gives a count of 0 and passes an empty list straight to handleUrl.
            val countLatch = CountDownLatch(pics.size)
            val urls = arrayListOf<String>()
            for (picture in pics) {
                val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    picture.androidQToPath
                } else {
                    picture.path
                }
                uploadPicture(path) {
                    if (it != null) {
                        // Failed uploads are dropped, so urls can be shorter than pics. URLs are
                        // in callback order, not pick order.
                        urls.add(it)
                    }
                    countLatch.countDown()
                }
            }
            countLatch.await()
            // The view model and dialog are only touched back on the UI thread.
            ThreadPools.postOnUI {
                viewModel.handleUrl(urls)
                loadingDialog.dismiss()
            }
        }.start()


    }

    private fun uploadPicture(path: String, onFinish: (path: String?) -> Unit) {
        // Format is the text after the last dot: "a/b.jpg" gives "jpg", and a path with no dot
        // gives the whole path.
        val format = path.substringAfterLast(".")
        UploadManager.uploadFile(format, UploadType.TYPE_CERT, path, object :
                UploadManager.UploadListenerAdapter() {
            override fun onUploadSuccess(urlPath: String) {
                onFinish(urlPath)
            }

            // Success and failure each call onFinish once, with null on failure, so the caller's
            // latch always counts down.
            override fun onUploadFailure(errorMsg: String?) {
                onFinish(null)
            }
        })
    }

    private fun showSelectBusinessDialog(companyList: List<LiveCompany>, currentSelect: ObservableField<LiveCompany>) {
        val items = companyList.map {
            it.company_name
        }
        val pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, _, _, _ ->
                    //返回的分别是三个级别的选中位置
                    currentSelect.set(companyList[options1])
                }
        ).build<Any>()
        pvOptions.setPicker(items)
        currentSelect.get()?.let {
            // indexOf relies on LiveCompany equality and gives -1 when the current company matches
            // no list entry.
            pvOptions.setSelectOptions(companyList.indexOf(it))
        }
        pvOptions.show()
    }
}
