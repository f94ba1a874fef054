/*
 * Lets the user edit their nickname and avatar and submit both through MyInfoViewModel. An avatar
 * comes from the gallery or the camera, goes to the system crop activity, and the cropped JPEG's
 * path is kept for upload. The three steps are linked through onActivityResult by request code.
 * The fields imageUri and cropImagePath carry state between steps: each is set just before its
 * activity starts and is read when that activity's result arrives. The current user, observed from
 * the local database, fills the form and the nickname hint.
 */
package com.zenrivo.blackpearl.ui.myinfo

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.orhanobut.logger.Logger
import com.zenrivo.blackpearl.R
import com.zenrivo.blackpearl.databinding.MyInfoActivityBinding
import com.zenrivo.blackpearl.persistence.BPDatabase
import com.zenrivo.blackpearl.ui.base.BaseActivity
import com.zenrivo.blackpearl.ui.customview.AvatarChooseDialog
import com.zenrivo.blackpearl.util.AndroidUtil
import com.zenrivo.blackpearl.util.ToastUtil
import com.zenrivo.blackpearl.util.image.ImageRequestFactory
import com.zenrivo.iqfun.util.ViewModelUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.IOException

class MyInfoActivity : BaseActivity() {

    private lateinit var binding: MyInfoActivityBinding
    /**
     * Path of the file the crop activity is told to write. buildCropIntent sets it, and the crop
     * result reads it.
     */
    private var cropImagePath: String? = null
    /**
     * Path of the last successful crop. submitUserInfo sends it only while hasNewAvatar is true.
     */
    private var avatarPath: String? = null
    /**
     * Camera output Uri, stored by openCamera through setImageUri and used as the crop source when
     * the camera returns.
     */
    private var imageUri: Uri? = null
    /**
     * Becomes true after the first successful crop and is never set back to false here, so every
     * later submit from this activity sends the avatar again.
     */
    private var hasNewAvatar = false

    override val viewModel by lazy {
        ViewModelUtil.get(this, MyInfoViewModel::class.java)
    }

    /**
     * Three request codes that onActivityResult uses to tell apart gallery pick, camera capture
     * and crop.
     */
    private val pickRequestCode = 1001
    fun getCameraRequestCode(): Int {
        return cameraRequestCode
    }
    private val cameraRequestCode = 1002
    private val cropRequestCode = 1003

