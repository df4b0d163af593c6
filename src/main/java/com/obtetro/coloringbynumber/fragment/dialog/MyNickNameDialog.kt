/*
 * Shows an editable nickname dialog and passes the trimmed, non-empty result to a caller-supplied
 * callback. Callers go through the companion's show(), which puts the current name in the
 * arguments and stores the callback before showing. initData prefills the field from those
 * arguments, and initView caps the length and wires the two buttons. Confirm either toasts on
 * blank input or dismisses and then invokes the callback. onStart focuses the field and asks for
 * the soft keyboard.
 */
package com.obtetro.coloringbynumber.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.base.module.tools.model_base.base.BaseDialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogMyNicknameBinding
import com.obtetro.coloringbynumber.tools.TipToast

class MyNickNameDialog : BaseDialogFragment<DialogMyNicknameBinding>() {

    /**
     * Kept only in this field, not in the arguments; when it is null, confirm just dismisses.
     */
    private var mOnConfirmClick: ((String) -> Unit)? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogMyNicknameBinding {
        return DialogMyNicknameBinding.inflate(inflater, container, false)
    }

    override fun heightParams(): Float = ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()

    override fun widthParams(): Float = 0.88f

    override fun backgroundDrawableResource(): Int {
        return R.color.transparent_color
    }

    override fun initData() {
        val currentName = arguments?.getString(KEY_CURRENT_NICK_NAME).orEmpty()
        mBinding.etNickName.setText(currentName)
        // Puts the cursor after the prefilled text, or at 0 when the field is empty.
        mBinding.etNickName.setSelection(mBinding.etNickName.text?.length ?: 0)
    }

    override fun initView() {
        // Assigning the array replaces any filters set in the layout; input and pasted text stop
        // at MAX_NICK_NAME_LENGTH characters.
        mBinding.etNickName.filters = arrayOf(InputFilter.LengthFilter(MAX_NICK_NAME_LENGTH))

        mBinding.tvNickNameCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvNickNameConfirm.setOnClickListener {
            // Trimming first means input of only spaces counts as empty: "   " becomes "", shows
            // the toast and leaves the dialog open.
            val nickName = mBinding.etNickName.text?.toString()?.trim().orEmpty()
            if (nickName.isEmpty()) {
                TipToast.showTipToast(getString(R.string.my_nickname_empty))
                return@setOnClickListener
            }
            // The dialog is dismissed before the callback runs, and the callback gets the trimmed
            // name.
            dismiss()
            mOnConfirmClick?.invoke(nickName)
        }
    }

    override fun initObserver() {}

    override fun onStart() {
        super.onStart()
        showInputMethod()
    }

    private fun showInputMethod() {
        // Posted so focus and the keyboard request run once the field is attached; the isAdded
        // check skips the work if the dialog was removed before the runnable ran.
        mBinding.etNickName.post {
            if (!isAdded) return@post
            mBinding.etNickName.requestFocus()
            dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(mBinding.etNickName, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Returns this so show() can chain it inside apply.
     */
    private fun setOnConfirmClick(onConfirmClick: (String) -> Unit): MyNickNameDialog {
        mOnConfirmClick = onConfirmClick
        return this
    }

    companion object {
        private const val TAG = "MyNickNameDialog"
        private const val KEY_CURRENT_NICK_NAME = "KEY_CURRENT_NICK_NAME"
        private const val MAX_NICK_NAME_LENGTH = 10

        /**
         * The name travels in the Bundle arguments, so a recreated dialog can prefill it again,
         * while the callback is only set on this instance.
         */
        fun show(
            fragmentManager: FragmentManager,
            currentNickName: String,
            onConfirmClick: (String) -> Unit
        ) {
            MyNickNameDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_CURRENT_NICK_NAME, currentNickName)
                }
                setOnConfirmClick(onConfirmClick)
            }.show(fragmentManager, TAG)
        }
    }
}
