/*
 * Lets the user pull a puzzle piece upward out of a RecyclerView of pieces and keep dragging it as
 * a full-size PieceView inside the jigsaw container. While watching touches, an upward swipe over
 * a list item starts a pre-drag. The pre-drag saves the piece's original data, adds an invisible
 * PieceView at the thumbnail's position, and then takes over the gesture. In onTouchEvent the
 * thumbnail and the hidden view follow the finger until it rises past DRAG_THRESHOLD. At that
 * point the item leaves the adapter and the PieceView animates to full scale above the finger.
 * When the animation ends, a synthetic DOWN hands the gesture to the PieceView, and later MOVE and
 * UP events are forwarded to it. The flags isPreDragging, isTransitioned, isDragging and
 * isAnimating mark the phase: restoreAndCleanup undoes a pre-drag, while resetDragState only
 * clears fields.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.dpToPx
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ui.jigsaw.adapter.PieceAdapter
import com.lorririx.link.dw.jigsaw.jigsaw.view.JigsawContainerLayout
import com.lorririx.link.dw.jigsaw.jigsaw.view.PieceView

import kotlin.math.abs

/**
 * Attach with RecyclerView.addOnItemTouchListener; every PieceView position is computed relative
 * to puzzleContainer's on-screen location, and PieceViews are added to and removed from that
 * container.
 */
