/*
 * Each public action launches its work in viewModelScope, so the work stops when the view model is
 * cleared. The coroutine classes receive this view model and change uiState through it. verifyCode
 * and resendCode also hand over uiState.value as it is at call time. onSuccess just runs callback,
 * which does nothing until the screen assigns one.
 */
package app.auth2

import analytics.events.LoginFailedEvent
import analytics.tracking.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthStep
import app.domain.AuthRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State and actions of the phone sign-in screen: load countries, send a code, verify it, resend
 * it, with the rate-limit countdown. [preferredCountryCodes] lists the ISO codes offered, in
 * display order.
 */
class AuthViewModel(
    val authRepository: AuthRepository,
    val analytics: AnalyticsTracker,
    val preferredCountryCodes: List<String>,
) : ViewModel() {
    /**
     * Starts on the phone-entry step with nothing loaded, typed, selected or shown, and no
     * rate-limit wait.
     */
    val uiState = MutableStateFlow(
        LoginUiState(
            step = AuthStep.ENTER_PHONE,
            countries = emptyList(),
            countriesLoading = false,
            selectedCountry = null,
            showCountryPicker = false,
            phoneNumber = "",
            otpCode = "",
            isLoading = false,
            isRequestingNewCode = false,
            errorMessage = null,
            rateLimitRetryAfterSeconds = 0,
            maskedPhone = "",
            isSignUpFlow = false,
            toastMessage = null,
        )
    )

    /** Runs once the user is signed in. */
    var callback: () -> Unit = {}

    private var countdownJob: Job? = null

    fun loadCountries() {
        viewModelScope.launch { onLoadCountriesClick() }
    }

    fun sendCode(phoneNumber: String) {
        viewModelScope.launch { SendCodeCoroutine(this@AuthViewModel, phoneNumber)() }
    }

    fun verifyCode(code: String) {
        viewModelScope.launch { VerifyCodeCoroutine(this@AuthViewModel, uiState.value, code)() }
    }

    fun resendCode(phoneNumber: String) {
        viewModelScope.launch { ResendCodeCoroutine(this@AuthViewModel, uiState.value, phoneNumber)() }
    }

    fun onSuccess() {
        callback()
    }

    /** Shows only the last four digits of the number. */
    fun maskPhone(phoneNumber: String): String {
        // Non-digits are dropped first: "(12) 345-6789" keeps nine digits and becomes five
        // asterisks then 6789; four digits or fewer come back unmasked.
        val digits = phoneNumber.filter { it.isDigit() }
        if (digits.length <= 4) return digits
        return "*".repeat(digits.length - 4) + digits.takeLast(4)
    }

    /** Reports a failed sign-in step. */
    fun recordFailure(error: Throwable) {
        // A throwable without a message is reported by its class's simple name.
        analytics.track(LoginFailedEvent(error.message ?: error.javaClass.simpleName))
    }

    fun showFailureToast(error: Throwable) {
        // The error is not read: only the loading flag and a fixed toast text change.
        uiState.update { it.copy(isLoading = false, toastMessage = "Could not send code. Try again.") }
    }

    /** Counts the rate-limit wait down once a second; a new countdown replaces a running one. */
    fun startRateLimitCountdown(seconds: Int) {
        // Cancelling first keeps at most one countdown running; remaining is a mutable cell,
        // starting at seconds, shared with the countdown coroutine.
        countdownJob?.cancel()
        val remaining = Ref.IntRef()
        remaining.element = seconds
        countdownJob = viewModelScope.launch { ResendCountdownCoroutine(remaining, this@AuthViewModel)() }
    }
}
