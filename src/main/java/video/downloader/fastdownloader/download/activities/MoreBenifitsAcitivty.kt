/*
 * Shows one static layout and does nothing beyond setting it as the content view.
 */
package video.downloader.fastdownloader.download.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import video.downloader.fastdownloader.download.R

class MoreBenifitsAcitivty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_benifits_acitivty)
    }
}
