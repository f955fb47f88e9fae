package com.example.aiquestion

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Gives the active network internet access, validated unless [validated] is false. */
fun connectNetwork(validated: Boolean = true) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Without VALIDATED the network has internet capability but is not validated, for code that
    // looks at validation.
    if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Runs the main looper in 100 ms steps (and lets other threads work) until [cond] holds. */
fun idleUntil(cond: () -> Boolean) {
    // At most 300 steps, which is 30 s of looper time. Returns quietly when cond never holds, so
    // the caller's next assertion reports the failure.
    repeat(300) {
        if (cond()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/**
 * A PNG of [text] drawn large (72 pt), black on white, with its baseline at [baseline]; white only
 * when [text] is null.
 */
fun picture(text: String?, width: Int = 900, height: Int = 200, baseline: Int = 130): File {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = Color.WHITE
        fillRect(0, 0, width, height)
        if (text != null) {
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 72)
            drawString(text, 40, baseline)
        }
        dispose()
    }
    // deleteOnExit removes the picture when the JVM ends.
    val file = File.createTempFile("question", ".png")
    file.deleteOnExit()
    ImageIO.write(image, "png", file)
    return file
}
