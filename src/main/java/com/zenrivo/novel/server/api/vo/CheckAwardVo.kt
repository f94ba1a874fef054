/*
 * Serializable check-in award record with days, status and a nested list.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class CheckAwardVo : Serializable {
    var days: Int? = null
    var status: Int? = null

    /**
     * Nests further CheckAwardVo entries.
     */
    var checklist: List<CheckAwardVo>? = null

    /**
     * Prints only days and status, labelled CheckinVo, with status shown as state.
     */
    override fun toString(): String {
        return "CheckinVo(days=$days, state=$status)"
    }

}
