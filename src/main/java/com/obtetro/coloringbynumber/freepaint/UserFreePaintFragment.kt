/*
 * Shows the user's free-paint templates in a staggered grid and opens a chosen template in a PDF
 * or SVG editor. The list comes from the activity-scoped FreePaintViewModel, whose
 * mUserFreePaintTemplateList LiveData feeds the adapter, the empty-state image and the parent
 * MyFragment's counter. Tapping an item reports an event and then shows FreePaintTemplateDialog,
 * whose callbacks open FreePaintDialog, start an editor, drop the dialog reference or re-query the
 * list. The list is queried when data is first set up, when the template dialog closes, and 200 ms
 * after each resume.
 */
package com.obtetro.coloringbynumber.freepaint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.base.BaseFragment
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentUserFreePaintBinding
import com.obtetro.coloringbynumber.activity.FreePaintPDFActivity
import com.obtetro.coloringbynumber.activity.FreePaintSvgActivity
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.ResourceDialogCallback
import com.obtetro.coloringbynumber.fragment.MyFragment
import com.obtetro.coloringbynumber.freepaint.adapter.ThemesItemAdapter
import com.obtetro.coloringbynumber.freepaint.dialog.FreePaintDialog
import com.obtetro.coloringbynumber.freepaint.dialog.FreePaintTemplateDialog
import com.obtetro.coloringbynumber.freepaint.model.FreePaintViewModel
import com.obtetro.coloringbynumber.tools.ClickThrottle
import com.obtetro.coloringbynumber.tools.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screen.ScreenUtils as ScreenMetrics

class UserFreePaintFragment : BaseFragment<FragmentUserFreePaintBinding>() {
    companion object {
        fun newInstance(): UserFreePaintFragment {
            val args = Bundle()
            val fragment = UserFreePaintFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The owner is the activity, so every fragment of that activity asking for this type gets the
     * same instance and sees the same queried list.
     */
    internal val mFreePaintViewModel: FreePaintViewModel by viewModels({ requireActivity() })

    /**
     * Built lazily on first access, either in initRecyclerView or when the first list arrives.
     */
    private val mAdapterUserFree: ThemesItemAdapter by lazy {
        ThemesItemAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.items[position] as BeanResourceRelationTemplateInfo

                // Taps that ClickThrottle flags for the 1000 ms window return before any event is
                // reported or dialog is shown.
                if (ClickThrottle.isFastClick(1000L)) {
                    return@setOnItemClickListener
                }

                clickEventReporting(item)
                
                mTemplateDialog = FreePaintTemplateDialog().apply {
                    mTemplateListener = object : ResourceDialogCallback {
                        override fun onSelect(info: BeanResourceRelationTemplateInfo?) {
                            // Uses the tapped item rather than the callback argument; a null
                            // resource id becomes an empty string, which showFreePaintDialog
                            // skips.
                            showFreePaintDialog(item.itemResourceId() ?: "")
                        }

                        override fun onConfirm(info: BeanResourceRelationTemplateInfo?, tag: String) {
                            startEnterFreePaintEdit(item)
                        }

                        override fun onCancel() {
                            mTemplateDialog = null
                        }

                        override fun onClose() {
                            // Re-querying pushes a new list through the observer set up in
                            // initData.
                            mFreePaintViewModel.queryFreePaintAlreadyPaintInfoList()
                        }
                    }
                    mBeanResourceRelationTemplateInfo = item
                    // Shown in childFragmentManager, so the dialog belongs to this fragment rather
                    // than the activity.
                    show(this@UserFreePaintFragment.childFragmentManager, "")
                }
            }
        }
    }

    /**
     * Set on each tap and cleared only by the dialog's onCancel callback.
     */
    private var mTemplateDialog: FreePaintTemplateDialog? = null

    override fun initViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUserFreePaintBinding {
        return FragmentUserFreePaintBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        initRecyclerView()
    }

    override fun initObserver() {
    }

    override fun initData() {
        // Tied to the view lifecycle, so no updates reach mBinding after the view is destroyed.
        mFreePaintViewModel.mUserFreePaintTemplateList.observe(getViewLifecycleOwner()) {
            // For example, an empty list shows ivEmpty, clears the grid and sends 0 to the parent
            // counter.
            mBinding.ivEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            mAdapterUserFree.submitList(it)
            updateNumber(it.size)
        }

        mFreePaintViewModel.queryFreePaintAlreadyPaintInfoList()
    }

    private fun clickEventReporting(item: BeanResourceRelationTemplateInfo) {
        // Arguments after the event name are alternating keys and values.
        EventTracker.reportEvent(
            "pic",
            "pic_id", item.itemCode(),
            "project_id", "YOUR_PROJECT_ID",
            "platform", "paintlygp",
            "part", "free_color",
            "tags", item.categoryNames(),
            "pic_type", "free_color",
            "app_id", "YOUR_APP_ID",
            "commercial", item.templateCommercial()
        )
    }

    private fun initRecyclerView() {
        val rvUserFreePaint = mBinding.rvUserFreePaint
        // The column count comes from ScreenMetrics, so the grid width depends on the screen.
        val spanCount = ScreenMetrics.spanCount()
        val glm = StaggeredGridLayoutManager(spanCount , StaggeredGridLayoutManager.VERTICAL)
        rvUserFreePaint.layoutManager = glm
        rvUserFreePaint.itemAnimator?.changeDuration = 0
        // With no item animator, list changes are applied without change animations.
        rvUserFreePaint.itemAnimator = null
        rvUserFreePaint.adapter = mAdapterUserFree
    }

    private fun updateNumber(number: Int) {
        val parentFragment = parentFragment
        // The count is forwarded only when this fragment is nested in MyFragment; otherwise it is
        // dropped.
        if (parentFragment is MyFragment) {
            parentFragment.updateFreePaintNumber(number)
        }
    }

    /**
     * Always returns false and never claims the key event.
     */
    fun onKeyDown(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // before the 200 ms delay ends.
        lifecycleScope.launch {
            delay(200)

            mFreePaintViewModel.queryFreePaintAlreadyPaintInfoList()
        }
    }

    internal fun showFreePaintDialog(itemResourceId: String) {
        // An empty id opens no dialog.
        if (itemResourceId.isNotEmpty()) {

            val baseDialogFragment: BaseSheetDialogFragment = FreePaintDialog.newInstance(itemResourceId)
            baseDialogFragment.show(childFragmentManager, TAG)

        }
    }

    internal fun startEnterFreePaintEdit(item: BeanResourceRelationTemplateInfo) {
        // runCatching swallows any exception thrown while starting the editor, including
        // requireContext failing when the fragment is detached.
        kotlin.runCatching {
            // Only sc equal to 1 opens the PDF editor; any other value, or null contents, goes to
            // the SVG editor.
            if (item.v25BeanResourceContents()?.sc == 1) {
                //进入pdf
                FreePaintPDFActivity.start(
                    requireContext(),
                    item.itemResourceId() ?: "",
                    item.coverPath,
                    item.aspectRadio(),
                    null,
                    0,
                    false,
                    item.beanTemplateInfo?.packageId ?: System.currentTimeMillis().toString(),
                )
            } else {
                //进入SVG
                FreePaintSvgActivity.start(
                    requireContext(),
                    item.itemResourceId() ?: "",
                    item.coverPath,
                    item.aspectRadio(),
                    null,
                    0,
                    false,
                    item.beanTemplateInfo?.packageId ?: System.currentTimeMillis().toString()
                )
            }
        }
    }
}
