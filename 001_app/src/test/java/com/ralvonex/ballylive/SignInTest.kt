package com.ralvonex.ballylive

import androidx.lifecycle.ViewModelProvider
import app.auth2.AuthViewModel
import app.auth2.onLoadCountriesClick
import app.chat.RateLimited
import analytics.mixpanel.MixpanelManager
import app.di.AppComponent
import app.di.analyticsTrackerProvider
import app.di.authRepositoryProvider
import app.hub.ShellViewModel
import com.dradalin.api.Clerk
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class SignInTest {
    private fun component() = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent

    @Test
    fun aNewNumberSignsUpWithTheSentCodeAfterAWrongOneAndSignsOut() {
        val activity = TvHost.start()
        // The login screen's view model, from the program's graph.
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.sendCode("+15550142")
        TvHost.settle()
        assertEquals("****0142", auth.uiState.value.maskedPhone)

        val sent = System.getProperty("app.auth.sentCode")
        auth.verifyCode(if (sent == "111111") "222222" else "111111")
        TvHost.settle()
        assertEquals("Invalid code. Try again.", auth.uiState.value.errorMessage)
        assertNull(Clerk.sessionFlow.value)

        auth.verifyCode(sent)
        TvHost.settle()
        assertNotNull(Clerk.sessionFlow.value)
        // The sign-in's event reaches the Mixpanel stand-in (the client sends its queue each minute; the test asks now).
        ((component().analyticsTrackerProvider.get() as MixpanelManager).mixpanel!!).flush()
        assertTrue(TvHost.await { URL(System.getProperty("app.mixpanel.serverUrl") + "/records").readText().contains("\"SignInSucceeded\"") })

        ViewModelProvider(activity)[ShellViewModel::class.java].signOut()
        TvHost.settle()
        assertNull(Clerk.sessionFlow.value)
    }

    @Test
    fun aFourthCodeWithinAMinuteIsRateLimited() = runBlocking {
        val auth = component().authRepositoryProvider.get()
        // An unknown number has no account to sign in to: the sign-up path sends its codes.
        assertTrue(auth.sendSignInCode("+15550177").exceptionOrNull() is app.chat.IdentifierNotFound)
        repeat(3) { assertTrue(auth.sendSignUpCode("+15550177").isSuccess) }
        assertTrue(auth.sendSignUpCode("+15550177").exceptionOrNull() is RateLimited)
    }

    @Test
    fun countriesWithNoneOfThePreferredOnesLoadWithNoCountrySelected() = runBlocking {
        val login = AuthViewModel(component().authRepositoryProvider.get(), component().analyticsTrackerProvider.get(), listOf("ZZ"))
        login.onLoadCountriesClick()
        assertEquals(false, login.uiState.value.countriesLoading)
        assertNull(login.uiState.value.selectedCountry)
    }
}
