/*
 * Acts as a no-argument callback that records the intro as shown and replaces the current screen
 * with the main activity. Every value of switchClass, including values outside 0 to 4, runs the
 * same three steps, so the selector never changes the outcome. The flag is written through the
 * activity's saveValue before MainActivity starts. finish() then closes the intro screen.
 */
package app.handlers

import android.content.Intent
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Marks the intro as shown and moves on to the main screen.
 */
class IntroFinishLambda(private val activity: HowToUseActivity, private val switchClass: Int) : () -> Unit {
        override fun invoke() {
            when (switchClass) {
                0     -> {
                        // The flag is stored first, so it is already set by the time finish() ends
                        // this activity.
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        // Finishing after startActivity keeps the intro off the back stack, so
                        // pressing back from the main screen does not return here.
                        activity.finish()
                        return
                }
                1     -> {
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return
                }
                2     -> {
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return
                }
                3     -> {
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return
                }
                4     -> {
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        val intent = Intent(activity, MainActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                        return
                }
                else  -> {
        // Same steps as the numbered cases.
        activity.saveValue.putBoolean("showIntroScreen", true)
        val intent = Intent(activity, MainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
        return
                }
            }
        }
}
