package com.zenrivo.blackpearl.model

import com.zenrivo.novel.server.api.vo.ChapterVo

/** A fetched chapter with its text, as the reader keeps it for reuse. */
class CachedChapter {
    var content: String? = null
    var chapter: ChapterVo? = null
}
