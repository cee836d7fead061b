package app.permission

import com.nabinbhandari.android.permissions.Permissions

/**
 * Texts of the permission request's dialogs, under the names the download screens set them by:
 * the rationale title, the settings dialog's title and message, and its button.
 */
class PermissionDialogConfig : Permissions.Options() {
    var title: String
        get() = rationaleDialogTitle
        set(value) { rationaleDialogTitle = value }
    var rationaleTitle by ::title
    var dialogTitle by ::title

    var settingsTitle: String
        get() = settingsDialogTitle
        set(value) { settingsDialogTitle = value }
    var subtitle by ::settingsTitle
    var header by ::settingsTitle
    var deniedTitle by ::settingsTitle

    var message: String
        get() = settingsDialogMessage
        set(value) { settingsDialogMessage = value }
    var rationaleMessage by ::message
    var settingsMessage by ::message

    var buttonText: String
        get() = settingsText
        set(value) { settingsText = value }
}
