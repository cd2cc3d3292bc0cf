/*
 * Fetches the FAQ, privacy policy and terms text and maps each to a Body. Any exception, including
 * one from mapping, becomes a failed Result instead of being thrown.
 */
package app.chat

import app.listing.ShowMapper
import app.listing.ShowMapper.toBody
import app.model.Body
import app.network.api.ChatApi

class LegalRepository(
    private val api: ChatApi,
) {
    suspend fun fetchGuideSafely(): Result<Body> = runCatching { api.getFaq().toBody() }
    suspend fun fetchScheduleSafely(): Result<Body> = runCatching { api.getPrivacyPolicy().toBody() }
    suspend fun fetchSettingsSafely(): Result<Body> = runCatching { api.getTermsAndConditions().toBody() }
}
