package com.zenrivo.blackpearl

import android.app.Application
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.util.AppData
import com.zenrivo.stub.server.NovelServer
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment

/**
 * The novel server stand-in, started once per test run on a free loopback port; the app reaches
 * it through the "novel.api.url" setting. Call start() from a @BeforeClass, before the app is made.
 * Each Robolectric sandbox (one per graphics mode) holds its own copy of this object and server,
 * so start() points the setting at this copy's server each time.
 */
object TestServer {
    val server = NovelServer()
    private var url: String? = null

    @JvmStatic
    fun start(): NovelServer {
        if (url == null) url = server.start(0)
        System.setProperty("novel.api.url", url)
        server.reset()
        return server
    }
}

/** A test whose app talks to the server stand-in: starts it before the class's first app is made. */
abstract class ServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }
}

/** A test signed in as Alice (facebook 1001) on a fresh server, with an empty shelf cache. */
abstract class SignedInTest : ServerTest() {
    protected val app: Application = RuntimeEnvironment.getApplication()
    protected val server = TestServer.server
    protected lateinit var token: String

    @Before
    fun signIn() {
        server.reset()
        AppData.novelList.clear()
        token = server.signIn("facebook", "1001")
        TokenStore.saveToken(app, token)
    }

    @After
    fun signOut() {
        TokenStore.clearToken(app)
        AppData.novelList.clear()
    }
}
