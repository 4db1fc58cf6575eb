package config

import app.net.ApiClient

/**
 * Server paths the homepage items are built on. Both are read from ApiClient on each use, so a
 * changed base url is followed.
 */
object PathConstants {
    /** Root for relative resource paths, such as homepage icons. */
    val ROOT: String
        get() = ApiClient.baseUrl

    /** Domain the item web pages are opened on. */
    val domain: String
        get() = ApiClient.baseUrl
}
