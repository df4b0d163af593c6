/*
 * A bottom-sheet settings panel with three on/off switches stored in AppInfoPreferences, plus rows
 * that open web pages or a feedback dialog. initView paints each switch icon from its stored value
 * and routes taps on every row to this fragment; onClick then picks the action by view id. A
 * switch tap writes the opposite of the current value, then repaints the icon by reading the
 * preference back, so the icon follows what the store reports after the write. The hide-finished
 * switch also posts its new value through App.instance.purchaseLiveData.
 */
package com.obtetro.coloringbynumber.pop

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.base.module.tools.model_base.base.BaseBottomSheetDialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.SettingBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.dialog.FeedbackDialog
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences

class SettingDialogFragment : BaseBottomSheetDialogFragment<SettingBinding>(),
    View.OnClickListener {

    private var debugClickNum: Int = 0

    companion object {

        private const val TAG = "SettingDialogFragment"
        /**
         * Each call builds and shows a new instance under TAG, so calling twice shows two sheets;
         * the instance is returned to the caller.
         */
        fun show(fragmentManager: FragmentManager): SettingDialogFragment {
            return SettingDialogFragment().apply {
                show(fragmentManager, TAG)
            }
        }
    }

    override fun initView() {

        mBinding.tvSettingVersion.setOnClickListener(this@SettingDialogFragment)
        mBinding.ivSettingSwitch.apply {
            // The icon comes from the same property that onClick reads, so the state on opening
            // and the first tap agree.
            setImageResource(
                if (AppInfoPreferences.hideFinishWorks2) R.drawable.switch_on
                else R.drawable.switch_un
            )
            setOnClickListener(this@SettingDialogFragment)
        }
        mBinding.ivSettingVibratorSwitch.apply {
            setImageResource(
                if (AppInfoPreferences.vibratorControl2) R.drawable.switch_on
                else R.drawable.switch_un
            )
            setOnClickListener(this@SettingDialogFragment)
        }
        mBinding.ivSettingSoundEffectSwitch.apply {
            setImageResource(
                if (AppInfoPreferences.soundEffectControl2) R.drawable.switch_on
                else R.drawable.switch_un
            )
            setOnClickListener(this@SettingDialogFragment)
        }

        // These rows share this fragment as their listener and onClick tells them apart by id, so
        // a new row needs both a listener here and a branch there.
        mBinding.tvPrivacyPolicy.setOnClickListener(this@SettingDialogFragment)
        mBinding.tvUserAgreement.setOnClickListener(this@SettingDialogFragment)
        mBinding.tvSettingFeedback.setOnClickListener(this@SettingDialogFragment)
        mBinding.tvListCollectionPersonInfo.setOnClickListener(this@SettingDialogFragment)
        mBinding.tvListThirdPartyInfoShare.setOnClickListener(this@SettingDialogFragment)

        mBinding.tvSettingVersion.text =
            "V 1.2.0"

    }

    override fun initObserver() {

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSettingSwitch -> {
                // E.g. if hideFinishWorks2 reads true, false is written through hideFinishWorks,
                // and the icon is then picked from what hideFinishWorks2 returns.
                AppInfoPreferences.hideFinishWorks = !AppInfoPreferences.hideFinishWorks2
                mBinding.ivSettingSwitch.setImageResource(
                    if (AppInfoPreferences.hideFinishWorks2) R.drawable.switch_on
                    else R.drawable.switch_un
                )
                // postValue hands the value to the main thread later, so observers see it after
                // this click handler returns.
                App.instance.purchaseLiveData.postValue(AppInfoPreferences.hideFinishWorks2)
            }

            R.id.ivSettingVibratorSwitch -> {
                AppInfoPreferences.vibratorControl = !AppInfoPreferences.vibratorControl2
                mBinding.ivSettingVibratorSwitch.setImageResource(
                    if (AppInfoPreferences.vibratorControl2) R.drawable.switch_on
                    else R.drawable.switch_un
                )
            }

            R.id.ivSettingSoundEffectSwitch -> {
                AppInfoPreferences.soundEffectControl =
                    !AppInfoPreferences.soundEffectControl2
                mBinding.ivSettingSoundEffectSwitch.setImageResource(
                    if (AppInfoPreferences.soundEffectControl2) R.drawable.switch_on
                    else R.drawable.switch_un
                )
            }

            R.id.tvPrivacyPolicy -> {
                // context is null once the fragment is detached, and then the tap does nothing.
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://file.publisher.example/tghm/privacy-policy.html"
                        )
                    )
                )
            }

            R.id.tvUserAgreement -> {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://file.publisher.example/tghm/terms-of-use.html"
                        )
                    )
                )
            }

            R.id.tvListCollectionPersonInfo -> {

                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://file.publisher.example/Personal-List.html"
                        )
                    )
                )
            }

            R.id.tvListThirdPartyInfoShare -> {

                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://file.publisher.example/sdk-List.html"
                        )
                    )
                )
            }

            R.id.tvSettingFeedback -> {
                // childFragmentManager nests the dialog under this sheet instead of the activity;
                // the tag is the class's canonical name.
                val mFeedbackDialog = FeedbackDialog()
                mFeedbackDialog.show(
                    childFragmentManager,
                    FeedbackDialog::class.java.canonicalName
                )
            }

            else -> {

            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, group: ViewGroup?): SettingBinding {
        // attachToParent is false, so group only supplies layout parameters and the returned root
        // is not added to it.
        return SettingBinding.inflate(inflater, group, false)
    }


}
