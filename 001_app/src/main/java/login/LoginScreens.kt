/*
 * Draws the phone sign-in route as composables over AuthViewModel's uiState. LoginScreen collects
 * that state and uses step and showCountryPicker to choose the code step, the country list or the
 * phone step. Every input writes straight into uiState with update, while sending, resending and
 * verifying go through the view model. Below the chosen step it draws the error text, a spinner
 * and a timed toast. Back first closes the country list, then leaves the code step, and only after
 * that leaves the route.
 */
package login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.AuthStep
import app.auth2.AuthViewModel
import app.auth2.LoginUiState
import app.model.Country
import app.theme.AppFonts
import app.ui.scaledDp
import app.ui.scaledSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Screens of the `login?loginSource={loginSource}` route. */
object LoginScreens {

    /**
     * Phone sign-in: the number is entered with its country, a code is sent to it, and the code
     * is verified; [onSuccess] runs once the view model has signed the user in. Back on the code
     * step returns to the number, otherwise [onBack] runs. [loginSource] names where the route
     * was opened from. A null [viewModel] takes the route's own [AuthViewModel].
     */
    @Composable
    fun LoginScreen(
        onBack: () -> Unit,
        onSuccess: () -> Unit,
        loginSource: String,
        viewModel: AuthViewModel?,
    ) {
        // A view model passed in by the caller wins; otherwise Hilt supplies one from the current
        // ViewModelStoreOwner.
        val authViewModel = viewModel ?: hiltViewModel<AuthViewModel>()
        // Every change to uiState recomposes the screen.
        val state by authViewModel.uiState.collectAsState()
        // The view model runs its callback after the verified code's success toast.
        SideEffect { authViewModel.callback = onSuccess }
        // Keyed on the view model, so countries load once per view model rather than on every
        // recomposition.
        LaunchedEffect(authViewModel) { authViewModel.loadCountries() }
        // A toast stays on screen for two seconds.
        LaunchedEffect(state.toastMessage) {
            // Keyed on the message, so a new message restarts the timer; a null message does
            // nothing.
            if (state.toastMessage != null) {
                delay(2000)
                // Clears only the toast and leaves every other field as it is at that moment.
                authViewModel.uiState.update { it.copy(toastMessage = null) }
            }
        }
        // Example: on the code step with the list closed, back sets step to ENTER_PHONE and clears
        // the code and the error, but keeps the number and the country.
        BackHandler {
            when {
                state.showCountryPicker ->
                    authViewModel.uiState.update { it.copy(showCountryPicker = false) }
                state.step == AuthStep.CODE_SENT ->
                    authViewModel.uiState.update {
                        it.copy(step = AuthStep.ENTER_PHONE, otpCode = "", errorMessage = null)
                    }
                else -> onBack()
            }
        }

        Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFF0E0E1A)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.width(scaledDp(720f)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(scaledDp(24f)),
            ) {
                // The title depends on the step alone, so the country list keeps the "Sign in"
                // title.
                Text(
                    text = if (state.step == AuthStep.CODE_SENT) "Enter the code" else "Sign in",
                    color = Color.White,
                    fontSize = scaledSp(48f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primary,
                )
                // The code step takes precedence over the picker flag, so the list can only appear
                // on the phone step.
                if (state.step == AuthStep.CODE_SENT) {
                    CodeStep(authViewModel, state)
                } else if (state.showCountryPicker) {
                    CountryList(authViewModel, state)
                } else {
                    PhoneStep(authViewModel, state)
                }
                // Shown under whichever step is active, for as long as the state holds an error.
                state.errorMessage?.let {
                    Text(text = it, color = Color(0xFFFF6B6B), fontSize = scaledSp(24f), fontFamily = AppFonts.secondary)
                }
                // One spinner covers both a running request and the country load.
                if (state.isLoading || state.countriesLoading) {
                    CircularProgressIndicator(color = Color.White)
                }
            }
            // Drawn after the column in the same Box, so the toast sits on top of the form at the
            // bottom edge.
            state.toastMessage?.let { message ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = scaledDp(60f))
                        .background(Color(0xFF1A1A2E), RoundedCornerShape(scaledDp(12f)))
                        .padding(horizontal = scaledDp(48f), vertical = scaledDp(27f))
                ) {
                    Text(
                        text = message,
                        color = Color.LightGray,
                        fontSize = scaledSp(33f),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary,
                    )
                }
            }
        }
    }

    /** The number with its country's dial code, as the sign-in service takes it. */
    private fun fullNumber(state: LoginUiState): String {
        // Non-digits are dropped from the dial code. Example: dial code "+1" with number "5551234"
        // gives "+15551234"; with no country the result is "+5551234".
        val dialCode = state.selectedCountry?.dialCode.orEmpty().filter { it.isDigit() }
        return "+" + dialCode + state.phoneNumber
    }

    @Composable
    private fun PhoneStep(viewModel: AuthViewModel, state: LoginUiState) {
        // A running rate-limit countdown disables this step just as a pending request does.
        val busy = state.isLoading || state.rateLimitRetryAfterSeconds > 0
        // When the step shows, the remote's focus goes to the country until one is picked, then to the number.
        val first = remember { FocusRequester() }
        val number = remember { FocusRequester() }
        // Runs once, when the step enters composition, using whichever country is known at that
        // point.
        LaunchedEffect(Unit) { (if (state.selectedCountry == null) first else number).requestFocus() }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(scaledDp(16f)),
        ) {
            // Stays disabled until the country list has loaded.
            OutlinedButton(
                onClick = { viewModel.uiState.update { it.copy(showCountryPicker = true) } },
                enabled = !busy && state.countries.isNotEmpty(),
                modifier = Modifier.focusRequester(first),
            ) {
                Text(text = countryLabel(state.selectedCountry), fontSize = scaledSp(24f))
            }
            // Only digits are stored, so typing "555-1234" keeps "5551234".
            OutlinedTextField(
                value = state.phoneNumber,
                onValueChange = { value ->
                    viewModel.uiState.update { it.copy(phoneNumber = value.filter { c -> c.isDigit() }) }
                },
                enabled = !busy,
                singleLine = true,
                label = { Text("Phone number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.weight(1f).focusRequester(number).dpadLeaves(),
            )
        }
        // Needs both a number and a country, since fullNumber builds the full number from both.
        Button(
            onClick = { viewModel.sendCode(fullNumber(state)) },
            enabled = !busy && state.phoneNumber.isNotEmpty() && state.selectedCountry != null,
        ) {
            Text(text = "Send code", fontSize = scaledSp(24f))
        }
    }

    @Composable
    private fun CodeStep(viewModel: AuthViewModel, state: LoginUiState) {
        // Uses the same busy rule as the phone step.
        val busy = state.isLoading || state.rateLimitRetryAfterSeconds > 0
        val codeField = remember { FocusRequester() }
        // The code field takes focus every time this step is shown.
        LaunchedEffect(Unit) { codeField.requestFocus() }
        Text(
            text = "We sent a code to ${state.maskedPhone}",
            color = Color.LightGray,
            fontSize = scaledSp(24f),
            fontFamily = AppFonts.secondary,
        )
        // Non-digits are dropped here as well, exactly as in the number field.
        OutlinedTextField(
            value = state.otpCode,
            onValueChange = { value ->
                viewModel.uiState.update { it.copy(otpCode = value.filter { c -> c.isDigit() }) }
            },
            enabled = !busy,
            singleLine = true,
            label = { Text("Code") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().focusRequester(codeField).dpadLeaves(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(scaledDp(16f))) {
            // Sends the stored code as it is; nothing beyond emptiness is checked here.
            Button(
                onClick = { viewModel.verifyCode(state.otpCode) },
                enabled = !busy && state.otpCode.isNotEmpty(),
            ) {
                Text(text = "Verify", fontSize = scaledSp(24f))
            }
            // Resends to the number rebuilt from the current state; disabled while a new code is
            // already being requested.
            OutlinedButton(
                onClick = { viewModel.resendCode(fullNumber(state)) },
                enabled = !busy && !state.isRequestingNewCode,
            ) {
                // Example: with 30 seconds left, the label reads "Resend code (30s)".
                val label = if (state.rateLimitRetryAfterSeconds > 0) {
                    "Resend code (${state.rateLimitRetryAfterSeconds}s)"
                } else {
                    "Resend code"
                }
                Text(text = label, fontSize = scaledSp(24f))
            }
        }
    }

    @Composable
    private fun CountryList(viewModel: AuthViewModel, state: LoginUiState) {
        // The selected country (else the first) takes the remote's focus when the list opens.
        val current = remember { FocusRequester() }
        // Focus goes to the selected country, otherwise to the first one. The match uses ==, so
        // the selected country gets focus only if it equals an entry in the list.
        val focused = state.selectedCountry ?: state.countries.firstOrNull()
        LaunchedEffect(Unit) { current.requestFocus() }
        Column(modifier = Modifier.fillMaxWidth().heightIn(max = scaledDp(480f)).verticalScroll(rememberScrollState())) {
            // Each pick sets the country and closes the list in a single update, which returns the
            // screen to the phone step.
            state.countries.forEach { country ->
                OutlinedButton(
                    onClick = {
                        viewModel.uiState.update { it.copy(selectedCountry = country, showCountryPicker = false) }
                    },
                    modifier = if (country == focused) Modifier.fillMaxWidth().focusRequester(current) else Modifier.fillMaxWidth(),
                ) {
                    // The check mark follows the selection, not the focus.
                    val marker = if (country == state.selectedCountry) "✓ " else ""
                    Text(text = marker + country.displayName + "  " + countryLabel(country), fontSize = scaledSp(24f))
                }
                Spacer(modifier = Modifier.height(scaledDp(8f)))
            }
        }
    }

    /** On a TV the D-pad's up and down leave a text field, as they leave every other control. */
    @Composable
    private fun Modifier.dpadLeaves(): Modifier {
        // Read during composition, so the key handler uses this screen's focus manager.
        val focusManager = LocalFocusManager.current
        // Preview events reach this modifier before the text field's own key handling, so up and
        // down are caught first.
        return onPreviewKeyEvent { event ->
            when {
                // Key-up and other event types pass through, so each press moves focus only once.
                event.type != KeyEventType.KeyDown -> false
                // Returns whether focus actually moved; if there is nothing below, the event is
                // not consumed and reaches the field.
                event.key == Key.DirectionDown -> focusManager.moveFocus(FocusDirection.Down)
                event.key == Key.DirectionUp -> focusManager.moveFocus(FocusDirection.Up)
                else -> false
            }
        }
    }

    private fun countryLabel(country: Country?): String {
        // A dash stands for no country picked.
        if (country == null) return "—"
        val dialCode = country.dialCode.orEmpty().filter { it.isDigit() }
        // Example: iso code "US" with dial code "+1" is shown as "US +1".
        return country.isoCode + " +" + dialCode
    }
}
