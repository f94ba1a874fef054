package com.zenrivo.blackpearl.persistence

/**
 * 搜索历史记录
 */
data class SearchHistory(
        var id: Long? = null,
        val content: String,
        val lastTime: Long,
        var hitCount: Long? = null,
        var owner: Long? = 0L
)
