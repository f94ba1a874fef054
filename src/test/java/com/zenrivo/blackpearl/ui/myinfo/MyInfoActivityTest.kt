/*
 * Robolectric tests of MyInfoActivity, which edits the user's name and avatar. setUp signs in on
 * the reset server, saves the token and inserts a local user row built from the server's name and
 * portrait. The helpers follow the screen's flow: choose() opens the picker dialog and taps an
 * option; pickFromGallery() answers the pick with a media Uri; crop() answers the crop intent by
 * writing a PNG through its output Uri; save() submits a name and waits for the toast. crop()
 * takes the next started-for-result intent, so it must follow a pick or a capture.
 */
package com.zenrivo.blackpearl.ui.myinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.widget.EditText
import com.zenrivo.baselib.net.TokenStore
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.ServerTest
import com.zenrivo.blackpearl.TestServer
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.persistence.User
import com.zenrivo.blackpearl.ui.all
import com.zenrivo.blackpearl.ui.click
import com.zenrivo.blackpearl.ui.io
import com.zenrivo.blackpearl.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class MyInfoActivityTest : ServerTest() {
    private val server = TestServer.server
    private lateinit var token: String

    @Before
    fun signIn() {
        server.reset()
        token = server.signIn("facebook", "1001")
        TokenStore.saveToken(RuntimeEnvironment.getApplication(), token)
        val u = server.user(token)
        // The local row uses id 1, matching the avatar/1- path the upload is checked against
        // below.
        io { BPDatabase.database.userDao().insert(User(1, u["name"] as String, u["portrait"] as String, "female")) }
        // FileProvider keeps the first folder it maps; each test here has a new external folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun open(): MyInfoActivity {
        val activity = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        // The name field fills in asynchronously.
        waitFor { name(activity).text.isNotEmpty() }
        return activity
    }

    /**
     * The screen holds exactly one EditText, the name field.
     */
    private fun name(activity: Activity) = activity.window.decorView.all<EditText>().single()

    /**
     * Robolectric records a permission request as a started activity with this action.
     */
    private val askAction = "android.content.pm.action.REQUEST_PERMISSIONS"

    /**
     * Drains every started intent and keeps only the actions, so each call consumes them.
     */
    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity?.action }.toList()

    // Opens the chooser from the avatar and taps the option with this label.
    private fun choose(activity: MyInfoActivity, option: Int) {
        // Opens the chooser directly, without a tap on the avatar.
        activity.showAvatarPicker()
        // Runs the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().window!!.decorView.click(activity.getString(option))
    }

    // Answers the crop the screen started with a picture, as the crop app (another app) would:
    // through the output Uri granted to it.
    private fun crop(activity: MyInfoActivity, picture: Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)) {
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        val out = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri also sits in clipData, which the write grant below applies to.
        assertEquals(out, crop.intent.clipData!!.getItemAt(0).uri)
        assertTrue(crop.intent.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        // Writes through the content resolver, as the crop app would with the grant.
        activity.contentResolver.openOutputStream(out)!!.use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // An empty result intent: the screen must read the picture from its own output Uri.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
    }

    private fun pickFromGallery(activity: MyInfoActivity) {
        choose(activity, R.string.choose_from_gallery)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A gallery answer with a fixed media Uri.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
    }

    private fun save(activity: MyInfoActivity, text: String) {
        name(activity).setText(text)
        activity.submitUserInfo()
        // The toast appears only after the server has answered the save.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        ShadowLooper.idleMainLooper() // the shared toast takes its new text on the main looper
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics mode, where decoding the picture reads the file's descriptor
    fun savesANewNameAndAPictureFromTheGallery() {
        val activity = open()
        assertEquals("Alice Reed", name(activity).text.toString())
        choose(activity, R.string.choose_from_gallery)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        crop(activity)
        save(activity, "Alicia")
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
        assertEquals("Alicia", server.user(token)["name"])
        // The uploaded avatar's path carries user id 1.
        assertTrue((server.user(token)["portrait"] as String).contains("avatar/1-"))
        // The local user row updates after the server does.
        waitFor { io { BPDatabase.database.userDao().getUser()!! }.name == "Alicia" }
        assertEquals(server.user(token)["portrait"], io { BPDatabase.database.userDao().getUser()!! }.portrait)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureOverTheLimitEvenAtTheLowestQualityIsSaved() {
        val activity = open()
        pickFromGallery(activity)
        // Seeded random pixels with full alpha barely compress, so this 3000 by 3000 PNG is large,
        // which is the case this test needs.
        val noise = Random(7).let { r -> IntArray(3000 * 3000) { r.nextInt() or (0xff shl 24) } }
        crop(activity, Bitmap.createBitmap(noise, 3000, 3000, Bitmap.Config.ARGB_8888))
        save(activity, "Alicia")
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
        assertTrue((server.user(token)["portrait"] as String).contains("avatar/1-"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCancelledSecondCropKeepsTheFirstPicture() {
        val activity = open()
        pickFromGallery(activity)
        crop(activity)
        pickFromGallery(activity)
        // The second pick has started a second crop; that crop is now cancelled.
        val second = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_CANCELED, null)
        save(activity, "Alicia")
        assertEquals(activity.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
        // The first crop's picture is still uploaded.
        assertTrue((server.user(token)["portrait"] as String).contains("avatar/1-"))
    }

    @Test
    fun theCameraOpensOnlyAfterItsPermission() {
        val activity = open()
        choose(activity, R.string.take_photo)
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions.single())
        // Only the permission request has started; the camera waits for the grant.
        assertEquals(listOf(askAction), started(activity))
        // The grant is recorded first, then the result is delivered as the system would.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.freenovel.en.fileprovider", photo.authority)
        // A null result: the camera writes its photo to the output Uri itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        // A successful capture leads into the same crop step.
        crop(activity)
    }

    @Test
    fun aRefusedCameraPermissionOpensNothing() {
        val activity = open()
        choose(activity, R.string.take_photo)
        val ask = shadowOf(activity).lastRequestedPermission
        // This also drains the request intent, so the list below shows only what the denial
        // started.
        assertEquals(listOf(askAction), started(activity))
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // After a denial nothing new is started.
        assertEquals(emptyList<String>(), started(activity))
    }

    @Test
    fun anEmptyNameKeepsTheOldOne() {
        // The save with an empty name leaves the server's name as it was.
        save(open(), "")
        assertEquals("Alice Reed", server.user(token)["name"])
    }

    @Test
    fun anotherUsersNameIsRefused() {
        val activity = open()
        save(activity, "Ben Ortiz")
        // A name another user already has is refused, and the old name stays on the server.
        assertEquals(activity.getString(R.string.modify_failed), ShadowToast.getTextOfLatestToast())
        assertEquals("Alice Reed", server.user(token)["name"])
    }
}
