/*
 * Keeps the legal-document screen state in one MutableStateFlow, which the loader classes write
 * directly and the UI reads through uiState. Each load runs on viewModelScope.
 */
package app.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.LegalRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LegalViewModel(
    val repository: LegalRepository,
) : ViewModel() {
    val state = MutableStateFlow(UiState())
    val uiState = state.asStateFlow()

    fun loadFaq() {
        // Nothing cancels an earlier launch, so when two loads are in flight, the one that
        // finishes last sets the final state.
        viewModelScope.launch { FaqLoader(this@LegalViewModel).load() }
    }

    fun loadTerms() {
        viewModelScope.launch { TermsLoader(this@LegalViewModel).load() }
    }

    fun loadPrivacy() {
        viewModelScope.launch { PrivacyLoader(this@LegalViewModel).load() }
    }

    /** Closes the open document: no page, no error, not loading. */
    fun clear() {
        // copy keeps every other UiState field, and a load still running will later overwrite
        // this.
        state.update { it.copy(isLoading = false, page = null, error = null) }
    }
}
