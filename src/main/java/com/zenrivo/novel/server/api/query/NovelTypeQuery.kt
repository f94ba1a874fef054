/*
 * Filter built from a novel category code and a type id. Both are nullable, and unlike most query
 * beans here it is not Serializable.
 */
package com.zenrivo.novel.server.api.query

class NovelTypeQuery {

    /**
     * 小说分类
     */
    var category: Int? = null

    /**
     * typeId
     */
    var typeId: Long? = null

    override fun toString(): String {
        return "NovelTypeQuery(category=$category, typeId=$typeId)"
    }
}
