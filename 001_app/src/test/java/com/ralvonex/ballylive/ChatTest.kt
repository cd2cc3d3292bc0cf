/*
 * Tests the player's crowd chat from both ends: the TV app, driven by keys, and a second PubNub
 * client playing a fan's phone. The phone gets its own guest grant from the app's API service and
 * is built by the app's PubNub repository. It publishes before and after the chat opens, and its
 * message actions confirm a like reached the chat service. Breaking the grant path with
 * backend.unavailable then shows the error of another channel's chat. A finally block restores the
 * path.
 */
package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.apiServiceProvider
import app.di.pubNubRepositoryProvider
import app.dto.GuestChatGrantRequestDto
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The player's crowd chat over the chat stand-in (stubs/backend/Chat.kt): with a guest grant it shows the
 * game's history and what a phone publishes live, and a like on a message is stored and shown, and taken
 * back; the button under them shows the QR code to chat on a phone. With the grant refused, another
 * channel's chat says it could not be loaded.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class ChatTest {
    /** A fan's phone: another client of the chat stand-in, built as the app builds its own, with a guest grant. */
    private fun phone(): PubNub {
        val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent
        // The id sent with the grant request is the same one passed to toChatAccess below, so the
        // client's access matches its grant.
        val grant = runBlocking { component.apiServiceProvider.get().grantPublicChat(GuestChatGrantRequestDto("guest-phone")) }
        val chat = component.pubNubRepositoryProvider.get()
        return chat.createPubNub(chat.toChatAccess(grant, "guest-phone", isGuest = true))
    }

    /** A comment on the game's chat, which the app keys by the game's channel name. */
    private fun PubNub.say(text: String) {
        // sync() blocks until the publish completes, so a message sent before the chat opens is
        // already in the history the app loads.
        publish(CHANNEL, JsonObject().apply { addProperty("text", text) },
            meta = JsonObject().apply { addProperty("type", "comment"); addProperty("name", "Phone fan") }).sync()
    }

    @Test
    fun theChatShowsAPhonesMessagesTakesALikeShowsItsQrCodeAndSaysWhenTheGrantIsRefused() {
        TvHost.start()
        val phone = phone()
        phone.say("Go Gulls!")
        openChat()
        // The focused text runs the header, sender, text and like count together, starting at 0
        // likes.
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Crowd Chat Phone fan Go Gulls! 0") })
        phone.say("Two on, one out")
        // The second message appears while the chat is open, so it came through the live
        // subscription.
        assertTrue(TvHost.await { TvHost.focused().contains("Go Gulls! 0 Phone fan Two on, one out 0") })

        // Up selects the last comment; select likes it, and the like is the phone's to see too.
        TvHost.press("UP")
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused().contains("Two on, one out 1") })
        // The phone sees exactly one message action, so the like was stored by the chat service
        // and not only drawn on the TV.
        assertEquals(1, phone.getMessageActions(CHANNEL).sync().actions.size)
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused().contains("Two on, one out 0") })
        assertEquals(0, phone.getMessageActions(CHANNEL).sync().actions.size)
        // Later steps don't need the phone, so its client is shut down here.
        phone.destroy()

        // Back to the button; select shows the backend's QR code to chat on the phone.
        TvHost.press("BACK")
        TvHost.press("CENTER")
        // The QR code has no text, so it is found by its content description.
        assertTrue(TvHost.await { TvHost.descriptions().contains("Chat QR code") })

        // Another channel from the player's row joins its own chat; with the grant refused, the panel says so.
        System.setProperty("backend.unavailable", "/api/v3/public/chat/grant")
        // The finally block clears the broken path even if an assertion fails.
        try {
            TvHost.press("BACK")
            TvHost.press("BACK")
            // Up to three DOWNs, stopping once Diamond Classics is focused.
            repeat(3) { if (!TvHost.focused().contains("Diamond Classics")) TvHost.press("DOWN") }
            TvHost.press("CENTER")
            assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Ballpark Live") })
            TvHost.press("UP")
            TvHost.press("RIGHT")
            // UP, RIGHT, CENTER reach the chat icon in the top row, as in openChat.
            TvHost.press("CENTER")
            assertTrue(TvHost.await { TvHost.texts().contains("The chat could not be loaded") })
        } finally {
            System.clearProperty("backend.unavailable")
        }
    }

    companion object {
        /**
         * The channel's display name doubles as the PubNub channel that the phone publishes to and
         * reads.
         */
        private const val CHANNEL = "Ballpark Live"

        /** From the live card: the player, then its chat icon in the top row. */
        private fun openChat() {
            assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
            TvHost.press("CENTER")
            // Selecting the live card opens the player with its own game title focused.
            assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls") })
            TvHost.press("UP")
            TvHost.press("RIGHT")
            TvHost.press("CENTER")
        }
    }
}
