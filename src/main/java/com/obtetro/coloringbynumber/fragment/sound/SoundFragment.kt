/*
 * Shows a horizontal strip of music categories above a pager that holds one SoundMediaFragment per
 * category, plus a now-playing bar. initData asks SoundCategoryViewModel for categories, and its
 * list observer refills both the strip adapter and the shared page list, so index i in the strip
 * is always page i. Selections from the activity-scoped SoundSelectViewModel start playback
 * through the app's music service. The playing item published by the app-level musicViewModel
 * fills the now-playing bar.
 */
package com.obtetro.coloringbynumber.fragment.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.relation.MediaRelationBean
import com.base.module.tools.model_base.base.BaseFragment
import com.base.module.tools.model_base.tools.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.FragmentSoundBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.adapter.SoundPageAdapter
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.sound.adapter.SoundCategoryAdapter
import com.obtetro.coloringbynumber.sound.decoration.LinearSpaceItemDecoration
import com.obtetro.coloringbynumber.sound.vm.SoundCategoryViewModel
import com.obtetro.coloringbynumber.sound.vm.SoundSelectViewModel

class SoundFragment : BaseFragment<FragmentSoundBinding>() {

    private val mSoundCategoryViewModel by viewModels<SoundCategoryViewModel>()
    /**
     * Scoped to the hosting activity, so any component using the same activity-scoped model shares
     * this selection stream.
     */
    private val mSelectViewModel : SoundSelectViewModel by activityViewModels()
    private var mSoundCategoryAdapter : SoundCategoryAdapter? = null
    private var mSoundPageAdapter : SoundPageAdapter? = null

    override fun initData() {
        mSoundCategoryViewModel.requestMusicAllCategory()
    }

    override fun initObserver() {
       MusicControlHelper.observePlayback(viewLifecycleOwner, mBinding.ivMusic, mBinding.ivMediaPlay)
    }

    override fun initView() {

        mSoundCategoryAdapter = SoundCategoryAdapter()
        // A tap moves the highlight, scrolls the strip and switches the pager to the same index,
        // which matches because both are built from one list.
        mSoundCategoryAdapter?.setOnItemClickListener { _, _, position ->
            mSoundCategoryAdapter?.curSelectPosition = position
            mBinding.rvSoundCategory.smoothScrollToPosition(position)
            mBinding.vpSound.currentItem = position
        }

        with(mBinding.rvSoundCategory){
            // Adds spacing only when none is present, so running initView again on the same
            // RecyclerView does not stack gaps.
            if (itemDecorationCount == 0){
                addItemDecoration(LinearSpaceItemDecoration(
                    orientation = RecyclerView.HORIZONTAL,
                    space = dpToPx(12f),
                    firstSpace = dpToPx(20f)
                ))
            }
            layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
            adapter = mSoundCategoryAdapter
        }

        mBinding.ivMusic.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }

        mBinding.ivMediaPlay.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }

        // The adapter keeps this same list reference, so the category observer clears and refills
        // it in place and must then call notifyDataSetChanged.
        val mList = ArrayList<Fragment>()
        mSoundPageAdapter = SoundPageAdapter(this, mList)
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        mBinding.vpSound.offscreenPageLimit = 4
        mBinding.vpSound.adapter = mSoundPageAdapter
        // Swiping is off, so pages change only through category taps and stay in step with the
        // strip's highlight.
        mBinding.vpSound.isUserInputEnabled = false

        mSelectViewModel.mSelectSoundMediaObserver.observe(viewLifecycleOwner){
            // Only an unlockState of 1 plays and caches; other values are ignored. If musicService
            // is null, play is skipped but caching still runs.
            if (it.unlockState == 1){
                App.instance.musicService?.play(it.resourceName,it)
                mSelectViewModel.cacheMusicFile(it)
            }
        }

        App.instance.musicViewModel.mediaRelationBean.observe(viewLifecycleOwner){
            showPlayingView(it)
        }

        // 观察 ViewModel 中的mMusicPackageList LiveData
        mSoundCategoryViewModel.mMusicPackageListObserver.observe(viewLifecycleOwner){ listMusic ->
            mSoundCategoryAdapter?.curSelectPosition = 0
            // The highlight is reset to 0 before new data arrives, matching the jump to page 0
            // below. For example, five categories give five pages, indexed 0 to 4.
            mSoundCategoryAdapter?.setNewInstance(listMusic)
            mList.clear()
            listMusic.forEach { dbmContentInfo ->
                mList.add(SoundMediaFragment.newInstance(dbmContentInfo.id))
            }
            mSoundPageAdapter?.notifyDataSetChanged()
            mBinding.vpSound.setCurrentItem(0,false)
        }

    }

    private fun showPlayingView(mediaRelationBean : MediaRelationBean){
        // The bar appears with the first playing item and is never hidden here.
        if (mBinding.clCurrentPlay.visibility != View.VISIBLE){
            mBinding.clCurrentPlay.visibility = View.VISIBLE
        }
        // A null defaultText shows as an empty title.
        mBinding.tvCurrentName.text = mediaRelationBean.resBean.defaultText ?: ""
        val musicPic = mediaRelationBean.resBean.contentSnapshot?.thumbnail
        // A null or empty thumbnail falls back to the bundled music-note drawable instead of a
        // Glide load.
        if (musicPic.isNullOrEmpty()){
            mBinding.ivMusicCover.setImageResource(R.drawable.baseline_music_note_24)
        }else{
            Glide.with(requireActivity())
                .load(musicPic)
                .transform(CenterCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mBinding.ivMusicCover)
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSoundBinding {
        // Passes false for attachToParent because the fragment host adds the returned view itself.
        return FragmentSoundBinding.inflate(inflater,container,false)
    }
}
