/*
 * Serializable check-in state; toString leaves out checkinSeven and starList and prints status
 * under the name state.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class CheckinVo : Serializable {

    var days: Int? = null
    var status: Int? = null

    var checkinSeven = false

    var starList: List<Int>? = null


    override fun toString(): String {
        return "CheckinVo(days=$days, state=$status)"
    }


}
