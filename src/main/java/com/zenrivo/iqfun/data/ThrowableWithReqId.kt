package com.zenrivo.iqfun.data

/**
 *
 * Throwable with reqId
 *
 * **Remark**：用来携带reqId的Throwable，使其便于entry实体使用
 */
class ThrowableWithReqId(
    /**
     * throwable
     */
    var throwable: Throwable?,
    /**
     * 请求id
     */
    var reqId: String?,
    /**
     * api
     */
    var api: String?
)
