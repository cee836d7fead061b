/*
 * Function objects that store a received token in ApiConstants.accessToken. The two shared
 * instances differ only in their variant, and both branches assign the value unchanged.
 */
package app.explore

import video.downloader.fastdownloader.download.api.ApiConstants

class TokenSetterCallback private constructor(private val variant: Int) : (String) -> Unit {

  override fun invoke(value: String) {
    when (variant) {
      0 -> {
        ApiConstants.accessToken = value
      }
      else -> {
        ApiConstants.accessToken = value
      }
    }
  }

  companion object {
    val tokenSetterDefault = TokenSetterCallback(0)

    val tokenSetterAlt = TokenSetterCallback(1)
  }
}
