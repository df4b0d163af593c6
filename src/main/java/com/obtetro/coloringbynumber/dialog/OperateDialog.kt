/*
 * Shows a bottom-sheet confirmation with a caller-set title and confirm label, choosing a tablet
 * or phone button row by screen type. operateContent stores the text and initView copies it into
 * the views, so the text should be set before the view is built. Both rows route to onClick, which
 * notifies mListener and then dismisses.
 */
package com.obtetro.coloringbynumber.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogOperateBinding
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.tools.ViewUtils
import screen.ScreenUtils

class OperateDialog : BaseSheetDialogFragment(), View.OnClickListener {

    private var mBinding: DialogOperateBinding? = null

    /**
     * Optional; with no listener set, the buttons still dismiss the dialog.
     */
    var mListener: SimpleDialogListener? = null

    private var mOperateTitle: String? = null
    private var mOperateOkTv: String? = null


    override fun createInfo() {
        super.createInfo()
        // Applies the custom bottom-sheet theme; setStyle takes effect only when called before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun getLayoutViewID(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        val view = View.inflate(
            mContext,
            R.layout.dialog_operate, null
        )
        mBinding = DialogOperateBinding.bind(view)
        return view
    }

    override fun initData() {

    }

    override fun initView() {
        mBinding?.dialogOperateTitleTv?.text = mOperateTitle
        mBinding?.dialogOperateOkBtn?.text = mOperateOkTv
        mBinding?.dialogOperateOkBtnPad?.text = mOperateOkTv
        // Exactly one of the two button rows is visible, and both carry the same confirm text.
        if (ScreenUtils.isPad()) {
            mBinding?.btnPad?.let { ViewUtils.setVisible(it, true) }
            mBinding?.btnPhone?.let { ViewUtils.setVisible(it, false) }
        } else {
            mBinding?.btnPad?.let { ViewUtils.setVisible(it, false) }
            mBinding?.btnPhone?.let { ViewUtils.setVisible(it, true) }
        }
        mBinding?.let {
            it.dialogOperateOkBtn.setOnClickListener(this)
            it.dialogOperateCancelBtn.setOnClickListener(this)
            it.dialogOperateOkBtnPad.setOnClickListener(this)
            it.dialogOperateCancelBtnPad.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialogOperateOkBtn, R.id.dialogOperateOkBtnPad-> {
                mListener?.onConfirm()
                dismiss()
            }

            R.id.dialogOperateCancelBtn, R.id.dialogOperateCancelBtnPad -> {
                mListener?.onCancel()
                dismiss()
            }
        }
    }

    /**
     * Only stores the values; initView reads them, so a call made after the view is built does not
     * change the text shown.
     */
    fun operateContent(mTitle: String, mOkTv: String) {
        this.mOperateTitle = mTitle
        this.mOperateOkTv = mOkTv
    }

}
