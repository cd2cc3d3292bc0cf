package app.chat

import app.listing.ShowMapper
import app.network.api.ChatApi

class LegalRepository(
    private val api: ChatApi,
) {
    /**
     * Failures from the call or from resolveBody come back as a failed Result rather than being
     * thrown.
     */
    suspend fun fetchGuideSafely(): Result<ManifestBody> = runCatching { ShowMapper.resolveBody(api.getFaq()) }
    suspend fun fetchScheduleSafely(): Result<ManifestBody> = runCatching { ShowMapper.resolveBody(api.getPrivacyPolicy()) }
    suspend fun fetchSettingsSafely(): Result<ManifestBody> = runCatching { ShowMapper.resolveBody(api.getTermsAndConditions()) }
}
