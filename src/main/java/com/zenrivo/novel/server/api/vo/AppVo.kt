/*
 * Serializable wrapper carrying a nullable list of AdvertVo entries, printed by toString.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class AppVo : Serializable {

    var adverInfoList: List<AdvertVo>? = null

    override fun toString(): String {
        return "AppVo(adverInfoList=$adverInfoList)"
    }


}
