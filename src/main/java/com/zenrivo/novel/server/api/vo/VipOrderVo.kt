/*
 * Serializable VIP order; grossAmount is a nullable Int starting at zero.
 */
package com.zenrivo.novel.server.api.vo

import java.io.Serializable

class VipOrderVo : Serializable {

    var orderId: String? = null

    var grossAmount: Int? = 0



}
