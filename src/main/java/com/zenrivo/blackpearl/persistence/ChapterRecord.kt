package com.zenrivo.blackpearl.persistence

import android.arch.persistence.room.TypeConverter
import com.squareup.moshi.Moshi
import com.zenrivo.novel.server.api.vo.ChapterVo

/**
 * A chapter with the reading position in it, kept as JSON in a TEXT column.
 */
class ChapterRecord : ChapterVo() {
    var lastPos: Long? = null
}

class ChapterRecordConverter {
    private val adapter = Moshi.Builder().build().adapter(ChapterRecord::class.java)

    @TypeConverter
    fun fromText(text: String?): ChapterRecord? = text?.let { adapter.fromJson(it) }

    @TypeConverter
    fun toText(record: ChapterRecord?): String? = record?.let { adapter.toJson(it) }
}
