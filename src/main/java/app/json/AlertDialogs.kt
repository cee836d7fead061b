package app.json

/** The app's alert dialog builder is appcompat's. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
