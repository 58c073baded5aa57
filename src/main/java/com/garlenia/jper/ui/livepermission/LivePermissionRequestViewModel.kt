/*
 * Holds the form state for a live-permission request screen: bound text fields, a chosen company
 * and a list of image item models that the layout renders through itemBinding. Images are added
 * through selectList or handleUrl and removed through onDeleteClick. Each of these paths keeps one
 * shared add-button model at the end of the list only while there is room for it.
 * onAddPictureClick and onRequestSuccess are invoked from here, so they must be assigned before
 * the add button is tapped or a request succeeds. onCommitClick checks the network and the
 * required fields, then sends the form and image paths to Server.requestLivePermission.
 */
package com.garlenia.jper.ui.livepermission

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.selnovan.jinux.baselibaray.utils.showShortToast
import com.garlenia.base.appserver.server.Server
import com.garlenia.base.appserver.server.bean.LiveCompany
import com.garlenia.jper.R
import com.garlenia.jper.base.App
import com.sunchen.netbus.utils.NetworkUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding

class LivePermissionRequestViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Deleting an image frees a slot, so the add button is appended again if it is absent; three
     * images with one deleted become two images plus the button.
     */
    val onDeleteClick = { item: LivePermissionImageItemViewModel  ->
        items.remove(item)
        if (items.contains(addBtnModel).not()) {
            items.add(addBtnModel)
        }
    }
    val name: ObservableField<String> = ObservableField()
    val profession: ObservableField<String> = ObservableField()
    val desc: ObservableField<String> = ObservableField()
    val aptitude: ObservableField<String> = ObservableField()
    val age: ObservableField<String> = ObservableField()
    val company: ObservableField<LiveCompany> = ObservableField()
    lateinit var onAddPictureClick: () -> Unit
    lateinit var onSelectBusiness: () -> Unit
    lateinit var onRequestSuccess: () -> Unit
    var companyList: List<LiveCompany>? = null
    // 2 is the binding variable id used by the item layout
    val itemBinding: ItemBinding<LivePermissionImageItemViewModel> = ItemBinding.of<LivePermissionImageItemViewModel>(2, R.layout.item_live_permission_image)
    val items: ObservableArrayList<LivePermissionImageItemViewModel> = ObservableArrayList()
    /**
     * Assigning rebuilds the list from the given paths; a null value leaves only the add button.
     */
    var selectList: List<String>? = null
        set(value) {
            field = value
            items.clear()
            value?.map { LivePermissionImageItemViewModel(app, it, false, null, onDeleteClick) }
                ?.forEach { items.add(it) }
            // The check runs after the images are added, so the button is kept only for two or
            // fewer images: two images give three entries, and three images give none.
            if (items.size < 3) {
                items.add(addBtnModel)
            }
        }

    val onCommitClick: () -> Unit = {
        if (NetworkUtils.isNetworkAvailable().not()) {
            App.instance.showShortToast(App.instance.resources.getString(R.string.network_error))
        } else {
            val nameStr = name.get()
            // A missing company gives null here, which blocks the request below.
            val companyId = company.get()?.company_id?.toInt()
            if (TextUtils.isEmpty(nameStr)) {
                app.showShortToast("姓名为必填项")
            } else if (companyId == null) {
                app.showShortToast("所属业务方为必填项")
            } else {
                var ageInt: Int? = null
                // An age that is not an integer is sent as null rather than rejecting the form.
                try {
                    ageInt = age.get()?.toInt()
                } catch (e: NumberFormatException) {
                }
                val professionStr = profession.get()
                val descStr = desc.get()
                val aptitudeStr = aptitude.get()
                // Only real images are sent, since the add button carries no media path.
                val mediaPathList = items.filter { it.isAddButton.not() }.map { it.getMediaPath()!! }
                // nameStr is non-null here because the empty check above rejects null. Failures
                // show the server message as a toast.
                Server.requestLivePermission(nameStr!!,
                    ageInt,
                    professionStr,
                    companyId,
                    descStr,
                    aptitudeStr,
                    ArrayList(mediaPathList),
                    { onRequestSuccess() },
                    { app.showShortToast("${it.msg}") })
            }
        }
    }
    /**
     * This single instance is what contains and remove compare against, so this same object must
     * be the one that is added.
     */
    val addBtnModel = LivePermissionImageItemViewModel(app, null, true, { onAddPictureClick() }, null)

    init {
        items.add(addBtnModel)
    }

    /**
     * Counts images only: two images plus the button give a size of 3, and this returns 2.
     */
    fun getItemSize(): Int {
        return if (items.contains(addBtnModel)) {
            items.size - 1
        } else {
            items.size
        }
    }

    fun handleUrl(path: String) {
        // Removing the button first puts the new image before it; the button is then re-added at
        // the end only if room remains.
        if (items.contains(addBtnModel)) {
            items.remove(addBtnModel)
        }
        items.add(LivePermissionImageItemViewModel(app, path, false, null, onDeleteClick))
        if (items.size < 3) {
            items.add(addBtnModel)
        }
    }

    fun handleUrl(pathList: List<String>?) {
        // The button is removed so the whole batch goes before it, then it is re-added only if
        // fewer than three entries exist.
        if (items.contains(addBtnModel)) {
            items.remove(addBtnModel)
        }
        pathList?.map { LivePermissionImageItemViewModel(app, it, false, null, onDeleteClick) }
            ?.forEach { items.add(it) }
        if (items.size < 3) {
            items.add(addBtnModel)
        }
    }
}