class PieceDragTouchListener(
    private val context: Context,
    private val puzzleContainer: JigsawContainerLayout
) : RecyclerView.OnItemTouchListener {

    companion object {
        private const val TAG = "PieceDragTouchListener"

        // === 核心参数配置 ===

        // 向上拖拽距离阈值：负值表示向上移动，80dp 的一半是临界点
        private val DRAG_THRESHOLD = -(80f.dpToPx() / 2)

        // PieceView 动画目标位置额外向上的偏移量（80dp）
        private val TARGET_OFFSET_Y = 80f.dpToPx()

        // 拖拽时的抬起高度（5dp），当前未使用
        private val DRAG_ELEVATION = 5f.dpToPx()

        // 缩放为原始尺寸的动画时长（毫秒）
        private const val SCALE_ANIMATION_DURATION = 220L

        // 释放后重置状态的超时时间，当前未使用
        private const val RESET_TIMEOUT = 3000L
    }

    // === 触摸状态 ===
    private var startX = 0f
    /**
     * Raw screen coordinates of the DOWN; both the pre-drag trigger and the follow offsets are
     * measured from this point.
     */
    private var startY = 0f
    /**
     * Refreshed on every MOVE by both the intercept path and the touch path, and read by the
     * animation's update listener, so it must stay in the same raw coordinate space as
     * startX/startY.
     */
    private var currentX = 0f
    private var currentY = 0f

    // === 拖拽状态 ===
    private var isPreDragging = false  // 是否处于预拖拽状态（ivPiece 跟随手指）
    private var isTransitioned = false // 是否已开始转换（PieceView 已显示）
    private var isDragging = false     // 是否处于拖拽状态（PieceView 已放大）
    /**
     * Set only at the end of a successful startPreDrag and cleared on each DOWN, so a failed setup
     * never intercepts.
     */
    private var hasIntercepted = false  // 是否已接管触摸事件
    private var isAnimating = false    // 是否正在执行缩放动画
    private var currentAnimator: ValueAnimator? = null  // 当前动画（用于取消）
    /**
     * Read by completeDragTransition to end the drag at once instead of handing the gesture to the
     * PieceView.
     */
    private var userReleasedDuringAnimation = false  // 动画期间用户是否松手了

    // === 视图引用 ===
    private var draggedChildView: View? = null      // 被拖拽的 item 视图（itemView）
    private var draggedIvPiece: View? = null        // item 视图中的 ivPiece（真正跟随手指移动的视图）
    private var mPieceView: PieceView? = null       // 生成的大图拼图块
    /**
     * -1 means no item; it matches RecyclerView.NO_POSITION, which startPreDrag checks before
     * doing anything else.
     */
    private var draggedPosition = -1

    // === PieceView 初始状态 ===
    private var pieceViewInitialX = 0
    /**
     * Thumbnail top-left relative to puzzleContainer, used as the base position while the hidden
     * PieceView follows the finger.
     */
    private var pieceViewInitialY = 0

    // === 动画数据 ===
    private var animationStartX = 0
    private var animationStartY = 0
    private var animationTargetX = 0
    /**
     * Start and target positions for the transition, both in container coordinates.
     */
    private var animationTargetY = 0
    private var animationStartFingerX = 0f
    /**
     * Finger position when the animation began, so each frame can add how far the finger has moved
     * since then.
     */
    private var animationStartFingerY = 0f

    // === 保存的原始状态（用于拖拽失败时恢复）===
    private var originalIsPlaced = false           // 原始放置状态
    /**
     * Saved by startPreDrag before the bean is changed, and written back when a pre-drag is
     * abandoned.
     */
    private var originalSpriteCurrentX = 0         // 原始 X 坐标
    private var originalSpriteCurrentY = 0         // 原始 Y 坐标
    private var originalItemTranslationX = 0f      // 原始 translationX
    private var originalItemTranslationY = 0f      // 原始 translationY

    /**
     * Returns true only after startPreDrag succeeds; from then on RecyclerView sends the rest of
     * the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Runs before the intercept decision so that state left from an unfinished gesture
                // is cleared first.
                handleActionDown(e)
            }
            MotionEvent.ACTION_MOVE -> {
                // If this MOVE starts the pre-drag, the same call already returns true below.
                handleActionMove(rv, e)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 如果在预拖拽阶段松手，清除状态
                if (isPreDragging && !isTransitioned) {
                    // Release before interception: the thumbnail animates back and the hidden
                    // PieceView is removed.
                    restoreAndCleanup()
                }
            }
        }

        // 只有在已经接管事件的情况下才拦截
        val shouldIntercept = hasIntercepted && (isPreDragging || isTransitioned || isDragging)

        // Example: right after DOWN, hasIntercepted is false, so this returns false; after
        // startPreDrag both flags are true, so it returns true.
        return shouldIntercept
    }

    /**
     * Handles only intercepted gestures, with the phase flags choosing between thumbnail
     * following, forwarding to the PieceView, or waiting for the animation.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                currentX = e.rawX
                currentY = e.rawY

                // Pre-drag phase: the thumbnail moves by translation and the invisible PieceView
                // is laid out at the matching spot.
                if (isPreDragging && !isTransitioned && !isDragging) {
                    updateItemPosition()
                    updateHiddenPieceViewPosition()  // 隐藏的 PieceView

                    val deltaY = currentY - startY
                    // Example: with a threshold of -120, startY 1800 and currentY 1670, deltaY is
                    // -130, so the transition starts; a deltaY of -100 keeps the pre-drag.
                    if (deltaY <= DRAG_THRESHOLD) {
                        transitionToDrag(rv)
                    }
                } else if (isDragging && !isAnimating) {
                    // 拖拽状态且没有在执行动画：正常更新位置
                    updatePieceViewPosition()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Logs the phase flags on release.
                LogUtil2.d(TAG, "ACTION_UP ${isPreDragging} ${isTransitioned} ${isDragging} ${isAnimating}")
                if (isPreDragging && !isTransitioned) {
                    // 预拖拽阶段松手 - 恢复视图
                    restoreAndCleanup()
                } else if (isDragging && !isAnimating) {
                    // 拖拽状态且没有在执行动画：正常处理
                    mPieceView?.let { pieceView ->
                        // 转发 ACTION_UP 事件给 PieceView，让其清理内部的拖拽状态
                        val upEvent = MotionEvent.obtain(e)
                        // MotionEvent.obtain(e) makes a copy, so recycling it here leaves the
                        // event owned by RecyclerView untouched.
                        pieceView.dispatchTouchEvent(upEvent)
                        upEvent.recycle()
                    }
                    // 完全清理状态（不恢复，PieceView 保留在容器中）
                    resetDragState()
                } else if (isAnimating) {
                    // 正在执行动画：设置标记，动画结束后在 completeDragTransition() 中处理
                    LogUtil2.d(TAG, "User released during animation, will handle after animation completes")
                    // The actual release handling happens in completeDragTransition when the
                    // animator ends.
                    userReleasedDuringAnimation = true
                }
            }
        }
    }

    /**
     * Ignored during any drag phase; when idle, it only clears fields left from the last gesture.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        // 当子 View 请求不拦截且不在拖拽流程中时，重置状态
        if (disallow && !isDragging && !isPreDragging && !isTransitioned) {
            resetDragState()
        }
    }

    /**
     * 处理 ACTION_DOWN：清理上次残留的状态并记录起点
     */
    private fun handleActionDown(e: MotionEvent) {
        // 如果还处于拖拽状态，说明上次的清理没有完成
        if (isPreDragging || isDragging || isTransitioned || isAnimating) {
            // Any flag still set on a new DOWN means the previous gesture never reached a normal
            // end.
            LogUtil2.w(TAG, "Still in drag state on ACTION_DOWN")

            if (isAnimating) {
                // 正在动画：取消动画并直接完成转换
                LogUtil2.d(TAG, "Animation in progress, cancel it and complete transition")
                // Stops further frames; the PieceView keeps whatever layout and scale the last
                // frame gave it.
                currentAnimator?.cancel()
                currentAnimator = null
                isAnimating = false
                // Finishes the handoff at once, after which clearReferencesOnly discards the
                // references so this DOWN starts a fresh gesture.
                completeDragTransition()
                // 然后允许当前的 DOWN 事件重新开始
                clearReferencesOnly()
            } else if (isDragging) {
                // 如果在拖拽状态，直接清空（不强制恢复）
                LogUtil2.d(TAG, "Already in drag mode, clear references only")
                // The PieceView already belongs to the container, so it is left in place and only
                // the references are dropped.
                clearReferencesOnly()
            } else {
                // 预拖拽或转换状态残留，强制重置
                LogUtil2.w(TAG, "Force reset drag state")

                // 恢复任何可能的状态
                mPieceView?.let { pv ->
                    val pieceBean = pv.pieceBean
                    // Pre-drag or transition left over: the bean gets back its saved state and the
                    // PieceView is removed.
                    pieceBean.isPlaced = originalIsPlaced
                    pieceBean.spriteCurrentSize.x = originalSpriteCurrentX
                    pieceBean.spriteCurrentSize.y = originalSpriteCurrentY
                    puzzleContainer.removeView(pv)
                }

                draggedIvPiece?.let { ivPiece ->
                    ivPiece.translationX = 0f
                    ivPiece.translationY = 0f
                }

                // Runs after the restore because it zeroes the saved original values.
                resetDragState()
            }
        }

        // 记录初始状态
        startX = e.rawX
        // Raw coordinates, matching the values used by the MOVE handling and the animation.
        startY = e.rawY
        currentX = startX
        currentY = startY
        // Each gesture starts without interception until startPreDrag succeeds again.
        hasIntercepted = false  // 初始化为未接管
    }

    /**
     * 手指明显向上滑动时，对手指下的 item 开始预拖拽
     */
    private fun handleActionMove(rv: RecyclerView, e: MotionEvent) {
        currentX = e.rawX
        currentY = e.rawY
        val deltaX = currentX - startX
        val deltaY = currentY - startY

        // Starts only when idle, with a mostly vertical move more than 10 px upward; for example,
        // a delta of (4, -15) qualifies, while (20, -15) or (2, -8) does not.
        if (!isPreDragging && !isDragging && !isTransitioned && abs(deltaY) > abs(deltaX) && deltaY < -10f) {
            // findChildViewUnder takes coordinates local to the RecyclerView, so e.x/e.y is used
            // here instead of the raw values.
            val childView = rv.findChildViewUnder(e.x, e.y)
            if (childView != null) {
                startPreDrag(rv, childView)
            }
        }
    }

    /**
     * 清空引用但不恢复视图状态（用于已经在拖拽状态的情况）
     */
    private fun clearReferencesOnly() {
        // Clears the same fields as resetDragState and touches no views, so a PieceView already in
        // the container stays there.
        LogUtil2.d(TAG, "=== Clear References Only ===")

        // 清空触摸状态
        startX = 0f
        startY = 0f
        currentX = 0f
        currentY = 0f

        // 清空标志位
        isPreDragging = false
        isTransitioned = false
        isDragging = false
        hasIntercepted = false
        isAnimating = false
        currentAnimator = null
        userReleasedDuringAnimation = false

        // 清空引用
        draggedChildView = null
        draggedIvPiece = null
        mPieceView = null
        draggedPosition = -1

        // 清空坐标和动画数据
        pieceViewInitialX = 0
        pieceViewInitialY = 0
        animationStartX = 0
        animationStartY = 0
        animationTargetX = 0
        animationTargetY = 0
        animationStartFingerX = 0f
        animationStartFingerY = 0f

        // 清空恢复数据（不恢复）
        originalIsPlaced = false
        originalSpriteCurrentX = 0
        originalSpriteCurrentY = 0
        originalItemTranslationX = 0f
        originalItemTranslationY = 0f
    }

    /**
     * 动画完成后的转换处理
     */
    private fun completeDragTransition() {
        // Reached from onAnimationEnd, or forced from handleActionDown when a new DOWN arrives
        // mid-animation.
        LogUtil2.d(TAG, "=== Complete Drag Transition ===")

        // With no PieceView, nothing happens and the flags keep their values.
        mPieceView?.let { pieceView ->
            puzzleContainer.bringChildToFront(pieceView)

            // 检查用户是否在动画期间松手了
            if (userReleasedDuringAnimation) {
                // Release during the animation: the PieceView's onDragEnd callback runs with the
                // arguments shown, and the list item is not brought back.
                LogUtil2.d(TAG, "User released during animation, trigger onDragEnd directly")

                // 直接调用 onDragEnd 回调，不进入拖拽状态
                pieceView.onDragEnd?.invoke(pieceView, false, 0f)

                // 只清空引用和标志位，不恢复 ivPiece
                resetDragState()
                return
            }

            // 在进入拖拽状态前，同步初始触摸事件状态
            pieceView.syncTouchState(currentX, currentY)

            // 创建 ACTION_DOWN 事件（模拟刚开始拖拽的状态）
            val downEvent = MotionEvent.obtain(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                MotionEvent.ACTION_DOWN,
                currentX,
                currentY,
                0
            )
            // A synthetic DOWN at the current raw finger position starts the PieceView's own drag,
            // and updatePieceViewPosition later feeds it MOVEs in the same coordinate space.
            pieceView.dispatchTouchEvent(downEvent)
            downEvent.recycle()

            // 更新状态
            isPreDragging = false
            isTransitioned = false
            // From now on, onTouchEvent forwards MOVE and UP events to the PieceView.
            isDragging = true

            LogUtil2.d(TAG, "Now in drag mode")
        }
    }

    /**
     * 重置所有标志位和引用（不恢复视图）
     */
    private fun resetDragState() {
        // Only fields are cleared; views, the bean, and any PieceView in the container stay as
        // they are, so callers that need a restore must do it first.
        LogUtil2.d(TAG, "=== Reset Drag State ===")

        startX = 0f
        startY = 0f
        currentX = 0f
        currentY = 0f
        isPreDragging = false
        isTransitioned = false
        isDragging = false
        hasIntercepted = false
        isAnimating = false
        currentAnimator = null
        userReleasedDuringAnimation = false
        draggedChildView = null
        draggedIvPiece = null
        mPieceView = null
        draggedPosition = -1
        pieceViewInitialX = 0
        pieceViewInitialY = 0
        animationStartX = 0
        animationStartY = 0
        animationTargetX = 0
        animationTargetY = 0
        animationStartFingerX = 0f
        animationStartFingerY = 0f

        // 清空恢复数据
        originalIsPlaced = false
        originalSpriteCurrentX = 0
        originalSpriteCurrentY = 0
        originalItemTranslationX = 0f
        originalItemTranslationY = 0f
    }

    /**
     * 恢复视图和数据后重置拖拽状态
     * 用于预拖拽阶段松手或出错的情况
     */
    private fun restoreAndCleanup() {
        // Used when the finger lifts during a pre-drag, when transitionToDrag fails, and by
        // forceReset.
        LogUtil2.d(TAG, "=== Restore and Cleanup ===")

        // 恢复列表项中的 ivPiece 到原始位置
        draggedIvPiece?.let { ivPiece ->
            // 创建恢复动画：从当前位置回到原始位置
            val restoreAnim = ivPiece.animate()
                ?.translationX(0f)
                ?.translationY(0f)
                ?.setDuration(150)

            // A 150 ms animation takes the thumbnail from its dragged translation back to zero.
            restoreAnim?.start()
        }

        // 恢复数据并删除 PieceView
        mPieceView?.let { pieceView ->
            // 恢复拼图块原来的放置状态和坐标
            val pieceBean = pieceView.pieceBean
            // Undoes the isPlaced flag and coordinates that startPreDrag wrote into the bean.
            pieceBean.isPlaced = originalIsPlaced
            pieceBean.spriteCurrentSize.x = originalSpriteCurrentX
            pieceBean.spriteCurrentSize.y = originalSpriteCurrentY

            // Removes the hidden or visible PieceView, so only the list item is left.
            puzzleContainer.removeView(pieceView)
        }

        // 重置所有状态
        resetDragState()
    }

    /**
     * 开始预拖拽 - 记录原始状态，创建隐藏的 PieceView
     */
    private fun startPreDrag(rv: RecyclerView, childView: View) {
        LogUtil2.d(TAG, "=== Starting Pre-Drag ===")

        // The lookup happens before any field changes, so an item without an adapter position
        // aborts without interception.
        draggedPosition = rv.getChildAdapterPosition(childView)

        if (draggedPosition == RecyclerView.NO_POSITION) return
        val adapter = rv.adapter as? PieceAdapter ?: return

        // 保存视图引用
        draggedChildView = childView
        // Falls back to the whole item view when it has no ivPiece child.
        draggedIvPiece = childView.findViewById<View>(R.id.ivPiece) ?: childView

        // 保存原始的 translation 值
        originalItemTranslationX = childView.translationX
        originalItemTranslationY = childView.translationY

        try {
            val piece = adapter.getItem(draggedPosition)

            // 保存原始状态
            originalIsPlaced = piece.isPlaced
            originalSpriteCurrentX = piece.spriteCurrentSize.x
            originalSpriteCurrentY = piece.spriteCurrentSize.y

            // 计算 PieceView 的初始位置（ivPiece 相对于 puzzleContainer 的位置）
            val ivPieceLocation = IntArray(2)
            // On-screen positions of the thumbnail and the container are subtracted to get
            // container-relative coordinates.
            draggedIvPiece!!.getLocationOnScreen(ivPieceLocation)

            val containerLocation = IntArray(2)
            puzzleContainer.getLocationOnScreen(containerLocation)

            // Example: ivPiece at (300, 1800) on screen and the container at (0, 200) give an
            // initial position of (300, 1600).
            pieceViewInitialX = ivPieceLocation[0] - containerLocation[0]
            pieceViewInitialY = ivPieceLocation[1] - containerLocation[1]

            // 首先更新数据并创建 PieceView
            piece.isPlaced = true
            piece.spriteCurrentSize.x = pieceViewInitialX
            piece.spriteCurrentSize.y = pieceViewInitialY

            // 先用原始尺寸创建 PieceView，然后添加到容器
            mPieceView = PieceView(piece, context).apply {
                // 初始缩放等于缩略图到大图的缩放比例，视觉上与小图对齐
                val scaleX = draggedIvPiece!!.width.toFloat() / piece.spriteCurrentSize.w
                val scaleY = draggedIvPiece!!.height.toFloat() / piece.spriteCurrentSize.h
                this.scaleX = scaleX
                this.scaleY = scaleY
                // Stays invisible until transitionToDrag, so only the thumbnail is seen during the
                // pre-drag.
                visibility = View.INVISIBLE  // 初始隐藏
            }
            // Added to the container now so it can already be laid out while the finger moves.
            puzzleContainer.addPuzzlePiece(mPieceView!!)
            LogUtil2.d(TAG, "Created hidden PieceView at ($pieceViewInitialX, $pieceViewInitialY), ivPiece size: ${draggedIvPiece!!.width}x${draggedIvPiece!!.height}")

            // 设置标志位 - 进入预拖拽状态
            isPreDragging = true
            // Set last, so an exception above leaves both flags false and resetDragState clears
            // the partial setup.
            hasIntercepted = true  // 标记已接管事件

        } catch (e: Exception) {
            LogUtil2.e(TAG, "Error starting pre-drag: $e")
            resetDragState()
        }
    }

    /**
     * 转换到拖拽状态 - PieceView 从起始位置移动到手指上方并缩放到原始尺寸
     */
    private fun transitionToDrag(rv: RecyclerView) {
        LogUtil2.d(TAG, "=== Transition to Drag ===")

        // Returns without changing phase if the adapter or a reference is missing.
        val adapter = rv.adapter as? PieceAdapter ?: return
        val pieceView = mPieceView ?: return
        val childView = draggedChildView ?: return
        val ivPiece = draggedIvPiece ?: childView

        try {
            // Gets the bean again by the saved position, before the item is removed from the
            // adapter.
            val piece = adapter.getItem(draggedPosition)

            // itemView 立即隐藏（防止显示两个）
            childView.alpha = 0f

            // 从 adapter 中删除拼图块
            adapter.remove(piece)

            // RecyclerView 会复用这个 View，50ms 后重置 childView 和 ivPiece 的状态
            childView.postDelayed({
                // Runs 50 ms after the removal, resetting the alpha and translations the drag
                // applied to this item view and its ivPiece.
                childView.translationX = 0f
                childView.translationY = 0f
                childView.alpha = 1f

                // ivPiece 也重置
                ivPiece.translationX = 0f
                ivPiece.translationY = 0f

            }, 50)

            // 显示 PieceView（已在 startPreDrag 中创建并添加到容器）
            pieceView.visibility = View.VISIBLE

            // 进入转换状态
            isTransitioned = true
            // isAnimating keeps onTouchEvent from forwarding MOVEs and makes an UP only set
            // userReleasedDuringAnimation.
            isAnimating = true

            // 记录动画起点（PieceView 当前位置，相对于 puzzleContainer）
            animationStartX = piece.spriteCurrentSize.x
            // The bean's coordinates were last written by updateHiddenPieceViewPosition, so the
            // animation starts where the hidden view already is.
            animationStartY = piece.spriteCurrentSize.y

            // 记录动画开始时的手指位置（rawX/Y）
            animationStartFingerX = currentX
            // With the finger recorded here, the touch delta on the first frame is zero.
            animationStartFingerY = currentY

            // 目标位置：原始尺寸的 PieceView 与 ivPiece 中心对齐，再向上偏移 TARGET_OFFSET_Y
            val centerOffsetX = (piece.spriteCurrentSize.w - ivPiece.width) / 2
            // Example: sprite 480 wide and ivPiece 120 wide give centerOffsetX 180, so a start X
            // of 300 gives a target X of 120; Y works the same way, minus TARGET_OFFSET_Y.
            val centerOffsetY = (piece.spriteCurrentSize.h - ivPiece.height) / 2
            animationTargetX = animationStartX - centerOffsetX
            animationTargetY = animationStartY - centerOffsetY - TARGET_OFFSET_Y.toInt()

            // 起点缩放等于缩略图到大图的缩放比例，目标缩放为 1.0
            val startScaleX = pieceView.scaleX
            // Only scaleX is read; both axes get the same interpolated value on every frame.
            val targetScale = 1.0f
            LogUtil2.d(TAG, "Animation: from ($animationStartX, $animationStartY) to ($animationTargetX, $animationTargetY), scale $startScaleX -> $targetScale, ivPiece size: ${ivPiece.width}x${ivPiece.height}")

            // 创建动画 - 从起始位置移动到手指上方，同时缩放
            // 每一帧都读取最新的触摸坐标，使其平滑跟随手指
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.apply {
                duration = SCALE_ANIMATION_DURATION
                this.interpolator = DecelerateInterpolator()

                addUpdateListener { anim ->
                    val fraction = anim.animatedFraction

                    // 动画开始后手指移动的距离
                    val touchDeltaX = (currentX - animationStartFingerX).toInt()
                    // How far the finger has moved since the animation began is added on top, so
                    // the piece keeps following the finger while it travels.
                    val touchDeltaY = (currentY - animationStartFingerY).toInt()

                    // 插值位置
                    val interpolatedX = animationStartX + ((animationTargetX - animationStartX) * fraction).toInt()
                    // Example: start 300, target 120 and fraction 0.5 give 210, before the touch
                    // delta is added.
                    val interpolatedY = animationStartY + ((animationTargetY - animationStartY) * fraction).toInt()

                    // 融合触摸移动的 delta
                    val currentAnimX = interpolatedX + touchDeltaX
                    val currentAnimY = interpolatedY + touchDeltaY

                    // 动画期间更新 pieceBean 的坐标
                    piece.spriteCurrentSize.x = currentAnimX
                    // Keeps the bean's position in step with the view, which
                    // completeDragTransition and the PieceView rely on afterwards.
                    piece.spriteCurrentSize.y = currentAnimY

                    // 插值缩放
                    val currentScaleX = startScaleX + (targetScale - startScaleX) * fraction

                    // 立即应用缩放
                    pieceView.scaleX = currentScaleX
                    pieceView.scaleY = currentScaleX

                    // 用缩放后的尺寸计算位置：新位置 = 旧位置 - (旧尺寸 - 新尺寸) / 2
                    // 这样缩放后仍然居中
                    val w = piece.spriteCurrentSize.w
                    val h = piece.spriteCurrentSize.h
                    val scaledWidth = (w * currentScaleX).toInt()
                    val scaledHeight = (h * currentScaleX).toInt()
                    // Example: w 480 at scale 0.625 gives a scaled width of 300 and an offset of
                    // 90; the layout box keeps the full w×h size and only its position shifts.
                    val offsetX = (w - scaledWidth) / 2
                    val offsetY = (h - scaledHeight) / 2

                    // This formula matches updateHiddenPieceViewPosition, so at fraction 0 the
                    // layout equals the last pre-drag layout and the piece does not jump.
                    val finalX = currentAnimX - offsetX
                    val finalY = currentAnimY - offsetY

                    // 实时更新位置
                    pieceView.layout(finalX, finalY, finalX + w, finalY + h)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        // completeDragTransition() 会检查 userReleasedDuringAnimation，
                        // 如果用户在动画期间松手了，会直接触发 onDragEnd 回调
                        isAnimating = false
                        currentAnimator = null
                        completeDragTransition()
                    }
                    override fun onAnimationCancel(animator: Animator) {
                        LogUtil2.d(TAG, "Animation cancelled")
                        // Only the reference is dropped here; handleActionDown does the rest of
                        // the cleanup after cancelling.
                        currentAnimator = null
                    }
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                start()
            }
            // Kept so that a DOWN arriving mid-animation can cancel it.
            currentAnimator = animator

        } catch (e: Exception) {
            LogUtil2.e(TAG, "Error during transition: $e")
            // Any failure sends the piece back to the list state, even though the item may already
            // have been removed from the adapter.
            restoreAndCleanup()
        }
    }

    /**
     * 更新隐藏的 PieceView 位置，跟随手指移动
     */
    private fun updateHiddenPieceViewPosition() {
        // Moves the invisible PieceView in step with the thumbnail.
        val pieceView = mPieceView ?: return

        val pieceBean = pieceView.pieceBean
        val deltaX = (currentX - startX).toInt()
        val deltaY = (currentY - startY).toInt()

        // Example: an initial position of (300, 1600) and a finger delta of (10, -50) give (310,
        // 1550).
        val newX = pieceViewInitialX + deltaX
        val newY = pieceViewInitialY + deltaY

        pieceBean.spriteCurrentSize.x = newX
        pieceBean.spriteCurrentSize.y = newY

        // 更新位置，但不改变缩放和可见性
        val scaleX = pieceView.scaleX
        val scaleY = pieceView.scaleY
        val w = pieceBean.spriteCurrentSize.w
        val h = pieceBean.spriteCurrentSize.h
        // Example: w 480 at scale 0.25 gives an offset of 180, so a bean X of 310 is laid out at
        // 130.
        val offsetX = (w - (w * scaleX).toInt()) / 2
        val offsetY = (h - (h * scaleY).toInt()) / 2

        val finalX = newX - offsetX
        val finalY = newY - offsetY

        pieceView.layout(finalX, finalY, finalX + w, finalY + h)
    }

    /**
     * 更新 ivPiece 的位置 - 跟随手指移动
     */
    private fun updateItemPosition() {
        // Each translation equals the full finger delta from DOWN, so the thumbnail stays under
        // the finger.
        val ivPiece = draggedIvPiece ?: return

        val deltaX = currentX - startX
        val deltaY = currentY - startY

        // 只更新 ivPiece，不更新 itemView 的 translation
        // 这样 itemView 中的其他子视图保持不动
        ivPiece.translationX = deltaX
        ivPiece.translationY = deltaY
    }

    /**
     * 更新 PieceView 位置 - 跟随手指移动
     */
    private fun updatePieceViewPosition() {
        // Does nothing when no PieceView exists.
        val pieceView = mPieceView ?: return

        // 将 ACTION_MOVE 事件转发给 PieceView 处理
        val moveEvent = MotionEvent.obtain(
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            MotionEvent.ACTION_MOVE,
            currentX,
            currentY,
            0
        )
        // A synthetic MOVE at raw finger coordinates, after the synthetic DOWN sent in
        // completeDragTransition.
        pieceView.dispatchTouchEvent(moveEvent)
        moveEvent.recycle()
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Only clears fields; it neither removes a PieceView from the container nor unregisters
        // this listener from the RecyclerView.
        resetDragState()
        LogUtil2.d(TAG, "PieceDragTouchListener destroyed")
    }

    /**
     * 手动恢复并重置拖拽状态（用于处理异常情况）
     */
    fun forceReset() {
        LogUtil2.d(TAG, "Force reset requested")
        // Restores the thumbnail and bean and removes any PieceView, the same as a release during
        // pre-drag.
        restoreAndCleanup()
    }

    /**
     * 是否处于拖拽流程中（预拖拽、转换或拖拽）
     */
    fun isDragging(): Boolean {
        // isTransitioned stays true for the whole animation, so this also returns true while the
        // piece is animating.
        return isPreDragging || isTransitioned || isDragging
    }

}
