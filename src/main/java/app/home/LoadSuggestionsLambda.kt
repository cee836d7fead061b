/*
 * Refreshes the fragment's list task by handing it a new, empty ArrayList.
 */
package app.home

import java.util.ArrayList

class LoadSuggestionsLambda(private val fragment: BrowserFragment) {
    suspend fun run() {
        fragment.runListTask(ArrayList())
    }
}
