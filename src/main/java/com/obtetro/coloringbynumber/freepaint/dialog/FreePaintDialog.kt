/*
 * Shows a bottom sheet that lists a resource's free-paint templates in a horizontal row and opens
 * an editor for the tapped one. The resource id travels in the fragment arguments set by
 * newInstance. initData observes the view model's LiveData and then asks it to query that id. Each
 * emission stores the result triple, passes the aspect ratio and resource to the adapter, and
 * submits the triple's third element as the list. A tap combines the stored triple's first element
 * with the tapped template to launch the PDF or SVG activity, then closes the sheet.
 */
package com.obtetro.coloringbynumber.freepaint.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.DialogFreePaintBinding
import com.obtetro.coloringbynumber.activity.FreePaintPDFActivity
import com.obtetro.coloringbynumber.activity.FreePaintSvgActivity
import com.obtetro.coloringbynumber.base.BaseSheetDialogFragment
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.freepaint.adapter.AdapterDialogFreePaint
import com.obtetro.coloringbynumber.freepaint.model.FreePaintViewModel

class FreePaintDialog : BaseSheetDialogFragment(), View.OnClickListener {

    companion object {

        const val PACKAGE_RESOURCE_ID = "package_resource_id"

        /**
         * Keeps the id in the arguments bundle rather than a field, so it is still there when
         * Android recreates the fragment.
         */
        fun newInstance(resourceId: String): FreePaintDialog {
            val bundle = Bundle()
            bundle.putString(PACKAGE_RESOURCE_ID, resourceId)
            val freePaintDialog = FreePaintDialog()
            freePaintDialog.arguments = bundle
            return freePaintDialog
        }

    }

    private var mDialogFreePaintBinding: DialogFreePaintBinding? = null

    private val mFreePaintViewModel: FreePaintViewModel by viewModels()

    /**
     * Read once on first access; it is null when the dialog was built without newInstance, in
     * which case initData runs no query and the list stays empty.
     */
    private val mResourceId: String? by lazy { arguments?.getString(PACKAGE_RESOURCE_ID) }

    /**
     * Set only by the LiveData observer, so taps before the first emission do nothing.
     */
    private var mResourceTriple: Triple<V25BeanResourceContentsDBM, BeanTemplateInfoDBM?, List<BeanTemplateInfoDBM>>? =
        null

    private val mAdapterFreePaint =
        AdapterDialogFreePaint().apply {
            setOnItemClickListener { _, _, position ->
                if (position < items.size) {
                    val itemPaint = items[position]
                    mResourceTriple?.let { triple ->
                        startFreePaintEdit(triple.first, itemPaint)
                        // Runs even if startFreePaintEdit returned early for lack of a context.
                        dismiss()
                    }
                }
            }
        }

    private fun startFreePaintEdit(
        beanResourceContents: V25BeanResourceContentsDBM,
        beanTemplateInfoDBM: BeanTemplateInfoDBM
    ) {
        val context = context ?: return
        // Height over width, defaulting to 1; for example, a 200×300 snapshot gives 1.5.
        var bitmapWidthHeightRatio = 1F
        beanResourceContents.contentSnapshot?.let {
            val resourceWidth = it.resourceWidth
            val resourceHeight = it.resourceHeight
            // only use the snapshot size when both sides are positive
            if (resourceWidth.coerceAtMost(resourceHeight) > 0f) {
                bitmapWidthHeightRatio = resourceHeight / resourceWidth
            }
        }
        // Prefers the saved progress bitmap and falls back to the snapshot thumbnail; both may be
        // null.
        val bitmapFilePath = beanTemplateInfoDBM.paintProgressBitmapFilePath
            ?: beanResourceContents.contentSnapshot?.thumbnail
        // An sc value of 1 selects the PDF editor, and any other value selects the SVG editor,
        // with otherwise identical arguments.
        if (beanResourceContents.sc == 1) {
            FreePaintPDFActivity.start(
                context,
                beanResourceContents.id,
                bitmapFilePath,
                bitmapWidthHeightRatio,
                null,
                0,
                false,
                beanTemplateInfoDBM.packageId
            )
        } else {
            FreePaintSvgActivity.start(
                context,
                beanResourceContents.id,
                bitmapFilePath,
                bitmapWidthHeightRatio,
                null,
                0,
                false,
                beanTemplateInfoDBM.packageId
            )
        }
    }

    override fun createInfo() {
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun getLayoutViewID(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is kept so initView can reach the recycler view; it stays null if inflation
        // has not run.
        mDialogFreePaintBinding =
            DialogFreePaintBinding.bind(inflater.inflate(R.layout.dialog_free_paint, container, false))
        return mDialogFreePaintBinding?.root
    }

    override fun initView() {
        if (mContext == null) {
            return
        }
        val horizontalLinearLayoutManager = LinearLayoutManager(context)
        horizontalLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDialogFreePaintBinding?.dialogRecyclerView?.layoutManager =
            horizontalLinearLayoutManager
        mDialogFreePaintBinding?.dialogRecyclerView?.adapter = mAdapterFreePaint
    }

    override fun initData() {
        if (mContext == null) {
            return
        }
        // The observer is tied to the view lifecycle, and it is registered before the query is
        // issued.
        mFreePaintViewModel.mFreePaintDialogLiveData.observe(viewLifecycleOwner) {
            mResourceTriple = it
            var bitmapWidthHeightRatio = 1F
            it.first.contentSnapshot?.let { bean ->
                val resourceWidth = bean.resourceWidth
                val resourceHeight = bean.resourceHeight
                // only use the snapshot size when both sides are positive
                if (resourceWidth.coerceAtMost(resourceHeight) > 0f) {
                    bitmapWidthHeightRatio = resourceHeight / resourceWidth
                }
            }
            // Computed the same way as in startFreePaintEdit, so list items share the editor's
            // aspect ratio.
            mAdapterFreePaint.mRadio = bitmapWidthHeightRatio
            mAdapterFreePaint.itemResource = it.first
            mAdapterFreePaint.submitList(it.third)
        }
        mResourceId?.let {
            mFreePaintViewModel.queryFreePaintDialog(it)
        }
    }

    override fun onClick(v: View?) {}
}
