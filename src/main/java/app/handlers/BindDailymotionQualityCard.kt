/*
 * Configures one quality row on the DailymotionPlayer screen. It picks the row's icon from the
 * selected flag and attaches a CardSelectClickListener; the listener's variant decides whether a
 * later click sets or clears showFlag.
 */
package app.handlers

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import app.model.BindingHolder
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * binding.first must be a MaterialCardView and binding.second an ImageView, or the casts throw;
 * the DailymotionPlayer is passed on as the listener's Context.
 */
suspend fun bindDailymotionQualityCard(selected: Ref.BooleanRef, videoData: VideoApiData, index: Int, showFlag: Ref.BooleanRef, binding: BindingHolder, selectedText: Ref.ObjectRef<String>, selectedUrl: Ref.ObjectRef<String>, urls: VideoUrls, currentCard: Ref.ObjectRef<MaterialCardView?>, currentTitle: Ref.ObjectRef<TextView?>, currentQuality: Ref.ObjectRef<TextView?>, binder: DailymotionPlayer)
{
    // selected is only read here, while showFlag is the holder that this function and the listener
    // write.
    if (selected.element)
    {
        // For example, with three URLs only the call for index 0 raises the flag, and with a
        // single URL every call does.
        if (videoData.video_urls.size == 1 || index == 0)
        {
            showFlag.element = true
        }
        (binding.second as ImageView).setImageResource(2131231020)
        (binding.first as MaterialCardView).setOnClickListener(CardSelectClickListener(showFlag, selectedText, binding, selectedUrl, urls, currentCard, currentTitle, currentQuality, binder,0))
    }
    else
    {
        (binding.second as ImageView).setImageResource(2131231425)
        (binding.first as MaterialCardView).setOnClickListener(CardSelectClickListener(showFlag, selectedText, binding, selectedUrl, urls, currentCard, currentTitle, currentQuality, binder,1))

    }
}
