package listener

/** A free-paint colour was picked. */
fun interface FreeColorListener {
    fun onColorSelected(color: Int)
}
