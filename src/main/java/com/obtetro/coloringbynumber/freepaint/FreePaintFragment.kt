/*
 * Shows a free-paint screen with three horizontal carousels of categories, each driven by its own
 * adapter and fed by a LiveData list on FreePaintViewModel. Tapping any item opens
 * FreePaintDetailActivity with that item's id and defaultText. initView styles the section titles
 * and sets up the lists, initData asks the view model for all three lists, and initObserver routes
 * each result into its adapter. The fragment also listens to App.instance.templateFlow to refresh
 * the first list, passes red-dot state to TemplateActivity, and logs a page event on every resume.
 */
package com.obtetro.coloringbynumber.freepaint

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.dpToPx
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentFreepaintBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.activity.TemplateActivity
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.freepaint.adapter.FeaturedThemesAdapter
import com.obtetro.coloringbynumber.freepaint.adapter.Theme2Adapter
import com.obtetro.coloringbynumber.freepaint.adapter.Theme3Adapter
import com.obtetro.coloringbynumber.freepaint.decoration.FeaturedThemeEdgeItemDecoration
import com.obtetro.coloringbynumber.freepaint.model.FreePaintViewModel
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

@Suppress("SameParameterValue")
class FreePaintFragment : BaseFragment<FragmentFreepaintBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so the queried lists outlive configuration
     * changes of the view.
     */
    internal val mFreePaintViewModel: FreePaintViewModel by viewModels()

    /**
     * Built on first access from initRecyclerView. Taps within 1000 ms of an earlier one, as
     * judged by ClickThrottle, are dropped. Each item is cast to V25BeanCategoryDBM before its id
     * and defaultText are read.
     */
    private val mThemesAdapter: FeaturedThemesAdapter by lazy {
        FeaturedThemesAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (ClickThrottle.isTooSoon(1000L)) return@setOnItemClickListener
                val item = adapter.items[position] as V25BeanCategoryDBM
                FreePaintDetailActivity.start(requireContext(), item.id, item.defaultText)
            }
        }
    }

    /**
     * Works like mThemesAdapter, but for the list bound to rvChangeAvatar.
     */
    private val mThemes2Adapter: Theme2Adapter by lazy {
        Theme2Adapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (ClickThrottle.isTooSoon(1000L)) return@setOnItemClickListener
                val item = adapter.items[position] as V25BeanCategoryDBM
                FreePaintDetailActivity.start(requireContext(), item.id, item.defaultText)
            }
        }
    }

    /**
     * Works like mThemesAdapter, but for the list bound to rvMagicAnimal.
     */
    private val mThemes3Adapter: Theme3Adapter by lazy {
        Theme3Adapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (ClickThrottle.isTooSoon(1000L)) return@setOnItemClickListener
                val item = adapter.items[position] as V25BeanCategoryDBM
                FreePaintDetailActivity.start(requireContext(), item.id, item.defaultText)
            }
        }
    }

    /**
     * Reads the view's current text, so it must run after the layout has set the title. The first
     * two characters are set to 21 sp in the given color. For example, "01 Free" styles only "01",
     * and a one-character text styles just that character.
     */
    private fun applyPrefixStyle(
        view: TextView,
        color: Int,
    ) {
        val source = view.text?.toString().orEmpty()
        // An empty or null text leaves the view untouched.
        if (source.isEmpty()) return

        val start = 0
        val end = min(2, source.length)
        val spannable = SpannableString(source)
        spannable.setSpan(AbsoluteSizeSpan(21, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = spannable
    }

    private fun applyTitlePrefixStyle() {
        // ARGB hex for white with alpha 0x70 (112 of 255, about 44% opacity).
        val color = Color.parseColor("#70FFFFFF")
        applyPrefixStyle(mBinding.tvFreePaintTitle, color)
        applyPrefixStyle(mBinding.tvChangeAvatarTitle, color)
        applyPrefixStyle(mBinding.tvMagicAnimalTitle, color)
    }

    /**
     * All three lists scroll horizontally and share the same 14 dp edge decoration. That value is
     * converted to pixels before it is passed in.
     */
    private fun initRecyclerView() {
        mBinding.fragmentFreePaintRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.fragmentFreePaintRecyclerView.addItemDecoration(FeaturedThemeEdgeItemDecoration(14f.dpToPx()))
        mBinding.fragmentFreePaintRecyclerView.adapter = mThemesAdapter

        mBinding.rvChangeAvatar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.rvChangeAvatar.addItemDecoration(FeaturedThemeEdgeItemDecoration(14f.dpToPx()))
        mBinding.rvChangeAvatar.adapter = mThemes2Adapter

        mBinding.rvMagicAnimal.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.rvMagicAnimal.addItemDecoration(FeaturedThemeEdgeItemDecoration(14f.dpToPx()))
        mBinding.rvMagicAnimal.adapter = mThemes3Adapter
    }

    /**
     * Runs three independent queries. Their results arrive only through the LiveData observed in
     * initObserver, not as return values.
     */
    override fun initData() {
        mFreePaintViewModel.queryFreePaintSelectCategory()
        mFreePaintViewModel.queryThemeAvatarCategory()
        mFreePaintViewModel.queryThemeAnimalCategory()
    }

    private fun liveDataRegister() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed. It runs on
        // Dispatchers.Default, and emissions that arrive while the fragment is detached are
        // skipped.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            App.instance.templateFlow.collect {
                if (!isAdded) {
                    return@collect
                }
                when {
                    // Only emissions with isUsedCustomColor set trigger a refresh, and only the
                    // first list is reloaded. All other values are ignored.
                    it.isUsedCustomColor -> {
                        mFreePaintViewModel.queryFreePaintSelectCategory()
                    }
                }
            }
        }
    }


    override fun initView() {
        mBinding.ivMusic.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }
        applyTitlePrefixStyle()
        initRecyclerView()
    }

    /**
     * Fires on every resume, which includes coming back from the detail activity.
     */
    override fun onResume() {
        super.onResume()
        showFreeColorInfo()
    }

    private fun showFreeColorInfo() {
        EventTracker.trackPage("freecolor_page")
    }

    override fun initObserver() {
        MusicControlHelper.observePlayback(
            viewLifecycleOwner,
            mBinding.ivMusic,
        )

        liveDataRegister()
        // Each emission replaces the adapter's contents through submitList.
        mFreePaintViewModel.mFreePaintCategoryList.observe(viewLifecycleOwner) {
            mThemesAdapter.submitList(it)
        }

        mFreePaintViewModel.mThemeAvatarObserver.observe(viewLifecycleOwner) {
            mThemes2Adapter.submitList(it)
        }

        mFreePaintViewModel.mThemeAnimalObserver.observe(viewLifecycleOwner) {
            mThemes3Adapter.submitList(it)
        }

        // The safe cast means a host other than TemplateActivity simply gets no red-dot update.
        mFreePaintViewModel.mDiscoverRedDotLiveData.observe(viewLifecycleOwner) {
            (activity as? TemplateActivity)?.updateDiscoverRedDotTips(it)
        }
    }

    /**
     * The layout is inflated unattached, because the fragment system adds the returned root to the
     * container itself.
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentFreepaintBinding.inflate(inflater, container, false)
}
