/*
 * Shows a staggered grid of the user's coloring works, either the complete or the incomplete list,
 * chosen by a flag passed through the fragment arguments. Lists come from a view model scoped to
 * the host activity, and each update toggles the empty image, refreshes the adapter and reports
 * the count to a parent MyFragment. Tapping an item logs an event and opens a TemplateDialog.
 * Confirming that dialog launches ColoringActivity, and cancelling it clears the dialog reference
 * so a new one can open.
 */
package com.obtetro.coloringbynumber.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.module.tools.model_base.base.BaseFragment
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentUserWorkBinding
import com.obtetro.coloringbynumber.activity.ColoringActivity
import com.obtetro.coloringbynumber.adapter.AdapterLibraryItemNew
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.ResourceDialogListener
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.fragment.vm.UserWorkViewModel
import com.obtetro.coloringbynumber.tools.EventTracker
import screen.ScreenUtils as ScreenMetrics

class UserWorkFragment : BaseFragment<FragmentUserWorkBinding>() {
    companion object {
        private const val ARG_IS_COMPLETE = "is_complete"

        /**
         * The flag travels in the arguments Bundle, and initView copies it into isComplete.
         */
        fun newInstance(isComplete: Boolean): UserWorkFragment {
            return UserWorkFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_COMPLETE, isComplete)
                }
            }
        }
    }

    private var isComplete = false

    /**
     * The view model is scoped to the activity, so each instance of this fragment in the same
     * activity observes the same lists.
     */
    private val viewModel: UserWorkViewModel by activityViewModels()

    /**
     * This is non-null while a dialog opened here is showing, and it blocks further item clicks.
     * Only TemplateDialogCallback.onCancel resets it to null.
     */
    var mTemplateDialog: TemplateDialog? = null

    private val adapter by lazy {
        AdapterLibraryItemNew().apply {
            setOnItemClickListener { adapter, _, position ->
                // Ignore clicks while a template dialog is already showing
                if (mTemplateDialog != null) {
                    return@setOnItemClickListener
                }
                val item = adapter.getItem(position) as BeanResourceRelationTemplateInfo
                clickEventReporting(item)
                TemplateDialog().apply {
                    mTemplateListener = TemplateDialogCallback(this@UserWorkFragment)
                    mBeanResourceRelationTemplateInfo = item
                    show(this@UserWorkFragment.childFragmentManager, "")
                    mTemplateDialog = this
                }
            }
        }
    }

    private fun clickEventReporting(item: BeanResourceRelationTemplateInfo) {
        // The arguments alternate between key and value after the event name.
        EventTracker.trackEvent(
            "pic",
            "pic_id",
            item.itemCode(),
            "project_id",
            "2054842488559546369",
            "platform",
            "paintlygp",
            "part",
            item.partInfo(),
            "tags",
            item.categoryNames(),
            "pic_type",
            item.templateType()
        )
    }

    override fun initObserver() {
        // This reads isComplete, so it relies on initView having already set it from the
        // arguments.
        if (isComplete) {
            viewModel.completeList.observe(viewLifecycleOwner, Observer {
                mBinding.ivEmpty.isVisible = it.isEmpty()
                adapter.submitList(it)
                // The parent's counter follows the list size on every emission, including 0 for an
                // empty list.
                updateNumber(it.size)
            })
        } else {
            viewModel.incompleteList.observe(viewLifecycleOwner, Observer {
                mBinding.ivEmpty.isVisible = it.isEmpty()
                adapter.submitList(it)
                updateNumber(it.size)
            })
        }
    }

    override fun initView() {
        // A missing arguments Bundle or key falls back to false, which selects the incomplete
        // list.
        isComplete = arguments?.getBoolean(ARG_IS_COMPLETE) ?: false
        mBinding.rvUserWork.layoutManager =
            StaggeredGridLayoutManager(ScreenMetrics.getColumnCount(), StaggeredGridLayoutManager.VERTICAL)
        mBinding.rvUserWork.adapter = adapter
    }


    override fun initViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        FragmentUserWorkBinding.inflate(inflater, viewGroup, false)

    internal fun startActivityForColor(info: BeanResourceRelationTemplateInfo?) {
        // Nothing launches if info is null or it has no contents.
        if (info != null) {
            (info.v25BeanResourceContents())?.let {
                ColoringActivity.launch(
                    requireContext(),
                    it,
                    info.beanTemplateInfo,
                    true
                )
            }
        }
    }

    override fun initData() {
    }

    fun onKeyDown(): Boolean {
        // Returning false leaves the key event unconsumed.
        return false
    }

    private class TemplateDialogCallback(private val fragment: UserWorkFragment) :
        ResourceDialogListener {
        override fun onCancel() {
            fragment.mTemplateDialog = null
        }

        override fun onConfirm(info: BeanResourceRelationTemplateInfo?, tag: String) {
            fragment.startActivityForColor(info)
        }
    }

    private fun updateNumber(size: Int) {
        // If the parent is not a MyFragment, the count is dropped.
        when (val parent = parentFragment) {
            is MyFragment -> {
                if (isComplete) {
                    parent.updateCompleteNumber(size)
                } else {
                    parent.updateInCompleteNumber(size)
                }
            }
        }
    }
}
