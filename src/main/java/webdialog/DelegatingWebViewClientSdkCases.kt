// Moved aside from webdialog/DelegatingWebViewClient (unchanged lines, not compiled): the type-0 role of this
// R8-merged WebViewClient, the Facebook SDK's own WebDialog client (redirect parsing, progress dialog, error
// results). The app never creates DelegatingWebViewClient with a WebDialog; the SDK's hidden classes are not here.
package webdialog

import com.facebook.FacebookRequestError
import sdk.WebDialogErrorResult
import sdk.WebErrorResult

    /**
     * This sets type to 0, so a client built from a WebDialog takes the 0 branches below, and each
     * of them casts target back to WebDialog.
     */
    constructor(dialog: WebDialog) : this(dialog, 0)
// from override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            0 -> {
                // shouldOverride becomes true when the URL path is a dialog endpoint, with or
                // without a version segment: "/v12.0/dialog/oauth" and "/dialog/feed" match, but
                // "/login" does not. A null path leaves it false without reaching Pattern.matches.
                var shouldOverride = false
                val builder = StringBuilder()
                builder.append("Redirect URL: ")
                builder.append(url)
                val uri = Uri.parse(url)
                if (uri.path != null) {
                    shouldOverride = Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.path)
                }
                val dialog = target as WebDialog
                // url!! throws if the WebView passes null. Redirects to the dialog's redirect URL
                // are handled here and fall through to return true.
                if (url!!.startsWith(dialog.redirectUrl)) {
                    val bundle = dialog.parseParameters(url)
                    var parseInt = -1
                    // Each value takes the first key present: error, then error_type. The message
                    // tries error_msg, error_message and error_description in turn.
                    var error = bundle.getString("error")
                    if (error == null) {
                        error = bundle.getString("error_type")
                    }
                    var errorMessage = bundle.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_description")
                    }
                    val errorCode = bundle.getString("error_code")
                    // parseInt stays -1 when the code is missing, empty or not a number ("abc"
                    // gives -1, "190" gives 190), so -1 also stands for no code in the checks
                    // below.
                    if (errorCode != null && !PermissionCallback.isEmptyValue(errorCode)) {
                        try {
                            parseInt = errorCode.toInt()
                        } catch (e: NumberFormatException) {
                            parseInt = -1
                        }

                    }
                    // Success needs all three signals to be empty. listenerCalled lets onComplete
                    // fire at most once, and the dialog is dismissed only on that first call.
                    if (PermissionCallback.isEmptyValue(error) && PermissionCallback.isEmptyValue(errorMessage) && parseInt == -1) {
                        val listener = dialog.listener
                        if (listener != null && !dialog.listenerCalled) {
                            dialog.listenerCalled = true
                            listener.onComplete(bundle, null)
                            dialog.dismiss()
                        }
                    } else if (error == null || (error != "access_denied" && error != "OAuthAccessDeniedException")) {
                        // Among non-denial errors, code 4201 cancels the dialog instead of sending
                        // an error. Every other code, including -1 with an error text, goes to
                        // sendError.
                        if (parseInt == 4201) {
                            dialog.cancel()
                        } else {
                            val e = FacebookRequestError(parseInt, error, errorMessage)
                            dialog.sendError(WebDialogErrorResult(e, errorMessage))
                        }
                    } else {
                        // Here error is "access_denied" or "OAuthAccessDeniedException", which is
                        // handled as a cancel, not as an error.
                        dialog.cancel()
                    }
                } else if (url.startsWith("fbconnect://cancel")) {
                    dialog.cancel()
                } else {
                    // Dialog pages and URLs containing "touch" are left to result. Other links
                    // open in an outside app through ACTION_VIEW, and if no app can handle them,
                    // result is returned as well.
                    if (shouldOverride || url.contains("touch", false)) {
                        return result
                    }
                    try {
                        dialog.context.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(url)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        return result
                    }
                }
                // Returning true tells the WebView not to load the URL itself.
                return true
            }
// from override fun onPageFinished(view: WebView?, url: String?) {
            0 -> {
                super.onPageFinished(view, url)
                val dialog = target as WebDialog
                // The progress dialog is shown in onPageStarted and dismissed here, but only for
                // dialogs that are not inline. The content and close button appear and pageLoaded
                // is set in both cases.
                if (!dialog.isInline) {
                    val progressDialog = dialog.progressDialog
                    progressDialog?.dismiss()
                }
                dialog.backgroundView?.setBackgroundColor(Color.TRANSPARENT)
                dialog.contentView?.visibility = View.VISIBLE
                dialog.closeImage?.visibility = View.VISIBLE
                dialog.pageLoaded = true
                return
            }
// from override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            0 -> {
                val builder = StringBuilder()
                builder.append("Webview loading URL: ")
                builder.append(url)
                super.onPageStarted(view, url, favicon)
                val dialog = target as WebDialog
                if (!dialog.isInline) {
                    val progressDialog = dialog.progressDialog
                    progressDialog?.show()
                }
                return
            }
// from override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            0 -> {
                super.onReceivedSslError(view, handler, error)
                // Cancelling the handler stops the load. The error reaches the dialog as a
                // WebErrorResult with code -11 and no description or URL.
                handler?.cancel()
                val result = WebErrorResult(null, -11, null)
                val dialog = target as WebDialog
                dialog.sendError(result)
                return
            }
// from override fun onReceivedError(
            0 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The WebView's description, code and failing URL pass unchanged to the dialog's
                // sendError.
                val result = WebErrorResult(description, errorCode, failingUrl)
                val dialog = target as WebDialog
                dialog.sendError(result)
                return
            }
