/*
 * Serializable banner: an id, a picture URL and a link, both strings nullable.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class BannerVo : Serializable {
    var id: Long = 0L
    var picUrl: String? = null
    var link: String? = null
}
