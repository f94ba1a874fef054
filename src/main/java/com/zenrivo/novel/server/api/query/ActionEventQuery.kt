/*
 * Carries one user-action event to report: an action code plus an optional associated id, string
 * value and number. All four fields are nullable and mutable, so callers fill only what a given
 * event needs. DataService.actionEvent sends one of these wrapped in a RequestBean.
 */
package com.zenrivo.novel.server.api.query

import java.io.Serializable

class ActionEventQuery : Serializable {

    /**
     * action事件类型
     */
    var action: String? = null

    /**
     * 关联id
     */
    var associatedId: Long? = null

    /**
     * 值
     */
    var value: String? = null

    /**
     * number
     */
    var number: Long? = null

    /**
     * Codes for the action field. These literal strings are what gets sent, so renaming one
     * changes what the server receives.
     */
    companion object {
        /**
         * 推荐位点击
         */
        const val ACTION_EVENT_RECOMMENT_CLICK = "recomment_click"

        /**
         * 小说点击
         */
        const val ACTION_EVENT_NOVEL_CLICK = "novel_click"

        /**
         * 章节点击
         */
        const val ACTION_EVENT_CHAPTER_CLICK = "chapter_click"

        /**
         * banner点击
         */
        const val ACTION_EVENT_BANNER_CLICK = "banner_click"

        /**
         * novel index 浏览的内容
         */
        const val ACTION_EVENT_ELASTIC_SEARCH = "elastic_search"

        /**
         * 用户阅读的小说
         */
        const val ACTION_EVENT_NOVEL_READ_USER = "novel_read_user"

        /**
         * 小说订阅
         */
        const val ACTION_EVENT_NOVEL_SUBSCRIBE = "novel_subscription"

        /**
         * 小说评论
         */
        const val ACTION_EVENT_NOVEL_COMMIT = "novel_commit"

        /**
         * 关键词搜索
         */
        const val ACTION_EVENT_NOVEL_KEY_SEARCH = "novel_key_search"

        /**
         * 楼层位置 点击统计
         */
        const val ACTION_EVENT_FLOOR_LOCATION_CLICK = "floor_location_click"

        /**
         * banner位置 点击统计
         */
        const val ACTION_EVENT_BANNER_LOCATION_CLICK = "banner_location_click"
    }

    /**
     * Prints every field, with unset ones shown as null, for logging.
     */
    override fun toString(): String {
        return "ActionEventQuery(action=$action, associatedId=$associatedId, value=$value, number=$number)"
    }

}
