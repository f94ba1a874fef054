package com.zenrivo.blackpearl

import com.zenrivo.stub.server.NovelServer

/**
 * The novel server stand-in, started once per test run on a free loopback port; the app reaches
 * it through the "novel.api.url" setting. Call start() from a @BeforeClass, before the app is made.
 */
object TestServer {
    val server = NovelServer()
    private var url: String? = null

    @JvmStatic
    fun start(): NovelServer {
        if (url == null) {
            url = server.start(0)
            System.setProperty("novel.api.url", url)
        }
        server.reset()
        return server
    }
}