    fun setImageUri(uri: Uri?) {
        imageUri = uri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyInfoActivityBinding.inflate(layoutInflater)
        binding.setActivity(this)
        // Lets LiveData values bound in the layout update with this activity's lifecycle.
        binding.setLifecycleOwner(this)
        setContentView(binding.root)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each change to the stored user rebinds the form. A null user gives a null hint, and line
        // breaks in the name become spaces in the hint.
        BPDatabase.database.userDao().observeUser().observe(this, Observer {
            binding.setUserInfo(it)
            binding.nicknameInput.hint = it?.name?.replace("\n", " ")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the previous avatar choice and its path
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // Gallery result: the picked image's Uri in data.data becomes the crop source.
            if (requestCode == pickRequestCode) {
                if (data == null) {
                    ToastUtil.showToast(AndroidUtil.getStringRes(R.string.modify_failed))
                    return
                }
                try {
                    startActivityForResult(buildCropIntent(data.data), cropRequestCode)
                } catch (activityNotFound: ActivityNotFoundException) {
                    ToastUtil.showToast(AndroidUtil.getStringRes(R.string.modify_failed))
                }

            } else if (requestCode == cameraRequestCode) {
                // Camera result: the data Intent is not read, because the photo is at the imageUri
                // that openCamera saved before launching the camera.
                try {
                    startActivityForResult(buildCropIntent(imageUri), cropRequestCode)
                } catch (activityNotFound: ActivityNotFoundException) {
                    ToastUtil.showToast(AndroidUtil.getStringRes(R.string.modify_failed))
                }
            } else {
                // Copied to a local so the null check also covers the read below. Any other
                // request code, or a crop with no recorded path, is ignored.
                val path = cropImagePath
                if (requestCode == cropRequestCode && path != null) {
                    // The path is kept for submitUserInfo, and the new avatar is shown in the
                    // avatar view at once.
                    hasNewAvatar = true
                    avatarPath = path
                    ImageRequestFactory
                            .newBuilder(this)
                            .setUrl(path)
                            .into(binding.avatar)
                }
            }
        }
    }

    /**
     * Shows the choice dialog. Either option starts a flow that ends in onActivityResult.
     */
    fun showAvatarPicker() {
        AvatarChooseDialog(this, object : AvatarChooseDialog.OnAvatarChosenListener {
            override fun onAvatarChosen(which: Int) {
                when (which) {
                    // Only the two choices act; any other value does nothing.
                    AvatarChooseDialog.TAKE_PHOTO -> openCamera()
                    AvatarChooseDialog.CHOOSE_FROM_GALLERY -> openGallery()
                    else -> {
                    }
                }
            }
        }).show()
    }

    fun submitUserInfo() {
        // Without a new avatar, format and path are both null, so only the nickname text is passed
        // and no image is compressed. The format is always jpg because the crop intent asks for
        // JPEG output.
        viewModel.modifyUserInfo(binding.nicknameInput.text.toString(), if (hasNewAvatar) "jpg" else null, if (hasNewAvatar) avatarPath else null)
    }

    private fun openGallery() {
        // ACTION_PICK on the external images collection lets the user choose a picture, and its
        // Uri comes back in the result data.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        AndroidUtil.startActivityForResultSafely(this, intent, pickRequestCode)
    }

    private fun openCamera() {
        // Camera permission is requested first. The capture starts only if it is granted, and a
        // refusal only writes a log line.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        Logger.i("=========permission ok")
                        // The same file name is reused for each photo, so any earlier one is
                        // deleted before the camera writes a fresh file.
                        val outputfile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png")
                        try {
                            if (outputfile.exists()) {
                                outputfile.delete()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // This local shadows the imageUri field, so the setImageUri call below is
                        // what makes the Uri available to onActivityResult.
                        var imageUri: Uri? = null
                        // Same split as in buildCropIntent: a FileProvider content Uri on API 24
                        // and above, a plain file Uri below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this@MyInfoActivity, "com.freenovel.en.fileprovider", outputfile)//通过FileProvider创建一个content类型的Uri
                        } else {
                            imageUri = Uri.fromFile(outputfile)
                        }
                        setImageUri(imageUri)
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // With EXTRA_OUTPUT set, the camera writes the full photo to that Uri.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                        AndroidUtil.startActivityForResultSafely(this@MyInfoActivity, intent, cameraRequestCode)
                    } else {
                        Logger.i("=========permission nok")
                    }
                }
    }

    // Builds a 200x200 square crop intent whose JPEG output goes to a new file in the pictures directory.
    private fun buildCropIntent(sourceUri: Uri?): Intent? {
        try {
            val intent = Intent("com.android.camera.action.CROP")
            // The name is the current time in milliseconds, so the exists check matters only if
            // two crops start within the same millisecond.
            val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.jpg")
            if (file.exists()) {
                file.delete()
            }
            // From Android 7 the crop app can write only through a content Uri granted to it.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(this, "com.freenovel.en.fileprovider", file) else Uri.fromFile(file)
            // Recorded before the crop starts, because the crop result Intent is not read for the
            // output location.
            cropImagePath = file.path
            intent.putExtra("crop", true)
            // A 1:1 aspect with 200 by 200 output gives a square avatar.
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 200)
            intent.putExtra("outputY", 200)
            intent.putExtra("scale", true)
            // Asks the crop app not to return the bitmap in the result, so the crop result is
            // handled only through cropImagePath.
            intent.putExtra("return-data", false)
            // Lets the crop app read a content Uri from FileProvider and write the output one,
            // which the grant reaches through the clip data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri)
            // With a null source, no data or type is set on the intent.
            if (sourceUri != null) {
                intent.setDataAndType(sourceUri, "image/*")
            }
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }

            intent.putExtra("noFaceDetection", true)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            return intent
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Reached only after an IOException is caught.
        return null
    }
}
