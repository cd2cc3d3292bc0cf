package com.ralvonex.ballylive

import android.content.pm.PackageInfo
import org.robolectric.shadows.ShadowWebView
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.di.AppComponent
import app.di.authRepositoryProvider
import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the program as a TV would, for the README's start command (its name keeps it out of the test
 * suite): the manifest's TvApp, then MainActivity launched like the launcher does (with the data URI
 * of -Dtv.uri for a deep link), then the remote keys of -Dtv.keys (DOWN,UP,LEFT,RIGHT,CENTER,BACK, digits,
 * ...; CODE types the code that the sign-in stand-in last sent).
 * After the start and after each key it writes a PNG of the screen to -Dtv.out and prints the text
 * on it, the focused element marked.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class TvStart {

    @Test
    fun run() {
        val out = File(System.getProperty("tv.out") ?: "target/screens").apply { mkdirs() }
        val keys = (System.getProperty("tv.keys") ?: "").split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }
        TvHost.start(System.getProperty("tv.uri")?.takeIf { it.isNotBlank() })
        shot(out, 0, "start")
        keys.forEachIndexed { i, key ->
            if (key == "CODE") TvHost.typeSentCode() else TvHost.press(key)
            shot(out, i + 1, key)
        }
    }

    private fun shot(out: File, step: Int, label: String) {
        val roots = TvHost.windows()
        val base = roots.first()
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); root.draw(canvas); canvas.restore()
        }
        val file = File(out, "step-%02d-%s.png".format(step, label.lowercase()))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== step $step ($label): ${file.path}")
        TvHost.texts().forEach { println("   $it") }
    }
}

/** Robolectric with the backend stand-in (stubs/backend) started first, so that the app's settings point at it. */
class TvRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        backend.Backend.start()
        // The sign-in stand-in puts each account's global id under the claim that the app reads.
        System.setProperty("app.auth.globalIdClaim", app.chat.GLOBAL_ID_CLAIM)
    }
}

/** The host's part of a TV run: launching, remote keys, and reading what the screen shows. */
object TvHost {
    const val QUALIFIERS = "w960dp-h540dp-land-television-xhdpi"

    /** Launches MainActivity as the launcher does, or with [uri] as a deep link, in a TV's key mode. */
    fun start(uri: String? = null): MainActivity {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Android creates the manifest's providers as the app starts; Robolectric leaves them to the host.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralvonex.ballylive.androidx-startup")
        // The TV is on Wi-Fi, and the system's sticky connectivity broadcast says so.
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The system's WebView is installed.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        uri?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** Sends one remote key (DOWN, CENTER, BACK, or any KEYCODE_ name) to the top window. */
    fun press(key: String) {
        val name = when (key) {
            "UP", "DOWN", "LEFT", "RIGHT", "CENTER" -> "DPAD_$key"
            "PLAY_PAUSE", "PLAY", "PAUSE", "STOP" -> "MEDIA_$key"
            else -> key.removePrefix("KEYCODE_")
        }
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $key" }
        val root = windows().last()
        // A remote's D-pad keys come from a D-pad, the others as keyboard keys.
        val source = if (name.startsWith("DPAD_")) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        // Held briefly, as a remote's press is (the player seeks on the key-up of a short press).
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.dispatchKeyEvent(KeyEvent(0, 0, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source))
            if (action == KeyEvent.ACTION_DOWN) CountDownLatch(1).await(50, TimeUnit.MILLISECONDS)
        }
        settle()
    }

    /** Types, as number keys, the code that the sign-in stand-in last sent (what the phone shows). */
    fun typeSentCode() = System.getProperty("app.auth.sentCode").orEmpty().forEach { press(it.toString()) }

    /** Signs a new user up with [phone] through the app's auth repository, the code as the stand-in sent it. */
    fun signUp(phone: String) = runBlocking {
        val auth = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent).authRepositoryProvider.get()
        auth.sendSignUpCode(phone).getOrThrow()
        auth.verifySignUpCode(System.getProperty("app.auth.sentCode")).getOrThrow()
    }

    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        draw()
    }

    /**
     * Lets the app run, replies from the network included, until [done] holds, for at most [seconds]
     * of real time (a latch's wait: the sandbox's clock and sleep are Robolectric's).
     */
    fun await(seconds: Int = 10, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            CountDownLatch(1).await(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            draw()
        }
        return done()
    }

    /** Lets the main looper's clock run in 100 ms steps while a player's playback thread catches up, until [condition] holds. */
    fun playUntil(condition: () -> Boolean): Boolean {
        repeat(200) {
            if (condition()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return condition()
    }

    /** Renders a frame of each window, as the screen does (Compose lays out changed content when it draws). */
    fun draw() = windows().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }

    /** The roots of every window on screen, bottom to top (the activity, then dialogs). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.filter { it.isShown }
    }

    /**
     * Waits for the focus on the hub's card whose texts start with [label]. The hub gives its first focus
     * to the side menu or to its first card, whichever asks last (that differs with the machine's speed);
     * from the menu, RIGHT goes to the content, as a viewer's remote does.
     */
    fun awaitCard(label: String): Boolean = await {
        if (menuFocused()) press("RIGHT")
        focused().startsWith("[focused] $label")
    }

    /** Whether the focus is in the hub's side menu: on the screen's left edge, the collapsed menu's 96 dp. */
    private fun menuFocused(): Boolean {
        val menuWidth = 96 * RuntimeEnvironment.getApplication().resources.displayMetrics.density
        return windows().flatMap { composeRoots(it) }.flatMap { focusedNodes(it) }.any { it.boundsInWindow.left < menuWidth }
    }

    private fun focusedNodes(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsProperties.Focused) == true }) + node.children.flatMap { focusedNodes(it) }

    /** The focused element's entry of [texts], or "" when nothing is focused. */
    fun focused(): String = texts().firstOrNull { it.startsWith("[focused]") }.orEmpty()

    /** The texts on screen in drawing order; the focused element as "[focused] " and its texts (an icon's: its description). */
    fun texts(): List<String> = windows().flatMap { composeRoots(it) }.flatMap { collect(it) }

    /** The content descriptions on screen (an image's), in drawing order. */
    fun descriptions(): List<String> = windows().flatMap { composeRoots(it) }.flatMap { descriptionsOf(it) }

    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun descriptionsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { descriptionsOf(it) }

    private fun collect(node: SemanticsNode): List<String> {
        val own = ownTexts(node)
        val children = node.children.flatMap { collect(it) }
        if (node.config.getOrNull(SemanticsProperties.Focused) != true) return own + children
        val label = (own + node.children.flatMap { subtreeTexts(it) }).joinToString(" ")
            .ifEmpty { descriptionsOf(node).joinToString(" ") }.ifEmpty { "#${node.id}" }
        return listOf("[focused] $label") + children
    }

    private fun subtreeTexts(node: SemanticsNode): List<String> = ownTexts(node) + node.children.flatMap { subtreeTexts(it) }

    private fun ownTexts(node: SemanticsNode) = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).filter { it.isNotBlank() }
}
