/*
 * Request for AppService.checkUpdate, holding the client's version code and its platform type.
 */
package com.zenrivo.novel.server.api.query

class CheckUpdateQuery {

    /**
     * Values for systemType: 0 for Android, 1 for iOS.
     */
    companion object {
        const val SYSTEM_ANDROID = 0
        const val SYSTEM_iOS = 1
    }

    var versionCode: String? = null

    var systemType: Int? = null

    override fun toString(): String {
        return "CheckUpdateQuery(versionCode=$versionCode, systemType=$systemType)"
    }


}
