/*
 * Shows the picture library as a tab per category, with each page supplied by LibraryPagerAdapter.
 * On init it registers an observer on the view model's category LiveData, then requests the list.
 * When a non-empty list arrives, the pager and tabs are built, and it can jump to the category
 * named in the launch intent. Tab selections are logged through EventTracker once the isFirstTD
 * flag has been cleared.
 */
package com.obtetro.coloringbynumber.activity

import android.content.Context
import android.content.Intent
import android.os.Message
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityLibBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.fragment.library.adapter.LibraryPagerAdapter
import com.obtetro.coloringbynumber.fragment.library.model.ViewModelPaintLibraryV25
import com.obtetro.coloringbynumber.tools.EventTracker

class LibActivity : BaseActivity() {

    companion object {
        /**
         * Passes the category id as an intent extra so the library opens on that category's tab.
         */
        fun start(context: Context, categoryId: String) {
            val intent = Intent(context, LibActivity::class.java)
            intent.putExtra("KEY_INTENT_CATEGORY_ID", categoryId)
            context.startActivity(intent)
        }
    }

    private var mBinding: ActivityLibBinding? = null
    private var mPagerAdapter: LibraryPagerAdapter? = null
    /**
     * Resolved on first use; a missing extra becomes an empty string, which turns off
     * preselection.
     */
    private val mCategoryId: String by lazy {
        intent.getStringExtra("KEY_INTENT_CATEGORY_ID") ?: ""
    }
    private val mV25ViewModel: ViewModelPaintLibraryV25 by viewModels()

    override fun handleAppMessage(msg: Message) {}

    override fun initData() {
        // The observer is registered before the request so the result reaches setupViewPager.
        observeCategories()
        mV25ViewModel.paintLibraryCategoryList()
    }

    override fun initLayout() {
        mBinding = ActivityLibBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
    }

    override fun initView() {
        mBinding?.ivBack?.setOnClickListener {
            finish()
        }
        AdsActivityManager.preloadInterstitial()
    }

    private fun observeCategories() {
        mV25ViewModel.mLiveDataV25CategoryLibrary.observe(this, Observer { categories ->
            if (categories!!.isNotEmpty()) {
                setupViewPager(categories)
            }
        })
    }

    private fun setupViewPager(categories: List<V25BeanCategoryDBM>) {
        mPagerAdapter = LibraryPagerAdapter(this, categories)
        mBinding?.libraryViewPager?.adapter = mPagerAdapter
        // A limit equal to the page count keeps every category page alive once created.
        mBinding?.libraryViewPager?.offscreenPageLimit = categories.size

        TabLayoutMediator(mBinding?.libraryTabLayout!!, mBinding?.libraryViewPager!!) { tab, position ->
            val category = categories[position]
            val showTitle = category.showTitle
            // A tab uses showTitle when it is non-empty, otherwise defaultText, otherwise an empty
            // label.
            tab.text = if (showTitle.isNullOrEmpty()) {
                category.defaultText ?: ""
            } else {
                category.showTitle
            }
        }.attach()

        mBinding?.libraryTabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!isFirstTD) {
                    val pos = tab?.position ?: 0
                    if (pos < categories.size) {
                        EventTracker.trackEvent("gallery_tags", "tags", categories[pos].defaultText ?: "")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        if (mCategoryId.isNotEmpty()) {
            // For ids [a, b, c] and a requested id of b, this gives 1; an unknown id gives -1 and
            // the first tab stays selected.
            val targetIndex = categories.indexOfFirst { it.id == mCategoryId }
            if (targetIndex >= 0) {
                mBinding?.libraryViewPager?.setCurrentItem(targetIndex)
                // Any tab selection raised by setCurrentItem happens while isFirstTD is still
                // true, so the event is logged once here.
                EventTracker.trackEvent("gallery_tags", "tags", categories[targetIndex].defaultText ?: "")
                isFirstTD = false
            }
        }
    }

    // Suppresses tag tracking until the initially requested category has been selected
    private var isFirstTD = true

}
