package com.zenrivo.novel.server.api.vo

import java.io.Serializable

/**
 * type: 1 three across, 2 three down, 3 six.
 */
class FloorVo : Serializable {
    var id: Long? = null
    var name: String? = null
    var type: Int = 0
    var recommendList: List<RecommendVo>? = null
}
