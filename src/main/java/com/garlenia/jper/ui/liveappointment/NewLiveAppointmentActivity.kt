/*
 * Drives the screen for creating or editing a live appointment: onCreate fills the view model's
 * click callbacks with time pickers, navigation and a goods-selection launch, then binds the view
 * model to the layout. When an "item" extra is present, its fields prefill the view model for
 * editing. Goods chosen on the store screen return through onActivityResult, replace the selection
 * and are redrawn as tags, the same way the prefill path draws them.
 */
package com.garlenia.jper.ui.liveappointment

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import co.lujun.androidtagview.TagContainerLayout
import com.bigkoo.pickerview.builder.DateTimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.selnovan.jinux.baselibaray.utils.hideInputMethod
import com.garlenia.base.data.LiveAppointmentItem
import com.garlenia.base.ui.BaseActivity
import com.garlenia.base.ui.widget.TitleBar
import com.garlenia.jper.R
import com.garlenia.jper.Router
import com.garlenia.jper.databinding.ActivityNewLiveAppointmentBindingImpl
import java.util.Calendar

@Route(path = "/app/LIVE_NEW_APPOINTMENT_ACTIVITY")
class NewLiveAppointmentActivity : BaseActivity(){

    lateinit var viewModel:NewLiveAppointmentViewModel

    override fun getLayoutId(): Int = R.layout.activity_new_live_appointment
    /**
     * Sent with the goods-store launch and matched in onActivityResult to recognise that screen's
     * result.
     */
    val REQUEST_CODE_SELECT_GOODS = 234

    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView(this, getLayoutId()) as ActivityNewLiveAppointmentBindingImpl
        viewModel = ViewModelProvider(this).get(NewLiveAppointmentViewModel::class.java)
        findViewById<TitleBar>(R.id.titleBar).apply {
            setOnLeftClick {
                finish()
            }
        }

        viewModel.apply {
            // Seconds and milliseconds are zeroed so the stored start is a whole minute, whatever
            // the picker's date carries.
            selectStartTimeClick = {
                findViewById<TitleBar>(R.id.titleBar).hideInputMethod()
                showTimePicker(startTime.get(), OnTimeSelectListener{date, _ ->
                    startTime.set(Calendar.getInstance().also {
                        it.time = date
                        it[Calendar.SECOND] = 0
                        it[Calendar.MILLISECOND] = 0
                    })
                })
            }

            // Passes isStartTime = false and the current start so the end picker's allowed range
            // is measured from the chosen start.
            selectEndTimeClick = {
                findViewById<TitleBar>(R.id.titleBar).hideInputMethod()
                showTimePicker(endTime.get(),OnTimeSelectListener{date, _ ->
                    endTime.set(Calendar.getInstance().also {
                        it.time = date
                        it[Calendar.SECOND] = 0
                        it[Calendar.MILLISECOND] = 0
                    })
                },false,startTime.get())
            }

            onWatchAllClick = {
                Router.openMyAllLiveAppointment(this@NewLiveAppointmentActivity, null)
                finish()
            }

            selectGoodsClick = {
                Router.openLiveGoodsStoreForResult(this@NewLiveAppointmentActivity,REQUEST_CODE_SELECT_GOODS,selectedGoods.toTypedArray())
            }
        }

        // data-binding variable id of the view model
        binding.setVariable(3, viewModel)

        val item = intent.getParcelableExtra<LiveAppointmentItem>("item")
        item?.apply {
            with(viewModel){
                // ViewModelProvider keeps the view model across activity recreation, so this guard
                // prefills from the extra only once and later user edits are not overwritten.
                if (!isChange) {
                title.set(item.title)
                startTime.set(Calendar.getInstance().also {calendar ->
                    calendar.timeInMillis = item.startTime.toDate().time
                })
                endTime.set(Calendar.getInstance().also {calendar ->
                    calendar.timeInMillis = item.endTime.toDate().time
                })
                selectedGoods = item.goods
                isChange = true
                this.id = item.id
                }
                // Set outside the guard so that, after recreation, the callback refers to the
                // current activity rather than a finished one.
                onChangeSuccess = {
                    Router.openMyAllLiveAppointment(this@NewLiveAppointmentActivity, null)
                    finish()
                }
            }
            // Shows the names of the prefilled goods as tags.
            findViewById<TagContainerLayout>(R.id.shopTags).apply {
                tags = viewModel.selectedGoods.map { it.goods_name }
            }
        }

    }

    /**
     * Gives start and end pickers different default dates and ranges; selectedDate, when non-null,
     * overrides the default as the initially shown value.
     */
    internal fun showTimePicker(selectedDate: Calendar?, listener: OnTimeSelectListener, isStartTime:Boolean = true, selectedStart:Calendar? = null){
        val nowTime = Calendar.getInstance().also {
            it.add(Calendar.MINUTE,30)
        }

        // the end time defaults to two hours after the earliest start
        val defaultSelectDate = if (isStartTime) nowTime else Calendar.getInstance().also {
            it.add(Calendar.MINUTE,30)
            it.add(Calendar.HOUR_OF_DAY,2)
        }

        // Example at 10:00: the start range is 10:30 to 30 days later. For the end with start
        // 14:00, the range is 16:00 to 14:00 five days later; with no start, it is based on 12:30
        // (now plus 2.5 hours), giving 14:30 onward.
        val (rangeStart, rangeEnd) = if (isStartTime){
            nowTime to Calendar.getInstance().also {
                it.add(Calendar.DAY_OF_YEAR,30)
            }
        } else {
            Calendar.getInstance().also {
                it.time = (selectedStart?:defaultSelectDate).time
                it.add(Calendar.HOUR_OF_DAY,2)
            } to Calendar.getInstance().also {
                it.time = (selectedStart?:defaultSelectDate).time
                it.add(Calendar.DAY_OF_YEAR,5)
            }
        }
        DateTimePickerBuilder(this,listener)
            .setCancelText("取消")
            .setSubmitText("确定")
            .setTitleSize(20)
            .setOutSideCancelable(false)
            .setRangDate(rangeStart,rangeEnd)
            .isDialog(false)
            .apply {
                setDate(selectedDate?:defaultSelectDate)
            }
            .build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled goods screen or any other request code leaves the current selection
        // untouched.
        if (requestCode == REQUEST_CODE_SELECT_GOODS && resultCode == Activity.RESULT_OK){
            // The returned list replaces the whole selection, not merges into it.
            viewModel.selectedGoods = data!!.getParcelableArrayListExtra("selected")

            // Tags are rebuilt from the new selection so the view matches the view model.
            findViewById<TagContainerLayout>(R.id.shopTags).apply {
                tags = viewModel.selectedGoods.map { it.goods_name }
            }
        }
    }

}
