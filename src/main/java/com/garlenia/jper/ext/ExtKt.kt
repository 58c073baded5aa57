/*
 * Extension helpers for the app: a short toast shown through App.context, dp-to-pixel conversion,
 * activity launches where the target class comes from a reified type parameter, and resolving a
 * media Uri to a File. The launch helpers differ only in what context they take, whether a block
 * fills the Intent first, and whether a request code is passed.
 */
package com.garlenia.jper.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garlenia.jper.base.App
import java.io.File

/**
 * Context : App.context
 */
fun String.shortToast() {
    Toast.makeText(App.context, this, Toast.LENGTH_SHORT).show()
}

val Int.dp: Float
    get() = toFloat().dp

/**
 * Uses the system display metrics rather than an activity's, so 10f.dp on a density of 2.0 gives
 * 20.0 pixels.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

inline fun <reified T> Context.toThisActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T> AppCompatActivity.toThisActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T> cStartActivity(ctx: Context) = ctx.startActivity(Intent(ctx, T::class.java))

/**
 * The block runs on the new Intent before it is started, so any extras it adds travel with the
 * launch.
 */
inline fun <reified T> cStartActivityWithData(ctx: Context, block: Intent.() -> Unit) =
    ctx.startActivity(Intent(ctx, T::class.java).apply { block() })

inline fun <reified T> cStartActivityForResultWithData(ctx: Activity, requestCode: Int, block: Intent.() -> Unit) =
    ctx.startActivityForResult(Intent(ctx, T::class.java).apply { block() }, requestCode)

/**
 * Reads the media store DATA column through managedQuery; a null cursor, an empty result or a null
 * DATA value falls back to the Uri's own path, and a Uri with no path throws.
 */
fun Uri.toFile(activity: Activity): File {
    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
    val cursor = activity.managedQuery(this, projection, null, null, null)
    val path = if (cursor == null) {
        this.path!!
    } else {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        // An empty result or a null DATA value falls back to the Uri's own path.
        if (cursor.moveToFirst()) cursor.getString(columnIndex) ?: this.path!! else this.path!!
    }
    return File(path)
}
