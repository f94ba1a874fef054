package com.zenrivo.blackpearl.persistence

/**
 * history
 */
data class History(
        val id: Long,
        val name: String?,
        val authorName: String?,
        val typeName: String?,
        val brief: String?,
        val coverUrl: String?,
        val lastTime: Long,
        var lastPos: ChapterRecord? = null,
        val wordCount: Long,
        var owner: Long? = 0L
)
