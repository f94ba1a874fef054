/*
 * Requests the seed config for a package and seed id. The query becomes a fresh request's param,
 * RequestHandler executes the call under that request's reqId, and the callback gets the config or
 * a SeedError wrapping the failure.
 */
package com.zenrivo.seedsdk.repo

import com.zenrivo.baselib2.crypto.RequestFactory
import com.zenrivo.baselib2.crypto.RequestHandler
import com.zenrivo.baselib2.network.RetrofitFactory
import com.zenrivo.seedsdk.model.SeedConfig
import com.zenrivo.seedsdk.model.SeedError
import com.zenrivo.seedsdk.model.SeedQuery

class SeedRepo : BaseRepo() {

    fun requestSeedConfig(packageName: String, seedId: Int, callback: SeedCallback<SeedConfig>) {
        val request = RequestFactory.newRequest<SeedQuery>()
        request.param = SeedQuery(packageName, seedId)
        RequestHandler.executeRequest(RetrofitFactory.create(SeedService::class.java).getSeedConfig(request), request.reqId)
                .subscribe({ callback.onSuccess(it) }, { callback.onError(SeedError(it)) })
    }
}
