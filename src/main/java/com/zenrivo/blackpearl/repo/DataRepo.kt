/*
 * Sends one user action event to the server and ignores the outcome.
 */
package com.zenrivo.blackpearl.repo

import com.zenrivo.baselib.net.RetrofitManager
import com.zenrivo.baselib.util.RequestFactory
import com.zenrivo.novel.server.api.query.ActionEventQuery
import com.zenrivo.novel.server.api.service.DataService

class DataRepo : ApiCallback() {
    private val service = RetrofitManager.create(DataService::class.java)

    /** Reports one event; the answer is not needed. */
    fun reportActionEvents(query: ActionEventQuery) {
        val bean = RequestFactory.newRequestBean<ActionEventQuery>()
        bean.param = query
        // The null callback means a failure is dropped without notice; the call still joins the
        // disposables that clean() clears.
        executeVoid("data/actionEvent", bean.reqId, service.actionEvent(bean), null)
    }
}
