/*
 * Hosts two tabs in a view pager, the gallery and the user's puzzles. On open it starts a decrypt
 * step, whose failure (a first value of -1) shows a toast, and a count of completed puzzles. The
 * tab fragments call showGallery to wire their list and adapter back to this activity, so a tap on
 * a picture comes here to startJigsaw. That method reads the unlock state and completion counts
 * and builds one dialog label per piece count. The chosen entry then either explains the unlock
 * rule or launches the puzzle with that count.
 */
package com.obtetro.coloringbynumber.ui.jigsaw

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityJigsawMainBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lorririx.link.dw.jigsaw.jigsaw.tools.JigsawFileInfo
import com.obtetro.coloringbynumber.activity.BaseActivity
import com.obtetro.coloringbynumber.bean.db.BusinessContentSimple
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.GalleryImgAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.MainPagerAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.JigsawUnlockRepository
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.JigsawUnlockState
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.UnlockConfiguration
import com.obtetro.coloringbynumber.ui.jigsaw.vm.MainViewModel
import kotlinx.coroutines.launch

/** The jigsaw home: the gallery and the user's puzzles; a picture starts a puzzle of a chosen size. */
class JigsawMainActivity : BaseActivity() {
    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, JigsawMainActivity::class.java))
        }
    }

    private val mViewModel by viewModels<MainViewModel>()
    private lateinit var mBinding: ActivityJigsawMainBinding

    override fun handleAppMessage(msg: Message) {}

    override fun initLayout() {
        mBinding = ActivityJigsawMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun initView() {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.viewPager.adapter = MainPagerAdapter(this)
        // Tab 0 is the gallery; every other position is labelled as the user's puzzles.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.jigsaw_gallery else R.string.jigsaw_my)
        }.attach()
    }

    override fun initData() {
        mViewModel.initProgress.observe(this) {
            if (it.first == -1) Toast.makeText(this, R.string.toast_failure, Toast.LENGTH_SHORT).show()
        }
        mViewModel.decrypt(this)
        mViewModel.calCompleteNum()
    }

    /** Shows [adapter]'s pictures in [list], two to a row; a tap offers the piece counts. */
    fun showGallery(list: RecyclerView, adapter: GalleryImgAdapter) {
        // A null item at the tapped position is ignored.
        adapter.setOnItemClickListener { items, _, position -> items.getItem(position)?.let { startJigsaw(it.content) } }
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
    }

    /** Offers the piece counts; a locked count tells how to unlock it, another starts the puzzle. */
    fun startJigsaw(content: BusinessContentSimple) {
        lifecycleScope.launch {
            val repository = JigsawUnlockRepository()
            val dao = JigsawDatabase.getInstance().jigsawInfoDao()
            // The unlock state of the 100, 144 and 225 sizes and the completed counts of 36, 100
            // and 144 are read anew on each tap, so a puzzle finished since the last dialog counts
            // at once.
            val state = JigsawUnlockState(
                repository.loadUnlockState(100), repository.loadUnlockState(144), repository.loadUnlockState(225),
                dao.getCompleteCount(36), dao.getCompleteCount(100), dao.getCompleteCount(144)
            )
            val counts = JigsawFileInfo.PIECE_COUNTS
            // A count with no rule, or one already unlocked, shows the plain label. Otherwise the
            // label carries the progress and the required number, e.g. 3 of 5 completions.
            val labels = counts.map { num ->
                val rule = UnlockConfiguration.findRule(num)
                if (rule == null || state.isUnlockedFor(num)) getString(R.string.jigsaw_pieces, num)
                else getString(R.string.jigsaw_pieces_locked, num, state.getProgressFor(num), rule.requiredCompletions)
            }
            AlertDialog.Builder(this@JigsawMainActivity)
                .setTitle(R.string.jigsaw_choose_pieces)
                .setItems(labels.toTypedArray()) { _, which ->
                    val num = counts[which]
                    val rule = UnlockConfiguration.findRule(num)
                    // Checked against the same state snapshot taken before the dialog opened, so
                    // the labels and the tap behaviour agree.
                    if (rule != null && !state.isUnlockedFor(num)) {
                        Toast.makeText(this@JigsawMainActivity, getString(R.string.jigsaw_unlock_tips,
                            rule.requiredCompletions, rule.requiredPieceCount, num), Toast.LENGTH_SHORT).show()
                    } else {
                        // The puzzle image is the content's other resource, falling back to its
                        // thumbnail and then to an empty string.
                        JigsawActivity.launch(this@JigsawMainActivity, content.id, content.otherResource ?: content.thumbnail.orEmpty(), num)
                    }
                }
                .show()
        }
    }
}
