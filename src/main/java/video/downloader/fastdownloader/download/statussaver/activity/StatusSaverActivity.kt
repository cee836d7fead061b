/*
 * Hosts the status saver screen and keeps, in its companion, the status list and selected index
 * that the viewer fragment reads and changes. onCreate checks that the fragment container exists,
 * builds the binding, sets the root as content and logs a creation event.
 */
package video.downloader.fastdownloader.download.statussaver.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.activity.result.contract.ActivityResultContracts
import app.handlers.BaseActivity
import androidx.viewbinding.ViewBindings
import android.view.View
import listeners.SimpleCompleteListener
import status.StatusItem
import screen.StatusViewBinding
import video.downloader.fastdownloader.download.R

class StatusSaverActivity : BaseActivity() {
    lateinit var binding: StatusViewBinding
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the result API requires.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        SimpleCompleteListener(2)
    )

    companion object {
        // Lives in the companion, so it outlives any one activity instance; the viewer pages
        // through it by index and removes entries on delete.
        val statusList = ArrayList<StatusItem>()
        // -1 means no status is selected: the viewer skips positioning its pager while it is -1
        // and sets it back to -1 when the list is emptied.
        var selectedPosition = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_status_saver, null, false)
        val layout = view as ConstraintLayout
        if ((ViewBindings.findChildViewById<View>(view, 2131363757) as FragmentContainerView?) == null) {
            val resourceName = view.resources.getResourceName(2131363757)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = StatusViewBinding(layout, 28)
        // The root passed here is the same layout the binding was built from.
        setContentView(layout)
        logEvent("status_saver_on_create")
    }
}
