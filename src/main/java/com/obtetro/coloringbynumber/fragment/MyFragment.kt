/*
 * Runs a profile screen: it shows the nickname and avatar (with an optional frame), lets the user
 * edit them, and hosts three paged work lists whose tab titles carry counts. initView wires the
 * clicks and builds the pager, and initData and onResume both call bindProfileInfo, which reads
 * preferences and loads images with Glide. An avatar change goes from the action sheet to the
 * camera (written to a FileProvider cache Uri) or the gallery, then saveAvatar copies the image
 * into filesDir on IO, stores the path, deletes the previous file and rebinds. Child pages report
 * counts through the update*Number methods, and onKeyDown gives the children first refusal before
 * the settings dialog.
 */
package com.obtetro.coloringbynumber.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.module.tools.model_base.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.MyFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.obtetro.coloringbynumber.adManager.AdsActivityManager
import com.obtetro.coloringbynumber.fragment.dialog.MyAvatarActionBottomSheetDialog
import com.obtetro.coloringbynumber.fragment.dialog.MyAvatarFrameBottomSheetDialog
import com.obtetro.coloringbynumber.fragment.dialog.MyNickNameDialog
import com.obtetro.coloringbynumber.freepaint.UserFreePaintFragment
import com.obtetro.coloringbynumber.music.MusicControlHelper
import com.obtetro.coloringbynumber.pop.SettingDialogFragment
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.TipToast
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyFragment : BaseFragment<MyFragmentBinding>() {
    private var mTabLayoutMediator: TabLayoutMediator? = null

    private var mUserWorkFragment: UserWorkFragment? = null
    private var mUserWorkCompleteFragment: UserWorkFragment? = null
    private var mUserFreePaintFragment: UserFreePaintFragment? = null
    private var mSettingDialogFragment: SettingDialogFragment? = null
    /**
     * Destination Uri handed to the camera; it is set just before launch and read back in the
     * TakePicture callback, and it is kept in saved state so the result can still be used if the
     * fragment is recreated while the camera app is open.
     */
    private var mCameraImageUri: Uri? = null
    /**
     * Registered as a property initializer because result launchers have to be registered before
     * the fragment reaches STARTED.
     */
    private val mTakePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // A true result means the camera wrote into mCameraImageUri, so that cache file is
            // copied into permanent storage.
            mCameraImageUri?.let {
                saveAvatar(it)
            }
        }
    }
    /**
     * GetContent gives null when the user cancels the picker, which is ignored.
     */
    private val mPickAvatarLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            saveAvatar(it)
        }
    }

    companion object {
        private const val AVATAR_MIME_TYPE = "image/*"
        private const val AVATAR_CAMERA_FOLDER_NAME = "profile_camera"
        private const val AVATAR_FOLDER_NAME = "profile"
        private const val AVATAR_FILE_PREFIX = "avatar_"
        private const val KEY_CAMERA_IMAGE_URI = "camera_image_uri"
    }

    /**
     * Entry i is the title of pager page i (0 unfinished, 1 finished, 2 free paint); the tab
     * strategy and updateTitle both read it.
     */
    private val mTitles = arrayListOf<String>()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyFragmentBinding {
        return MyFragmentBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        mBinding.ivMusic.setOnClickListener {
            MusicControlHelper.toggleMusic(viewLifecycleOwner)
        }
        mBinding.ivSetting.setOnClickListener {
            showSettingPop()
        }
        mBinding.ivAvatar.setOnClickListener {
            showAvatarActionDialog()
        }
        mBinding.ivAvatarFrame.setOnClickListener {
            showAvatarActionDialog()
        }
        mBinding.tvName.setOnClickListener {
            showEditNickNameDialog()
        }
        initTitles()
        initViewPager()
    }

    override fun initData() {
        bindProfileInfo()
    }

    override fun initObserver() {
        MusicControlHelper.observePlayback(viewLifecycleOwner, mBinding.ivMusic)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending camera Uri so the TakePicture callback can still find the file
        // after recreation.
        mCameraImageUri = savedInstanceState?.getParcelable<Uri>(KEY_CAMERA_IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CAMERA_IMAGE_URI, mCameraImageUri)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding here picks up preference changes made while paused; on first display this runs
        // after initData, so the profile is bound twice.
        bindProfileInfo()
        AdsActivityManager.preloadInterstitial()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // The mediator is detached before the adapter is cleared so the tabs stop listening to a
        // pager that is being torn down; the child references are dropped because they belong to
        // the destroyed view.
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = null
        mBinding.vpMyWork.adapter = null
        mSettingDialogFragment?.dismissAllowingStateLoss()
        mSettingDialogFragment = null
        mUserWorkFragment = null
        mUserWorkCompleteFragment = null
        mUserFreePaintFragment = null
        super.onDestroyView()
    }

    private fun bindProfileInfo() {
        // A null or whitespace-only nickname, e.g. "  ", trims to "" and shows the app name
        // instead.
        val nickName = AppInfoPreferences.getMyNickName()?.trim().orEmpty()
        mBinding.tvName.text = if (nickName.isEmpty()) getString(R.string.app_name) else nickName

        val avatarPath = AppInfoPreferences.getMyAvatarPath()
        if (avatarPath.isNullOrBlank()) {
            mBinding.ivAvatar.setImageResource(R.drawable.ic_default_avatar)
            bindAvatarFrame()
            return
        }

        val avatarFile = File(avatarPath)
        // A stored path whose file is gone is cleared, so later binds skip straight to the default
        // image.
        if (!avatarFile.exists()) {
            AppInfoPreferences.setMyAvatarPath(null)
            mBinding.ivAvatar.setImageResource(R.drawable.ic_default_avatar)
            bindAvatarFrame()
            return
        }
        // CenterCrop runs first to fill the square and CircleCrop then masks it; the default
        // drawable covers both loading and failure.
        Glide.with(this)
            .load(avatarFile)
            .placeholder(R.drawable.ic_default_avatar)
            .error(R.drawable.ic_default_avatar)
            .transform(CenterCrop(), CircleCrop())
            .into(mBinding.ivAvatar)
        bindAvatarFrame()
    }

    private fun bindAvatarFrame() {
        val avatarFrameUrl = AppInfoPreferences.getMyAvatarFrameUrl()?.trim().orEmpty()
        // An empty URL hides the frame and clears its drawable so an earlier frame cannot
        // reappear.
        if (avatarFrameUrl.isEmpty()) {
            mBinding.ivAvatarFrame.visibility = View.GONE
            mBinding.ivAvatarFrame.setImageDrawable(null)
            return
        }

        mBinding.ivAvatarFrame.visibility = View.VISIBLE
        Glide.with(this)
            .load(avatarFrameUrl)
            .into(mBinding.ivAvatarFrame)
    }

    private fun showEditNickNameDialog() {
        // When no nickname is set the label holds the app name, so the dialog opens prefilled with
        // that text.
        val currentNickName = mBinding.tvName.text?.toString()?.trim().orEmpty()
        MyNickNameDialog.show(childFragmentManager, currentNickName) { nickName ->
            AppInfoPreferences.setMyNickName(nickName)
            mBinding.tvName.text = nickName
        }
    }

    private fun showAvatarActionDialog() {
        // The collected-frame query is blocking, so it runs on IO; isAdded is checked afterwards
        // because the fragment may have left while it ran.
        viewLifecycleOwner.lifecycleScope.launch {
            val frameUrlList = withContext(Dispatchers.IO) {
                queryCollectedAvatarFrameUrlList()
            }
            if (!isAdded) return@launch
            MyAvatarActionBottomSheetDialog.show(
                fragmentManager = childFragmentManager,
                showChooseAvatarFrame = frameUrlList.isNotEmpty(),
                onChooseAvatarFrameClick = {
                    showAvatarFrameDialog(frameUrlList)
                },
                onTakePhotoClick = {
                    openCameraForAvatar()
                },
                onChooseFromAlbumClick = {
                    mPickAvatarLauncher.launch(AVATAR_MIME_TYPE)
                }
            )
        }
    }

    private fun showAvatarFrameDialog(frameUrlList: List<String>) {
        // Guards against an empty list even though the action sheet only offers this path for a
        // non-empty one.
        if (frameUrlList.isEmpty()) return
        MyAvatarFrameBottomSheetDialog.show(
            fragmentManager = childFragmentManager,
            avatarFrameUrlList = frameUrlList,
            selectedAvatarFrameUrl = AppInfoPreferences.getMyAvatarFrameUrl().orEmpty()
        ) { frameUrl ->
            AppInfoPreferences.setMyAvatarFrameUrl(frameUrl)
            // bindProfileInfo rebinds the avatar and the frame together.
            bindProfileInfo()
        }
    }

    private fun openCameraForAvatar() {
        val context = context ?: return
        val cacheDir = File(context.cacheDir, AVATAR_CAMERA_FOLDER_NAME)
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            TipToast.showTipToast(getString(R.string.my_avatar_update_failed))
            return
        }

        // Each capture gets a name of the form avatar_<millis>.jpg inside the cache subfolder.
        val imageFile = File(cacheDir, "$AVATAR_FILE_PREFIX${System.currentTimeMillis()}.jpg")
        // The authority is the package name, so a FileProvider must be declared under it;
        // getUriForFile throws when the file lies outside its configured paths, and runCatching
        // turns that into null and the failure toast.
        val authority = context.packageName
        val destinationUri = runCatching {
            FileProvider.getUriForFile(context, authority, imageFile)
        }.getOrNull()
        if (destinationUri == null) {
            TipToast.showTipToast(getString(R.string.my_avatar_update_failed))
            return
        }
        // Stored before launch so the result callback, which only receives a success flag, knows
        // which file to copy.
        mCameraImageUri = destinationUri
        mTakePhotoLauncher.launch(destinationUri)
    }

    /**
     * Trims each collected avatarUrl, drops the blank ones and removes duplicates, e.g. ["a", " a
     * ", ""] becomes ["a"]; it blocks, so callers run it on IO.
     */
    private fun queryCollectedAvatarFrameUrlList(): List<String> {
        val dao = DBUserManager.instance.hobbyCollectedDao()
        return dao.queryHobbyCollectedList()
            .orEmpty()
            .mapNotNull { item ->
                item.avatarUrl.trim().ifEmpty { null }
            }
            .distinct()
    }

    /**
     * Copies on IO, then on the main thread swaps the stored path, deletes the old file on IO and
     * rebinds; null or a blank path from the copy only shows the failure toast.
     */
    private fun saveAvatar(sourceUri: Uri) {
        viewLifecycleOwner.lifecycleScope.launch {
            val avatarPath = withContext(Dispatchers.IO) {
                copyAvatarToLocal(sourceUri)
            }
            if (!isAdded) return@launch
            if (avatarPath.isNullOrBlank()) {
                TipToast.showTipToast(getString(R.string.my_avatar_update_failed))
                return@launch
            }
            // The old path is read before it is overwritten so that file can be deleted; it is
            // deleted only when it differs from the new one, and deletion errors are swallowed.
            val oldAvatarPath = AppInfoPreferences.getMyAvatarPath()
            AppInfoPreferences.setMyAvatarPath(avatarPath)
            withContext(Dispatchers.IO) {
                if (!oldAvatarPath.isNullOrBlank() && oldAvatarPath != avatarPath) {
                    runCatching { File(oldAvatarPath).delete() }
                }
            }
            bindProfileInfo()
            TipToast.showTipToast(getString(R.string.saved))
        }
    }

    private fun copyAvatarToLocal(sourceUri: Uri): String? {
        // Returns the absolute path of the copy, or null when the context is gone, the folder
        // cannot be made, the stream cannot be opened or copying throws.
        val context = context ?: return null
        val avatarDir = File(context.filesDir, AVATAR_FOLDER_NAME)
        if (!avatarDir.exists() && !avatarDir.mkdirs()) {
            return null
        }
        // A timestamped name gives each save a new file, so the new path differs from the old one
        // and the old file can be deleted without removing the new avatar.
        val avatarFile = File(avatarDir, "$AVATAR_FILE_PREFIX${System.currentTimeMillis()}.jpg")
        return try {
            // openInputStream can return null for a Uri, which counts as failure.
            val input = context.contentResolver.openInputStream(sourceUri) ?: return null
            // The nested use blocks close both streams even when copyTo throws.
            input.use {
                FileOutputStream(avatarFile).use { output ->
                    input.copyTo(output)
                }
            }
            avatarFile.absolutePath
        } catch (e: Exception) {
            AppLog.log("User", "copy avatar file failed ${e.message}")
            null
        }
    }

    private fun initTitles() {
        // Cleared first so that rebuilding after view recreation does not append a second set of
        // titles.
        mTitles.clear()
        mTitles.add(getString(R.string.string_unfinish))
        mTitles.add(getString(R.string.string_finish))
        mTitles.add(getString(R.string.free_color))
    }

    private fun initViewPager() {
        // FragmentStateAdapter tags its children "f" plus the item id, which by default is the
        // position, so pages restored by the child manager are reused instead of being created a
        // second time.
        val inCompleteFragment = childFragmentManager.findFragmentByTag("f0") as? UserWorkFragment
            ?: UserWorkFragment.newInstance(false)
        val completeFragment = childFragmentManager.findFragmentByTag("f1") as? UserWorkFragment
            ?: UserWorkFragment.newInstance(true)
        val freePaintFragment = childFragmentManager.findFragmentByTag("f2") as? UserFreePaintFragment
            ?: UserFreePaintFragment.newInstance()
        mUserWorkFragment = inCompleteFragment
        mUserWorkCompleteFragment = completeFragment
        mUserFreePaintFragment = freePaintFragment

        val fragments = listOf(
            inCompleteFragment,
            completeFragment,
            freePaintFragment
        )

        // A limit equal to the page count keeps all three pages alive, so each one keeps reporting
        // its count.
        mBinding.vpMyWork.offscreenPageLimit = fragments.size
        mBinding.vpMyWork.adapter = WorkPagerAdapter(this, fragments)

        mTabLayoutMediator = TabLayoutMediator(
            mBinding.tabMyWork,
            mBinding.vpMyWork
        ) { tab, position ->
            tab.text = mTitles.getOrNull(position).orEmpty()
        }.also { it.attach() }
    }

    /**
     * Out-of-range indexes are ignored; a count of 5 gives "base·5", while 0 or a negative count
     * gives the bare title.
     */
    private fun updateTitle(index: Int, @StringRes titleResId: Int, count: Int) {
        if (index < 0 || index >= mTitles.size) return

        val baseTitle = getString(titleResId)
        mTitles[index] = if (count > 0) {
            "$baseTitle·$count"
        } else {
            baseTitle
        }
        // getTabAt returns null before the mediator has built the tabs; the stored title is still
        // used once they exist.
        mBinding.tabMyWork.getTabAt(index)?.text = mTitles[index]
    }

    private fun showSettingPop() {
        // Skips opening the dialog again while one is showing.
        if (mSettingDialogFragment?.isShowing == true) return
        mSettingDialogFragment = SettingDialogFragment.show(childFragmentManager)
    }

    /**
     * @return true consume.
     * */
    fun onKeyDown(): Boolean {
        // Child pages get the key first in pager order, then an open settings dialog; false lets
        // the caller handle the key.
        if (mUserWorkFragment?.onKeyDown() == true) return true
        if (mUserWorkCompleteFragment?.onKeyDown() == true) return true
        if (mUserFreePaintFragment?.onKeyDown() == true) return true
        if (mSettingDialogFragment?.isShowing == true) {
            mSettingDialogFragment?.dismissAllowingStateLoss()
            return true
        }
        return false
    }

    fun updateInCompleteNumber(number: Int) {
        // Indexes 0, 1 and 2 must match the page order built in initViewPager.
        updateTitle(0, R.string.string_unfinish, number)
    }

    fun updateCompleteNumber(number: Int) {
        AppLog.log("User", "Complete number  $number")
        updateTitle(1, R.string.string_finish, number)
    }

    fun updateFreePaintNumber(number: Int) {
        updateTitle(2, R.string.free_color, number)
    }

    /**
     * Serves the prebuilt page instances instead of creating new ones.
     */
    private class WorkPagerAdapter(
        fragment: Fragment,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the stored instance for positions 0 to size-1; any other position throws
         * IndexOutOfBoundsException.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
