/*
 * Models one profile as an immutable data class holding text and business contact details, account
 * flags, picture URLs, and nested edge objects for follower counts, followed accounts and two
 * media timelines. Every property is non-nullable and has no default, so construction must supply
 * all of them.
 */
package video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels

import androidx.annotation.Keep

@Keep
data class User (

    val ai_agent_type : String,
    val biography : String,
    val bio_links : List<Bio_links>,
    val country_block : Boolean,
    val eimu_id : String,
    val external_url : String,
    val edge_followed_by : Edge_followed_by,
    val fbid : String,
    val edge_follow : Edge_follow,
    val full_name : String,
    val id : String,
    val is_business_account : Boolean,
    val is_professional_account : Boolean,
    val is_joined_recently : Boolean,
    val business_address_json : String,
    val business_contact_method : String,
    val business_email : String,
    val business_phone_number : String,
    val business_category_name : String,
    val overall_category_name : String,
    val category_name : String,
    val is_private : Boolean,
    val is_verified : Boolean,
    val is_verified_by_mv4b : Boolean,
    val profile_pic_url : String,
    val profile_pic_url_hd : String,
    val username : String,
    val connected_fb_page : String,
    val edge_felix_video_timeline : Edge_felix_video_timeline,
    val edge_owner_to_timeline_media : Edge_owner_to_timeline_media,
)
