package com.github.weltebex.launcher

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.SurfaceHolder

/**
 * Keeps the gesture-navigation surface behind the home screen see-through: each new surface is
 * cleared to transparent.
 */
class SurfaceCallback : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        // lockCanvas gives null when the surface cannot be drawn; then it is left as is.
        val canvas = holder.lockCanvas() ?: return
        // CLEAR replaces pixels instead of blending; drawing transparent in the default mode would
        // change nothing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Every locked canvas must be posted back, or the surface stays locked.
        holder.unlockCanvasAndPost(canvas)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
