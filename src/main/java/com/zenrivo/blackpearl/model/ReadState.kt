package com.zenrivo.blackpearl.model

import com.zenrivo.novel.server.api.vo.NovelVo

/**
 * What the reader last asked for (a book from its start, or a chapter at a position), so that a
 * failed request can be repeated.
 */
class ReadState {
    companion object {
        const val TYPE_NOVEL = 1
        const val TYPE_CHAPTER = 2
    }

    var type = 0
    var novel: NovelVo? = null
    var chapterId = 0L
    var pos = 0L
}
