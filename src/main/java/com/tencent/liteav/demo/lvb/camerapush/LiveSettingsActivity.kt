/*
 * Shows a settings screen for camera pushing, bound to LiveSettingsViewModel. It fills the camera
 * and orientation fields from index values saved in Preference. Picker dialogs change those fields
 * and save the chosen index back, and the next onCreate reads it. Both the title bar's left button
 * and the back key start CameraPushMainActivity and pass the same "item" extra back.
 */
package com.tencent.liteav.demo.lvb.camerapush

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.garlenia.base.Preference
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.base.ui.widget.TitleBar
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.livepusher.databinding.ActivityLiveSettingsBinding
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

class LiveSettingsActivity : AppCompatActivity() {

    /**
     * Read from the launching intent and passed back unchanged to CameraPushMainActivity when the
     * screen is left.
     */
    var item: LiveAppointmentItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLiveSettingsBinding>(
            this,
            R.layout.activity_live_settings
        )
        val viewModel = ViewModelProvider(this).get(LiveSettingsViewModel::class.java)
        item = intent.getParcelableExtra("item")
        val cameras = viewModel.cameras
        // The saved value is an index into cameras; 0 picks the first entry, and a stored index
        // outside the list would throw IndexOutOfBoundsException.
        viewModel.currentSelect.set(cameras[Preference.getInt("cameraDefault", 0)])
        // The default index 1 picks the second entry of screenOrient.
        viewModel.currentScreenOrient.set(viewModel.screenOrient[Preference.getInt("screenOrientationDefault",1)])
        // Assigned after both fields are set, so the layout binds to values that are already
        // filled.
        binding.viewModel = viewModel

        val wartermarkList = findViewById<RecyclerView>(R.id.wartermarkList)

        // A transparent divider only adds spacing of divider_size between the watermark items.
        val divider = VerticalDividerItemDecoration.Builder(this)
            .color(Color.TRANSPARENT)
            .sizeResId(R.dimen.divider_size)
            .build()
        wartermarkList.addItemDecoration(divider)

        findViewById<RelativeLayout>(R.id.cameraSelectRL).setOnClickListener {
            showSelectCameraDialog(viewModel.cameras, viewModel.currentSelect)
        }

        findViewById<RelativeLayout>(R.id.orientationRL).setOnClickListener {
            showSelectScreenDialog(viewModel.screenOrient, viewModel.currentScreenOrient)
        }

        findViewById<TitleBar>(R.id.titleBar).setOnLeftClick {
            val intent = Intent(this, CameraPushMainActivity::class.java)
            intent.putExtra("item",item)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // Finishing here keeps this settings screen off the back stack once the main screen
            // starts.
            finish()
        }
    }

    override fun onBackPressed() {
        val intent = Intent(this, CameraPushMainActivity::class.java)
        intent.putExtra("item",item)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        // super.onBackPressed finishes this activity after the main screen has been started.
        super.onBackPressed()
    }

    /**
     * The picker's callback writes the chosen label into currentSelect and saves its index under
     * "cameraDefault", which onCreate reads on the next launch.
     */
    private fun showSelectCameraDialog(
        cameras: List<String>,
        currentSelect: ObservableField<String>,
    ) {
        val pickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                currentSelect.set(cameras[options1])
                Preference.save("cameraDefault",options1)
            }
        }).build<String>()

        pickerView.setPicker(cameras)
        // Preselects the entry that is shown now, found by its label's position in the list.
        currentSelect.get()?.let {
            pickerView.setSelectOptions(cameras.indexOf(it))
        }
        pickerView.show()
    }

    /**
     * Works the same way as the camera dialog, but here the parameter named cameras holds the
     * orientation labels and the index is saved under "screenOrientationDefault".
     */
    private fun showSelectScreenDialog(
        cameras: List<String>,
        currentSelect: ObservableField<String>,
    ) {
        val pickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                currentSelect.set(cameras[options1])
                Preference.save("screenOrientationDefault",options1)
            }
        }).build<String>()

        pickerView.setPicker(cameras)
        currentSelect.get()?.let {
            pickerView.setSelectOptions(cameras.indexOf(it))
        }
        pickerView.show()
    }
}

/**
 * Lets layouts bind an isSelected attribute to a Boolean, which is applied directly to
 * View.isSelected.
 */
@BindingAdapter(value = ["isSelected"])
fun isSelected(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}
