package app.intro

/**
 * One page of the how-to pager (HowToUseActivity): a title, a description and the page's image. A null entry in the
 * pager's list stands for the native-ad page instead.
 */
data class IntroItem(val title: String, val description: String, val iconRes: Int)
