package com.github.weltebex.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The README's start command (not part of the test suite): starts the app as Android does, the Application
 * and then the activity that the manifest's HOME intent names, and saves what the screen shows as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        // resolveActivity gives null when no activity in this package declares the HOME intent,
        // and the !! then stops the run.
        val name = app.packageManager.resolveActivity(home, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, home).setup().get()
        // Runs what setup() left queued on the main looper, so the capture shows it.
        ShadowLooper.idleMainLooper()
        val screen = activity.window.decorView
        // createBitmap throws for a zero width or height, so this needs a window that has been
        // laid out.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // outputStream() does not create missing folders, so target must exist before the file is
        // opened.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started $name; screen saved as target/screen.png")
    }
}
