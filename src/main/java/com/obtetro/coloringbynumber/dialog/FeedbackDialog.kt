/*
 * Hosts a web feedback page inside a full-height bottom sheet and lets that page pick images from
 * the device gallery. When the page asks for files, the WebView's callback is stored and storage
 * or media permission is checked. If the permission is missing, a stub explanation panel is shown
 * while the request runs. A granted result opens the multiple-image picker; a denial returns an
 * empty list and may offer the app settings screen. All of these paths end in settingUri, which
 * hands at most three images back to the stored callback.
 */
package com.obtetro.coloringbynumber.dialog

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogFeedBackBinding
import com.calvofen.by.number.paint.ly.pixel.art.databinding.LayoutReadFileStateBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.tools.ViewUtils

class FeedbackDialog : BaseSheetDialogFragment() {
    private var mBinding: DialogFeedBackBinding? = null
    private var mLayoutReadFileStateBinding: LayoutReadFileStateBinding? = null
    /**
     * Held from onShowFileChooser until settingUri delivers a result; WebView expects this
     * callback to receive a value for each chooser it opens.
     */
    private var callBack: ValueCallback<Array<Uri>>? = null

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = View.inflate(mContext, R.layout.dialog_feed_back, container)
        mBinding = DialogFeedBackBinding.bind(view)
        return view
    }

    override fun initData() {
    }

    override fun initView() {
        mBinding?.webViewBack?.setOnClickListener {
            dismiss()
        }
        mBinding?.webViewTitle?.text = "意见反馈"
        val webUrl = "https://appfeedback.example/?bundleId=com.paint.number.color.draw"
        mBinding?.webViewContent?.loadUrl(webUrl)
        mBinding?.webViewContent?.settings?.javaScriptEnabled = true
        mBinding?.webViewContent?.webChromeClient = object : WebChromeClient() {

            override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
            ): Boolean {
                callBack = filePathCallback
                openWebViewPhotoAlbum()
                // Returning true tells WebView that the app will answer through filePathCallback
                // instead of cancelling the chooser.
                return true
            }

        }
    }

    /**
     * 在请求文件权限时展示提示信息
     * **/
    private fun initFirstPermissionInfo(){
        // A ViewStub can be inflated only once, so the resulting binding is cached and reused on
        // later requests; if the stub yields no view, no panel is shown.
        if (mLayoutReadFileStateBinding == null){
            val view = mBinding?.vsReadFileState?.inflate()
            mLayoutReadFileStateBinding = if (view != null) {
                LayoutReadFileStateBinding.bind(view)
            } else {
                null
            }
        }
        mLayoutReadFileStateBinding?.clReadFileState?.let { ViewUtils.setVisible(it, true) }
        mLayoutReadFileStateBinding?.tvTitle1?.text = getString(R.string.privacy_tip_title_photo)
        mLayoutReadFileStateBinding?.tvDes?.text = getString(R.string.privacy_tip_content_photo)
    }

    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the fragment is started. The result counts as success only if every requested
     * permission was granted; an empty map also counts as success.
     */
    private var launcherWebViewRequestPermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
            { flags ->
                var isAllSuccess = true
                flags.entries.forEach { map ->
                    if (!map.value) {
                        isAllSuccess = false
                    }
                }
                // Hides the explanation panel shown by initFirstPermissionInfo once the system
                // dialog has answered.
                if (mLayoutReadFileStateBinding?.clReadFileState?.visibility == View.VISIBLE){
                    mLayoutReadFileStateBinding?.clReadFileState?.let { ViewUtils.setVisible(it, false) }
                }
                if (isAllSuccess) {
                    launcherMultipleImage.launch("image/*")
                } else {
                    // Sends an empty array so the pending WebView chooser is finished even though
                    // no image can be read.
                    settingUri(arrayListOf())
                    // 权限被拒绝且不再显示权限说明时，引导用户去设置页开启
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
                            AlertDialog.Builder(requireContext()).setTitle(getString(R.string.permission_request_title))
                                    .setMessage(getString(R.string.permission_request_content_2))
                                    .setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog?.dismiss() }
                                    .setPositiveButton(getString(R.string.permission_request_confirm)) { _, _ ->
                                        openSettings()
                                    }.create().show()
                        }
                    } else {
                        // Below Android 13 both storage permissions are requested, and the
                        // settings prompt appears if either of them no longer allows a rationale.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                        ) {
                            AlertDialog.Builder(requireContext()).setTitle(getString(R.string.permission_request_title))
                                    .setMessage(getString(R.string.permission_request_content_2))
                                    .setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog?.dismiss() }
                                    .setPositiveButton(getString(R.string.permission_request_confirm)) { _, _ ->
                                        openSettings()
                                    }.create().show()
                        }
                    }
                }
            }

    /**
     * Receives the chosen content URIs, or an empty list if the user leaves the picker, and passes
     * them straight to settingUri.
     */
    private val launcherMultipleImage =
            registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
                settingUri(it)
            }

    /**
     * 跳转到setting界面
     */
    private fun openSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI points the details screen at this app.
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startActivity(intent)
    }

    /**
     * 打开WebView的图片选择
     */
    private fun openWebViewPhotoAlbum() {
        // Either both legacy storage permissions or READ_MEDIA_IMAGES being granted opens the
        // picker without asking.
        if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED)
        ) {
            launcherMultipleImage.launch("image/*")
        } else {
            initFirstPermissionInfo()
            // Android 13 and later ask for READ_MEDIA_IMAGES; older versions ask for both storage
            // permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launcherWebViewRequestPermission.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
            } else {
                launcherWebViewRequestPermission.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
            }
        }
    }

    /**
     * Caps the result at the first three URIs: five picked images deliver only the first three,
     * and two deliver both. A null list leaves the callback untouched.
     */
    private fun settingUri(uriList: List<Uri>?) {
        uriList?.let { uris ->
            var res = uris
            if (uris.size > 3) {
                res = uris.subList(0, 3)
            }
            callBack?.onReceiveValue(res.toTypedArray())
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the sheet container to the full display height so the web page gets the whole
        // screen.
        val bottomSheet: View? = (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.layoutParams?.let {
                it.height = resources.displayMetrics.heightPixels
            }
        }
    }
}
