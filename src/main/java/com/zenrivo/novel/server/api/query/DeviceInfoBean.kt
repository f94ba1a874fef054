/*
 * Device and app details in mutable fields: the strings default to null, versionCode and osType to
 * 0.
 */
package com.zenrivo.novel.server.api.query

class DeviceInfoBean {
    var androidVersion: String? = null
    var appVersion: String? = null
    var channelId: String? = null
    var deviceName: String? = null
    var iccId: String? = null
    var imei: String? = null
    var imsi: String? = null
    var versionCode: Int = 0
    var osType: Int = 0
}
