package listener

/** A painting animation moved on a frame. */
fun interface PaintAnimListener {
    fun onUpdate()
}
