package app.auth2

import app.auth.AuthStep
import app.model.Country

/**
 * LoginUiState class
 *
 * @property step
 * @property countries
 * @property countriesLoading
 * @property selectedCountry
 * @property showCountryPicker
 * @property phoneNumber
 * @property otpCode
 * @property isLoading
 * @property isRequestingNewCode
 * @property errorMessage
 * @property rateLimitRetryAfterSeconds
 * @property maskedPhone
 * @property isSignUpFlow
 * @property toastMessage
 */
data class LoginUiState(
    val step: AuthStep,
    val countries: List<Country>,
    val countriesLoading: Boolean,
    val selectedCountry: Country?,
    val showCountryPicker: Boolean,
    val phoneNumber: String,
    val otpCode: String,
    val isLoading: Boolean,
    val isRequestingNewCode: Boolean,
    val errorMessage: String?,
    val rateLimitRetryAfterSeconds: Int,
    val maskedPhone: String,
    val isSignUpFlow: Boolean,
    val toastMessage: String?,
)
