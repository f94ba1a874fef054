package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class CheckAwardVo : Serializable {
    var days: Int? = null
    var status: Int? = null

    /**
     * Nests further CheckAwardVo entries; the accessor only stores and returns the list.
     */
    var checklist: List<CheckAwardVo>? = null
        get() = field
        set(checklist) {
            field = checklist
        }

    override fun toString(): String {
        return "CheckinVo(days=$days, state=$status)"
    }

}
