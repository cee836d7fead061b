package app.media3

import android.view.View

/**
 * Slides the player's feature labels in and out: show makes the view visible and slides it up
 * into place, hide slides it down and leaves it INVISIBLE (ViewAnimationListener mode 0).
 */
object ViewAnimation {
    fun show(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.translationY = view.height.toFloat()
        view.animate().translationY(0f).alpha(1f).setDuration(200).setListener(ViewAnimationListener(view, 1)).start()
    }

    fun hide(view: View) {
        view.animate().translationY(view.height.toFloat()).alpha(0f).setDuration(200).setListener(ViewAnimationListener(view, 0)).start()
    }
}
