/*
 * Lists the user's jigsaws by collecting the dao flow of jigsaw-info rows queried with "0". Each
 * emission is reduced to one row per picture and joined with the picture rows fetched by id. The
 * result goes to the adapter that the hosting JigsawMainActivity wires into the RecyclerView in
 * initView. Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.base.module.tools.model_base.base.BaseFragment
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentJigsawContentBinding
import com.obtetro.coloringbynumber.bean.db.ContentWithProgress
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.ui.jigsaw.JigsawMainActivity
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.GalleryImgAdapter
import kotlinx.coroutines.launch

/** The user's jigsaws, the latest first, each with its progress. */
class MyFragment : BaseFragment<FragmentJigsawContentBinding>() {

    /**
     * The adapter is created with the fragment, not with the view, so the same instance is handed
     * to showGallery again if the view is recreated.
     */
    private val mAdapter = GalleryImgAdapter(newIconEnable = false)

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentJigsawContentBinding.inflate(inflater, container, false)

    override fun initView() {
        (requireActivity() as JigsawMainActivity).showGallery(mBinding.recyclerView, mAdapter)
    }

    override fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            JigsawDatabase.getInstance().jigsawInfoDao().queryJigsawInfoList("0").collect { list ->
                val latest = list.sortedByDescending { it.updateTime }.distinctBy { it.resId }
                val contents = V25DBDataManager.getInstance().v25DaoResource()
                    .queryBusinessContentSimplesByIds(latest.map { it.resId }).associateBy { it.id }
                // Rows whose resId has no picture row are dropped by mapNotNull. The order of
                // latest is kept, not the order in which the dao returned the pictures.
                mAdapter.submitList(latest.mapNotNull { info -> contents[info.resId]?.let { ContentWithProgress(it, info) } })
            }
        }
    }

    override fun initData() {}
}
