// Stand-in for androidx.core's Drawable.toBitmap (an Android-only AAR): draws the drawable into a bitmap.
package androidx.core.graphics.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Takes no config argument, unlike androidx's toBitmap(width, height, config).
 */
fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight): Bitmap {
    if (this is BitmapDrawable && bitmap.width == width && bitmap.height == height) return bitmap
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val old = copyBounds()
    setBounds(0, 0, bitmap.width, bitmap.height)
    draw(Canvas(bitmap))
    bounds = old
    return bitmap
}
