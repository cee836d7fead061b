package app.json

/** The app's alert dialog and its builder are appcompat's. */
typealias AlertDialog2 = androidx.appcompat.app.AlertDialog
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
