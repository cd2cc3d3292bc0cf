package app.auth2

import kotlinx.coroutines.flow.update

/**
 * Loads the countries, keeps the preferred ones in their preferred order and selects a default country.
 */
suspend fun AuthViewModel.onLoadCountriesClick() {
    // Clears any earlier error so a retry does not still show the old failure.
    uiState.update { it.copy(countriesLoading = true, errorMessage = null) }

    authRepository.fetchPhoneNumbers()
        .onSuccess { allCountries ->
            // Position of each ISO code in the preferred list, used both as filter and as sort key.
            val sortOrder = preferredCountryCodes.withIndex().associate { (idx, iso) -> iso to idx }
            // Countries not in the preferred list are dropped; duplicate codes in that list keep
            // their last position.
            val filtered = allCountries
                .filter { it.countryCode in sortOrder }
                .sortedBy { sortOrder[it.countryCode] }

            // Default to US if available, otherwise first country in the list
            val defaultUS = filtered.find { it.countryCode == "US" } ?: filtered.firstOrNull()

            uiState.update {
                it.copy(
                    countries = filtered,
                    countriesLoading = false,
                    selectedCountry = defaultUS ?: it.selectedCountry,
                )
            }
        }
        .onFailure {
            uiState.update {
                it.copy(
                    countriesLoading = false,
                    errorMessage = "Failed to load countries",
                )
            }
        }
}
