/*
 * Exposes a FavoritesStore through an Android lifecycle ViewModel.
 */
package app.player

import androidx.lifecycle.ViewModel

public class FavoritesStoreViewModel(val store: FavoritesStore) : ViewModel()
