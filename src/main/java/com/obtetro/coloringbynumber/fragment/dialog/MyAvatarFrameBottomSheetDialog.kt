/*
 * A bottom sheet that shows avatar frame images in a three-column grid and lets the user pick one.
 * show puts the URL list and the current selection into the arguments bundle and keeps the
 * selection callback in a field. initData reads the arguments back, drops blank and duplicate
 * URLs, and dismisses at once if none remain; otherwise it builds an AvatarFrameAdapter. The
 * adapter keeps its own selected URL, repaints the old and new cells on a tap, and reports the
 * choice to the dialog, which records it and passes it to the caller. Picking a frame leaves the
 * sheet open; only Cancel closes it.
 */
package com.obtetro.coloringbynumber.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.module.tools.model_base.base.BaseBottomSheetDialogFragment
import com.bumptech.glide.Glide
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogMyAvatarFrameBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ItemMyAvatarFrameBinding

class MyAvatarFrameBottomSheetDialog : BaseBottomSheetDialogFragment<DialogMyAvatarFrameBinding>() {

    /**
     * The adapter receives this same list object, not a copy.
     */
    private val mAvatarFrameUrlList: MutableList<String> = mutableListOf()
    /**
     * An empty value means nothing is selected. Blank URLs are filtered out of the list, so an
     * empty value never matches a cell.
     */
    private var mSelectedAvatarFrameUrl: String = ""
    private var mAvatarFrameAdapter: AvatarFrameAdapter? = null
    private var mOnAvatarFrameSelected: ((String) -> Unit)? = null

    private fun setOnAvatarFrameSelected(
        onAvatarFrameSelected: ((String) -> Unit)?,
    ) = apply {
        mOnAvatarFrameSelected = onAvatarFrameSelected
    }

    override fun initData() {
        // orEmpty turns a missing bundle or key into an empty list or string.
        val frameUrlList = arguments?.getStringArrayList(KEY_AVATAR_FRAME_LIST).orEmpty()
        val selectedFrameUrl = arguments?.getString(KEY_SELECTED_AVATAR_FRAME_URL).orEmpty()
        mAvatarFrameUrlList.clear()
        // For example, ["a", "", "a", "b"] becomes ["a", "b"].
        mAvatarFrameUrlList.addAll(frameUrlList.filter { it.isNotBlank() }.distinct())
        mSelectedAvatarFrameUrl = selectedFrameUrl
        // The method returns before any adapter is made, so an empty list never gets a grid.
        if (mAvatarFrameUrlList.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        mAvatarFrameAdapter = AvatarFrameAdapter(
            avatarFrameUrlList = mAvatarFrameUrlList,
            selectedAvatarFrameUrl = mSelectedAvatarFrameUrl,
            onAvatarFrameSelect = { itemUrl ->
                mSelectedAvatarFrameUrl = itemUrl
                mOnAvatarFrameSelected?.invoke(itemUrl)
            },
        )
        mBinding.rvAvatarFrame.adapter = mAvatarFrameAdapter
    }

    override fun initObserver() {

    }

    override fun initView() {
        mBinding.rvAvatarFrame.layoutManager = GridLayoutManager(requireContext(), GRID_COUNT)
        mBinding.tvAvatarFrameCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogMyAvatarFrameBinding {
        return DialogMyAvatarFrameBinding.inflate(inflater, container, false)
    }

    class AvatarFrameAdapter(
        private val avatarFrameUrlList: List<String>,
        private var selectedAvatarFrameUrl: String,
        private val onAvatarFrameSelect: (String) -> Unit,
    ) : RecyclerView.Adapter<AvatarFrameAdapter.VH>() {

        class VH(
            parent: ViewGroup,
            val binding: ItemMyAvatarFrameBinding =
                ItemMyAvatarFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun getItemCount(): Int {
            return avatarFrameUrlList.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val itemUrl = avatarFrameUrlList[position]
            // Cells are matched by plain string equality against the adapter's current selection.
            val isSelected = itemUrl == selectedAvatarFrameUrl
            holder.binding.clAvatarFrameItem.isSelected = isSelected
            // Glide loads the URL into the cell and shows ic_avatar_stroke_1 while it loads and if
            // the load fails.
            Glide.with(holder.itemView.context)
                .load(itemUrl)
                .placeholder(R.drawable.ic_avatar_stroke_1)
                .error(R.drawable.ic_avatar_stroke_1)
                .into(holder.binding.ivAvatarFrame)
            holder.binding.clAvatarFrameItem.setOnClickListener {
                // The position is read when the tap happens, not taken from the bind, because the
                // holder may have been rebound since. Taps are ignored when the holder no longer
                // maps to any position.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val targetUrl = avatarFrameUrlList[adapterPosition]
                // Tapping the cell that is already selected does nothing and fires no callback.
                if (targetUrl == selectedAvatarFrameUrl) return@setOnClickListener
                // Example: list [a, b, c] with b selected and c tapped gives lastSelectedPosition
                // 1, so cells 1 and 2 are repainted and c is reported. If the old selection is not
                // in the list, indexOf gives -1 and only the tapped cell is repainted.
                val lastSelectedPosition = avatarFrameUrlList.indexOf(selectedAvatarFrameUrl)
                selectedAvatarFrameUrl = targetUrl
                if (lastSelectedPosition >= 0) {
                    notifyItemChanged(lastSelectedPosition)
                }
                notifyItemChanged(adapterPosition)
                onAvatarFrameSelect.invoke(targetUrl)
            }
        }
    }

    companion object {
        private const val TAG = "MyAvatarFrameBottomSheetDialog"
        private const val GRID_COUNT = 3
        private const val KEY_AVATAR_FRAME_LIST = "KEY_AVATAR_FRAME_LIST"
        private const val KEY_SELECTED_AVATAR_FRAME_URL = "KEY_SELECTED_AVATAR_FRAME_URL"

        fun show(
            fragmentManager: FragmentManager,
            avatarFrameUrlList: List<String>,
            selectedAvatarFrameUrl: String,
            onAvatarFrameSelected: (String) -> Unit,
        ) {
            MyAvatarFrameBottomSheetDialog()
                .apply {
                    arguments = Bundle().apply {
                        // putStringArrayList takes an ArrayList, so the list is copied into one.
                        putStringArrayList(KEY_AVATAR_FRAME_LIST, ArrayList(avatarFrameUrlList))
                        putString(KEY_SELECTED_AVATAR_FRAME_URL, selectedAvatarFrameUrl)
                    }
                }
                .setOnAvatarFrameSelected(onAvatarFrameSelected)
                .show(fragmentManager, TAG)
        }
    }
}
