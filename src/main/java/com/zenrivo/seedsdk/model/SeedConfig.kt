package com.zenrivo.seedsdk.model

/**
 * The app the seed server promotes, and how to get it: downloadType 1 = app store, 2 = download the APK, 3 = web page.
 */
class SeedConfig {

    var packageName: String? = null

    var downloadType: Int? = null

    var appPlayUrl: String? = null

    var browserUrl: String? = null

    var apkUrl: String? = null

    /**
     * Seconds the APK download may take before the dialog is shown anyway.
     */
    var timeOut: Int = 0
}
