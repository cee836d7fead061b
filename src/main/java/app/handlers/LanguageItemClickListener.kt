/*
 * Handles a click in the language list by storing the clicked position on LanguageActivity,
 * marking a selection as pending and unchecking the currentLanguage view; the row id j is ignored.
 */
package app.handlers

import android.view.View
import android.widget.AdapterView
import video.downloader.fastdownloader.download.activities.LanguageActivity

class LanguageItemClickListener(
    val self: LanguageActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        j: Long
    ) {
        self.selectedIndex = i
        self.selectionPending = true
        val checkedView = self.binding.currentLanguage
        checkedView.isChecked = false
    }
}
