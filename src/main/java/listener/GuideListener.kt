package listener

/** The answer in the "how do you like it" guide. */
interface GuideListener {
    fun onGoodFeeling()
    fun onOtherFeeling()
}

/** The guide's answer as the main screen handles it: a good feeling asks for a rating, any other thanks. */
interface GuideDialogListener : GuideListener {
    fun showScoreDialog()
    fun showGuideToast()
    override fun onGoodFeeling() = showScoreDialog()
    override fun onOtherFeeling() = showGuideToast()
}
