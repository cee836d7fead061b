/*
 * Empties and unfocuses both search inputs, hides the web view and passes an empty list to
 * runListTask.
 */
package app.home

suspend fun BrowserFragment.clearSearchFields() {
    binding.input.setText("")
    binding.input.clearFocus()
    binding.inputOne.setText("")
    binding.inputOne.clearFocus()
    this@clearSearchFields.setWebViewVisible(false)
    this@clearSearchFields.runListTask(mutableListOf())
}
