/*
 * Receives the picture id, image URL and piece count through its launch extras and asks the view
 * model to load the pieces. Once they arrive, it lays out the board and fills the horizontal tray
 * sorted by piece index. Dragging is handled by a touch listener on the tray that hands pieces to
 * the board container. Each drop the board reports as snapped adds one to the placed count,
 * refreshes the placed/total label and saves the progress. A completion event shows a tip toast,
 * and the drag listener is released when the activity is destroyed.
 */
package com.obtetro.coloringbynumber.ui.jigsaw

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ActivityJigsawBinding
import com.obtetro.coloringbynumber.activity.BaseActivity
import com.obtetro.coloringbynumber.ui.jigsaw.adapter.PieceAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.helper.PieceDragTouchListener
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.UnlockConfiguration
import com.obtetro.coloringbynumber.ui.jigsaw.vm.JigsawDataViewModel
import com.obtetro.coloringbynumber.ui.jigsaw.vm.PieceIndexComparator

/** The puzzle: pieces are dragged up from the tray onto the board, where each snaps into its place. */
class JigsawActivity : BaseActivity() {
    companion object {
        fun launch(activity: Activity, resId: String, imageUrl: String, num: Int) {
            activity.startActivity(Intent(activity, JigsawActivity::class.java).apply {
                putExtra("KEY_RES_ID", resId)
                putExtra("KEY_IMAGE_URL", imageUrl)
                putExtra("KEY_NUM", num)
            })
        }
    }

    private val mViewModel by viewModels<JigsawDataViewModel>()
    private lateinit var mBinding: ActivityJigsawBinding
    private val mAdapter = PieceAdapter()
    private var mDragListener: PieceDragTouchListener? = null
    private val mResId by lazy { intent.getStringExtra("KEY_RES_ID").orEmpty() }
    /**
     * Without the extra the puzzle defaults to 36 pieces.
     */
    private val mNum by lazy { intent.getIntExtra("KEY_NUM", 36) }
    /**
     * Starts at 0 on each launch and rises by one per snapped drop.
     */
    private var mPlaced = 0

    override fun handleAppMessage(msg: Message) {}

    override fun initLayout() {
        mBinding = ActivityJigsawBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun initView() {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.rvPieces.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvPieces.adapter = mAdapter
        mDragListener = PieceDragTouchListener(this, mBinding.puzzleContainer).also { mBinding.rvPieces.addOnItemTouchListener(it) }
        // Drops that do not snap change neither the count nor the saved progress.
        mBinding.puzzleContainer.onPieceDropped = { _, snapped ->
            if (snapped) {
                mPlaced++
                showProgress()
                mViewModel.saveProgress(mResId, mNum, mPlaced)
            }
        }
        showProgress()
    }

    override fun initData() {
        mViewModel.piecesLiveData.observe(this) { pieces ->
            if (pieces == null) {
                Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show()
                return@observe
            }
            // Posted to the container's message queue, so the board is set up after its pending
            // layout.
            mBinding.puzzleContainer.post {
                mBinding.puzzleContainer.setupBoard(pieces, mViewModel.sourceWidth)
                mAdapter.submitList(pieces.sortedWith(PieceIndexComparator()))
            }
        }
        mViewModel.completeLiveData.observe(this) {
            Toast.makeText(this, UnlockConfiguration.getCompleteTipsRes(it), Toast.LENGTH_LONG).show()
        }
        mViewModel.loadPieces(mResId, intent.getStringExtra("KEY_IMAGE_URL").orEmpty(), mNum)
    }

    private fun showProgress() {
        mBinding.tvProgress.text = "$mPlaced/$mNum"
    }

    override fun onDestroy() {
        mDragListener?.destroy()
        super.onDestroy()
    }
}
