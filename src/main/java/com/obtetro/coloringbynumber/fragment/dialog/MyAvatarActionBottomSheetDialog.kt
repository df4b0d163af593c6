/*
 * A bottom sheet of avatar actions: take a photo, choose from the album, cancel, and an optional
 * choose-avatar-frame row. Callers use the companion show, which creates the dialog, stores the
 * frame-row flag and the callbacks through setActionListener, and then shows it under TAG.
 * initData shows or hides the frame row from the stored flag, and initView makes each row dismiss
 * the sheet before it runs its callback.
 */
package com.obtetro.coloringbynumber.fragment.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.base.module.tools.model_base.base.BaseBottomSheetDialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogMyAvatarActionBinding

class MyAvatarActionBottomSheetDialog : BaseBottomSheetDialogFragment<DialogMyAvatarActionBinding>() {

    private var mOnTakePhotoClick: (() -> Unit)? = null
    private var mOnChooseFromAlbumClick: (() -> Unit)? = null
    private var mOnChooseAvatarFrameClick: (() -> Unit)? = null
    /**
     * Defaults to false, so the frame row and its divider stay hidden unless show passes true.
     */
    private var mShowChooseAvatarFrame: Boolean = false

    /**
     * Returns the dialog itself through apply so show can chain straight into show(). It must run
     * before the sheet is shown, because initData reads the flag it sets.
     */
    private fun setActionListener(
        showChooseAvatarFrame: Boolean,
        onChooseAvatarFrameClick: (() -> Unit)?,
        onTakePhotoClick: () -> Unit,
        onChooseFromAlbumClick: () -> Unit,
    ) = apply {
        mShowChooseAvatarFrame = showChooseAvatarFrame
        mOnChooseAvatarFrameClick = onChooseAvatarFrameClick
        mOnTakePhotoClick = onTakePhotoClick
        mOnChooseFromAlbumClick = onChooseFromAlbumClick
    }

    override fun initData() {
        // GONE takes the row and its divider out of the layout, so the hidden option leaves no
        // blank gap.
        mBinding.tvAvatarChooseFrame.visibility = if (mShowChooseAvatarFrame) View.VISIBLE else View.GONE
        mBinding.vAvatarFrameDivider.visibility = if (mShowChooseAvatarFrame) View.VISIBLE else View.GONE
    }

    override fun initObserver() {

    }

    override fun initView() {
        mBinding.tvAvatarChooseFrame.setOnClickListener {
            // The sheet is dismissed first, so it is already closing when the callback runs. The
            // callback is nullable, so without one the row only closes the sheet.
            dismiss()
            mOnChooseAvatarFrameClick?.invoke()
        }
        mBinding.tvAvatarTakePhoto.setOnClickListener {
            dismiss()
            mOnTakePhotoClick?.invoke()
        }
        mBinding.tvAvatarChooseFromAlbum.setOnClickListener {
            dismiss()
            mOnChooseFromAlbumClick?.invoke()
        }
        // Cancel only dismisses and calls no callback.
        mBinding.tvAvatarCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogMyAvatarActionBinding {
        return DialogMyAvatarActionBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val TAG = "MyAvatarActionBottomSheetDialog"

        /**
         * onChooseAvatarFrameClick defaults to null. If showChooseAvatarFrame is true but no
         * callback is given, tapping the frame row only dismisses the sheet.
         */
        fun show(
            fragmentManager: FragmentManager,
            showChooseAvatarFrame: Boolean = false,
            onChooseAvatarFrameClick: (() -> Unit)? = null,
            onTakePhotoClick: () -> Unit,
            onChooseFromAlbumClick: () -> Unit,
        ) {
            MyAvatarActionBottomSheetDialog()
                .setActionListener(
                    showChooseAvatarFrame = showChooseAvatarFrame,
                    onChooseAvatarFrameClick = onChooseAvatarFrameClick,
                    onTakePhotoClick = onTakePhotoClick,
                    onChooseFromAlbumClick = onChooseFromAlbumClick,
                ).show(fragmentManager, TAG)
        }
    }
}
