/*
 * Supplies fifteen shared one-argument callbacks that differ only by an index: indexes 0 and 1
 * store the received string as ApiConstants.accessToken, indexes 12 and 14 clear
 * MainActivity.isInitialized, and the other eleven only cast their argument to Boolean.
 */
package app.handlers

import video.downloader.fastdownloader.download.api.ApiConstants
import kotlin.jvm.internal.Lambda
import video.downloader.fastdownloader.download.activities.MainActivity

// The index picks which callback body this shared instance runs
class SettingCallback(arity: Int, @JvmField val index: Int) : Lambda<Unit>(arity), (Any?) -> Unit {
    /**
     * Each branch casts p1 first, so an argument of the wrong type, or null, throws before any
     * shared state is written; callers must pass a String to indexes 0 and 1 and a Boolean to
     * every other index.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // Indexes 0 and 1 run the same body, so both instances overwrite the one shared
                // token and the last call wins.
                ApiConstants.accessToken = p1 as String
            }

            1 -> {
                ApiConstants.accessToken = p1 as String
            }

            2 -> {
                // The cast is the branch's only effect: the Boolean is discarded, and a
                // non-Boolean argument fails with ClassCastException.
                p1 as Boolean
            }

            3 -> {
                p1 as Boolean
            }

            4 -> {
                p1 as Boolean
            }

            5 -> {
                p1 as Boolean
            }

            6 -> {
                p1 as Boolean
            }

            7 -> {
                p1 as Boolean
            }

            8 -> {
                p1 as Boolean
            }

            9 -> {
                p1 as Boolean
            }

            10 -> {
                p1 as Boolean
            }

            11 -> {
                p1 as Boolean
            }

            12 -> {
                p1 as Boolean
                // The Boolean's value is ignored, so passing true or false both clear the flag.
                MainActivity.isInitialized = false
            }

            13 -> {
                p1 as Boolean
            }

            else -> {
                // Index 14 (resetMainFlagSecond) lands here, as would any other unlisted index,
                // giving the same effect as index 12.
                p1 as Boolean
                MainActivity.isInitialized = false
            }
        }
    }

    companion object {
        /**
         * Each instance passes arity 1 to Lambda to match the single parameter of invoke, and as a
         * JvmField static one instance is reused by every caller.
         */
        @JvmField val setStringFirst = SettingCallback(1, 0)
        @JvmField val setStringSecond = SettingCallback(1, 1)
        @JvmField val ignoreFirst = SettingCallback(1, 2)
        @JvmField val ignoreSecond = SettingCallback(1, 3)
        @JvmField val ignoreThird = SettingCallback(1, 4)
        @JvmField val ignoreFourth = SettingCallback(1, 5)
        @JvmField val ignoreFifth = SettingCallback(1, 6)
        @JvmField val ignoreSixth = SettingCallback(1, 7)
        @JvmField val ignoreSeventh = SettingCallback(1, 8)
        @JvmField val ignoreEighth = SettingCallback(1, 9)
        @JvmField val ignoreNinth = SettingCallback(1, 10)
        @JvmField val ignoreTenth = SettingCallback(1, 11)
        @JvmField val resetMainFlag = SettingCallback(1, 12)
        @JvmField val ignoreEleventh = SettingCallback(1, 13)
        @JvmField val resetMainFlagSecond = SettingCallback(1, 14)
    }
}
