package app.config2

/** How much of the device's media the app may read (see AppUtils.getMediaPermissionState). */
enum class AccessLevel { Full, Partial, Denied }
