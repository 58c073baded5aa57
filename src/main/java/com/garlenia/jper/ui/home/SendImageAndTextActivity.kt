/*
 * Lets the user enter a title and a description and pick up to nine images, then passes all three
 * to the next screen through Router. The grid adapter mirrors selectionData with one PhotoInfo per
 * chosen image, plus a trailing placeholder whose click opens the image picker. The picker's
 * result replaces both lists in onActivityResult. Deletes remove the same position from both
 * lists, so the two must stay in the same order, with the placeholder only ever at the end.
 */
package com.garlenia.jper.ui.home

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.bean.PhotoInfo
import com.garlenia.base.ui.BaseActivity
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.ui.livepermission.GlideEngine
import com.garlenia.jper.utils.DensityUtils
import com.garlenia.jper.view.ItemDivider
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class SendImageAndTextActivity : BaseActivity() {

    /**
     * Grid items shown to the user. The adapter is created on first access, which happens inside
     * init.
     */
    private val mSeletedPhotoAdapter:SeletedPhotoAdapter by lazy { SeletedPhotoAdapter()}

    /**
     * Images returned by the picker, in the same order the grid shows them. This is the list sent
     * on to the next screen and handed back to the picker as its preselection.
     */
    private var selectionData = ArrayList<LocalMedia>()

    override fun init() {
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener {
            finish()
        }
        // Checks run in the order title, description, images. The first check that fails shows a
        // toast and stops, so only a complete post reaches Router.
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener {
            val title = this.findViewById<EditText>(R.id.et_title).text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                showShortToast(this, "请先输入标题")
                return@setOnClickListener
            }
            val desc = this.findViewById<EditText>(R.id.et_desc).text.toString().trim()
            if (TextUtils.isEmpty(desc)) {
                showShortToast(this, "请先输入描述")
                return@setOnClickListener
            }
            if (selectionData.isEmpty()) {
                showShortToast(this, "请选择发布图片")
                return@setOnClickListener
            }
            Router.openChoiceTaskAndLable(this, title, desc, selectionData)
        }

        //监听输入的字数
        this.findViewById<EditText>(R.id.et_title).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The count uses the raw length, spaces included, while the submit check trims the
                // text. A null Editable shows 0.
                this@SendImageAndTextActivity.findViewById<TextView>(R.id.tv_title_word_num).text = (s?.toString()?.length ?: 0).toString() + "/"
            }
        })
        this.findViewById<EditText>(R.id.et_desc).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@SendImageAndTextActivity.findViewById<TextView>(R.id.tv_desc_word_num).text = (s?.toString()?.length ?: 0).toString() + "/"
            }
        })


        //配置照片选择rv
        val rv_photos = findViewById<RecyclerView>(R.id.rv_photos)
        // Three columns, so nine images fill three rows.
        val mgr = GridLayoutManager(rv_photos.context,3)
        rv_photos.layoutManager = mgr
        rv_photos.adapter = mSeletedPhotoAdapter
        rv_photos.addItemDecoration(ItemDivider.Builder()
            .setLineColor(ContextCompat.getColor(rv_photos.context,R.color.color_222222))
            .setLineHeight(DensityUtils.dip2px(rv_photos.context,5f))
            .build()
        )
        // Only clicks on these two child views reach the listener below.
        mSeletedPhotoAdapter.addChildClickViewIds(R.id.ivCover,R.id.icDelete)
        mSeletedPhotoAdapter.setOnItemChildClickListener { adapter, view, position ->


            Log.e("view.id",view.id.toString())
            when(view.id) {
                R.id.icDelete -> {

                    //adapter中，的数据更新
                    mSeletedPhotoAdapter.removeAt(position)

                    // Uses the same index as the adapter. This holds only while each image sits at
                    // the same position in both lists and the placeholder stays after them.
                    selectionData.removeAt(position)
                    //更新添加
                    if(mSeletedPhotoAdapter.data.size>0){
                        // After a delete the grid can end with an image. For example, nine images
                        // with no placeholder drop to eight, so a placeholder is appended. When
                        // the last item is already the placeholder nothing is added, so there is
                        // never more than one.
                        if (mSeletedPhotoAdapter.data.get(mSeletedPhotoAdapter.data.size - 1).isAdd == false) {
                            mSeletedPhotoAdapter.addData(PhotoInfo("", true))
                        }
                    }else{
                        // Deleting the last image empties the grid, so the placeholder is
                        // restored.
                        mSeletedPhotoAdapter.addData(PhotoInfo("", true))

                    }


                }
                R.id.ivCover -> {
                    // Only the placeholder opens the picker. Tapping a real image's cover does
                    // nothing.
                    if (mSeletedPhotoAdapter.data.get(position).isAdd) {

                        // The picker receives the current selection so it starts with those images
                        // chosen, and its result replaces the whole list. The request code here
                        // must match the one checked in onActivityResult.
                        PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)//最多选择9张
                            .selectionData(selectionData)//之前已经选择的
                            .isCompress(true)//压缩
                            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .forResult(188)
                        return@setOnItemChildClickListener
                    }

                }

            }
        }

        //添加一个标志项
        mSeletedPhotoAdapter.addData(PhotoInfo("", true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode==Activity.RESULT_OK){
            if(requestCode==188){
                // Both lists are cleared and rebuilt rather than merged, because the picker
                // returns the full selection, not just the additions.
                selectionData.clear()
                mSeletedPhotoAdapter.data.clear()
                mSeletedPhotoAdapter.notifyDataSetChanged()
                var c = PictureSelector.obtainMultipleResult(data);
                selectionData.addAll(c)
                for (localMedia in selectionData) {
                    Log.e("localMedia",localMedia.toString())
                    // The compressed file is shown when the picker produced one; otherwise the
                    // real path is used.
                    if(!TextUtils.isEmpty(localMedia.compressPath)){
                        var path: String = localMedia.compressPath
                        mSeletedPhotoAdapter.addData(PhotoInfo(path,false))
                    }else{
                        var path = localMedia.realPath
                        mSeletedPhotoAdapter.addData(PhotoInfo(path,false))
                    }

                }

                //最后一个添加一个补位的图片，添加到第九个
                if(mSeletedPhotoAdapter.data.size<9){
                    // With fewer than nine images a placeholder goes last, so four picks give five
                    // grid items. At nine images none is added, which matches the picker's limit.
                    mSeletedPhotoAdapter.addData(PhotoInfo("",true))
                }

            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_send_image_and_text
    }
}
