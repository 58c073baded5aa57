package com.tencent.liteav.demo.lvb.camerapush.livestore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.livepusher.databinding.ActivityLiveGoodsStoreBinding
import com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1
import com.tencent.liteav.demo.lvb.dialog.bindSearch

/**
 * The goods store of a live appointment: search the goods library and tick the goods of the live.
 * Opened with the goods ticked so far ("selected", an array); the add button returns the ticked
 * goods as RESULT_OK with "selected" (a list).
 */
@Route(path = "/live/LIVE_GOODS_STORE")
class LiveGoodsStoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLiveGoodsStoreBinding>(
            this,
            R.layout.activity_live_goods_store
        )
        val viewModel = ViewModelProvider(this).get(SelectGoodsViewModel1::class.java)
        val selected = intent.getParcelableArrayExtra("selected")?.map { it as LiveGoods }.orEmpty()
        viewModel.originSelectGoods = selected
        // A view model kept over a configuration change keeps the user's ticks; a new one starts
        // from the intent's goods.
        if (lastNonConfigurationInstance == null) {
            viewModel.selectGoods.clear()
            viewModel.selectGoods.addAll(selected)
        }
        viewModel.onSelected = {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected", ArrayList(it)))
            finish()
        }
        bindSearch(binding.searchInput, viewModel)
        binding.addBtn.setOnClickListener {
            viewModel.onAddClick()
        }
        binding.titleBar.setOnLeftClick {
            finish()
        }
        binding.viewModel = viewModel
    }
}
