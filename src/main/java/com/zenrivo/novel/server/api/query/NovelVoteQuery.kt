/*
 * Body of NovelService.voteNovel: the id of the novel voted on and the star count given.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

class NovelVoteQuery : Serializable {

    var novelId: Long? = null

    var stars: Int? = null

    override fun toString(): String {
        return "NovelVoteQuery(novelId=$novelId, stars=$stars)"
    }

}
