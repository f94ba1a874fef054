/*
 * Makes real repository calls against a JDK HttpServer on a free loopback port and checks both
 * what the server receives and what the callback gets. The handler runs on the server's own
 * threads, so what it records goes into volatile fields. Its answer comes from reply, given the
 * reqId found in the request body. await lets the main looper run until the callback fires and
 * records whether it fired on the main thread.
 */
package com.zenrivo.blackpearl.repo

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zenrivo.baselib.AppConfig
import com.zenrivo.baselib.error.ApiException
import com.zenrivo.baselib.error.AuthorizeException
import com.zenrivo.baselib.error.ReqIdMatchException
import com.zenrivo.baselib.net.HttpClients
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.iqfun.base.login.LoginHelper
import com.zenrivo.iqfun.data.ThrowableWithReqId
import com.zenrivo.novel.server.api.vo.BannerVo
import com.zenrivo.novel.server.api.vo.ChapterVo
import com.zenrivo.novel.server.api.vo.NovelVo
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Repository → Retrofit → RequestHelper → a loopback server, and back on the main thread. */
@RunWith(RobolectricTestRunner::class)
class RequestPathTest {
    private class Reply(val status: Int, val body: String, val token: String? = null)
    private class Outcome(val result: Any?, val error: Throwable?, val onMain: Boolean)

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String
    @Volatile private var path = ""
    @Volatile private var body = ""
    @Volatile private var sentToken: String? = null
    /**
     * The default echoes the request's reqId with code 0 and no result, enough for endpoints with
     * a Void result; tests replace it as needed.
     */
    private var reply: (reqId: String?) -> Reply = { Reply(200, """{"reqId":"$it","code":0,"message":"ok"}""") }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            path = exchange.requestURI.path
            body = exchange.requestBody.reader().readText()
            sentToken = exchange.requestHeaders.getFirst("X-Auth-Token")
            // The reqId is found in the raw JSON by pattern; without one the reply gets null.
            val r = reply(Regex("\"reqId\":\"([^\"]+)\"").find(body)?.groupValues?.get(1))
            r.token?.let { exchange.responseHeaders.add("X-Auth-Token", it) }
            val bytes = r.body.toByteArray()
            exchange.sendResponseHeaders(r.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        AppConfig.Builder(app, baseUrl, baseUrl).setAppKey("0123456789abcdef").build().init()
        // Without this a token saved by an earlier test would be sent in X-Auth-Token.
        TokenStore.clearToken(app)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Fails with a null-pointer error if neither callback has run within five seconds, since
     * outcome is then still null.
     */
    private fun <T> await(call: (ApiCallback.ResultCallback<T>) -> Unit): Outcome {
        var outcome: Outcome? = null
        call(object : ApiCallback.ResultCallback<T> {
            override fun onSuccess(result: T) {
                outcome = Outcome(result, null, Looper.myLooper() == Looper.getMainLooper())
            }

            override fun onError(error: ThrowableWithReqId) {
                outcome = Outcome(null, error.throwable, Looper.myLooper() == Looper.getMainLooper())
            }
        })
        val deadline = System.currentTimeMillis() + 5000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            // The callbacks are posted to the main looper, which Robolectric runs only when idled
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome!!
    }

    @Test
    fun resultComesBackOnMainThread() {
        reply = { Reply(200, """{"reqId":"$it","code":0,"message":"ok","result":[{"id":5,"novelId":7,"name":"One"}]}""") }
        val outcome = await<List<ChapterVo>> { NovelRepo().getChapters(7L, "DESC", 2, it) }
        @Suppress("UNCHECKED_CAST")
        assertEquals("One", (outcome.result as List<ChapterVo>)[0].name)
        assertTrue(outcome.onMain)
        assertEquals("/novel/getChapterList", path)
        // Page 2, sort DESC and the novel id come from the call, and size 30 is added on the way;
        // the checks look for fragments, so field order does not matter.
        for (part in listOf("\"page\":2", "\"size\":30", "\"param\":7", "\"sort\":\"DESC\"")) assertTrue(body, body.contains(part))
    }

    @Test
    fun voidEndpointSucceedsWithNull() {
        // The default reply has no result field, and a Void endpoint still counts as success.
        val outcome = await<Void> { BookshelfRepo().addBook(3L, it) }
        assertNull(outcome.error)
        assertEquals("/bookshelf/addBook", path)
    }

    @Test
    fun mismatchedReqIdIsAnError() {
        // The reply answers with reqId other whatever was sent, so the call fails although the
        // code is 0.
        reply = { Reply(200, """{"reqId":"other","code":0,"message":"ok","result":[]}""") }
        assertTrue(await<List<BannerVo>> { BannerRepo().getBanner(it) }.error is ReqIdMatchException)
    }

    @Test
    fun nonZeroCodeIsApiExceptionWithItsCode() {
        // The HTTP status is 200; only the body's nonzero code marks the failure.
        reply = { Reply(200, """{"reqId":"$it","code":100,"message":"the novel is off shelf"}""") }
        val error = await<NovelVo> { NovelRepo().getNovelById(9L, it) }.error
        assertEquals(100, (error as ApiException).code)
    }

    @Test
    fun http401IsAuthorizeFailure() {
        TokenStore.saveToken(app, "stale")
        // A 401 with an empty body fails as AuthorizeException.
        reply = { Reply(401, "") }
        val error = await<List<NovelVo>> { BookshelfRepo().getBooks(1, it) }.error
        assertTrue(error is AuthorizeException)
        // what ErrorHandler does with it
        LoginHelper.handleAuthorizeFailure(app, true)
        // Handling the failure clears the stored token and starts the login activity.
        assertNull(TokenStore.loadToken(app))
        assertEquals("com.zenrivo.blackpearl.ui.login.LoginActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun interceptorSendsStoredTokenAndSavesLoginToken() {
        TokenStore.saveToken(app, "t1")
        await<Void> { BookshelfRepo().addBook(1L, it) }
        assertEquals("t1", sentToken)

        // These calls skip the repositories and go straight through the shared OkHttp client. The
        // login reply's header token is stored, and after logout the stored token is null even
        // though that reply still carries t2.
        reply = { Reply(200, "{}", token = "t2") }
        val json = RequestBody.create(MediaType.parse("application/json"), "{}")
        HttpClients.getClient().newCall(Request.Builder().url(baseUrl + "appUser/login").post(json).build()).execute().close()
        assertEquals("t2", TokenStore.loadToken(app))
        HttpClients.getClient().newCall(Request.Builder().url(baseUrl + "appUser/logout").post(json).build()).execute().close()
        assertNull(TokenStore.loadToken(app))
    }
}
