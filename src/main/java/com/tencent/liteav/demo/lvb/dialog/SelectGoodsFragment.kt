package com.tencent.liteav.demo.lvb.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garlenia.base.appserver.server.bean.LiveGoods
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.liteav.demo.livepusher.BR
import com.tencent.liteav.demo.livepusher.R
import com.tencent.liteav.demo.livepusher.databinding.FragmentSelectGoodsBinding

/**
 * The "添加商品" tab of the live store: searches the goods library and lets the anchor tick the goods
 * of live `liveId`. `selectGoods` are ticked at the start; the goods on sale (`getSaleGoods`) cannot
 * be unticked. Confirming hands the ticked goods to `onSelected`.
 */
class SelectGoodsFragment(
    val liveId: Int,
    val selectGoods: MutableList<LiveGoods>,
    val getSaleGoods: () -> LiveGoods?,
    val onSelected: (List<LiveGoods>) -> Unit
) : Fragment() {

    lateinit var viewModel: SelectGoodsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentSelectGoodsBinding>(
            inflater,
            R.layout.fragment_select_goods,
            container,
            false
        )
        viewModel = ViewModelProvider(this).get(SelectGoodsViewModel::class.java)
        viewModel.liveId = liveId
        viewModel.getCurrentSaleGoods = getSaleGoods
        viewModel.originSelectGoods = selectGoods.toList()
        viewModel.selectGoods.clear()
        viewModel.selectGoods.addAll(selectGoods)
        viewModel.onSelected = onSelected
        bindSearch(binding.searchInput, viewModel)

        binding.setVariable(BR.viewModel, viewModel)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

/**
 * Wires a search box to a goods view model: the keyboard's search key searches for the text, the
 * clear button shows while there is text and empties it, and an emptied box lists all goods again.
 */
internal fun bindSearch(searchInput: EditText, viewModel: SelectGoodsViewModel) {
    viewModel.onSearchDeleteClick = {
        searchInput.setText("")
    }
    searchInput.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val keyword = s?.toString().orEmpty()
            viewModel.showSearchDelete.set(keyword.isNotEmpty())
            if (keyword.isEmpty() && viewModel.searchKeyword.isNotEmpty()) {
                viewModel.search("")
            }
        }
    })
    searchInput.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            viewModel.search(v.text.toString().trim())
            true
        } else {
            false
        }
    }
}
