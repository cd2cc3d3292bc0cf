/*
 * Loads the signed-in user's favourite teams and players into the view model's uiState. It sets
 * isLoading at the start and clears it on every return. An Authenticated session leads to a
 * profile lookup for the user id, and then both lists are fetched in parallel.
 */
package app.consent

import app.model.Authenticated
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads the signed-in user's favourite teams and players into the UI state.
 * Clears the loading flag if there is no session or no user profile.
 */
suspend fun FavoritesViewModel.loadFavorites() {
        // The compare-and-set loop retries until no other write to uiState has come in between the
        // read and the copy.
        while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(isLoading = true))) break }

        val authState = authRepository.sessionStates.first()

        if (authState !is Authenticated) {
            while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(isLoading = false))) break }
            return
        }

        // A failed profile result or a thrown error becomes null, which ends the load.
        val userId = runCatching {
            userProfileRepository.fetchResult(authState.globalId).getOrThrow().userId
        }.getOrNull()

        if (userId == null) {
            while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(isLoading = false))) break }
            return
        }

        val teamsResult = coroutineScope {
            // A failed fetch gives an empty list and does not stop the other fetch.
            val teamsDeferred = async { favoritesRepository.fetchDetails(userId).getOrNull() ?: emptyList() }
            val playersDeferred = async { favoritesRepository.fetchItems(userId).getOrNull() ?: emptyList() }
            teamsDeferred.await() to playersDeferred.await()
        }

        while (true) { val prev = uiState.value; if (uiState.compareAndSet(prev, prev.copy(
            isLoading = false,
            teams = teamsResult.first,
            players = teamsResult.second,
        ))) break }
}
