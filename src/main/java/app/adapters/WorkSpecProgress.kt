/*
 * Pairs a WorkManager work-spec id with its progress Data.
 */
package app.adapters

import androidx.work.Data

class WorkSpecProgress(@JvmField val workSpecId: String, @JvmField val progress: Data) {
}
