package app.home

class ScrapeLaunchCoroutine(
    private val browserFragment: BrowserFragment,
    private val videoUrl: String
) : SuspendFun {

    /**
     * Only launches CreateImageVideoJob with the fragment and URL, then returns.
     */
    override suspend fun run() {
        Ca.L.A(
            this,
            Ha.q_2.a,
            CreateImageVideoJob(browserFragment, videoUrl)
        )
    }
}
