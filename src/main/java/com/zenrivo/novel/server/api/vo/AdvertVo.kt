package com.zenrivo.novel.server.api.vo

import java.io.Serializable

/**
 * An ad slot: timing is the reload interval in seconds, frequency the chapters between in-page ads.
 */
class AdvertVo : Serializable {
    var id: Long = 0L
    var placementId: String? = null
    var timing: Int? = null
    var frequency: Int? = null
}
