package com.zenrivo.novel.server.api.vo

/**
 * A novel on a floor; id is the novel, recommendId the recommendation.
 */
class RecommendVo : NovelVo() {
    var recommendId: Long = 0L
}
