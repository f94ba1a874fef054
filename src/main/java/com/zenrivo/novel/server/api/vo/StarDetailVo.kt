/*
 * Open, serializable star entry with content, star count and creation time.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

open class StarDetailVo : Serializable {

    var content: String? = null

    var stars: Int? = null

    var createdAt: Long? = null


}
