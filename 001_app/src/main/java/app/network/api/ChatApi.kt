/*
 * Declares the app's HTTP endpoints as a Retrofit interface; each suspend function is one call
 * whose relative path resolves against the base URL of the Retrofit instance that builds it.
 * Retrofit omits any @Query argument that is null, so nullable filters work as optional, while
 * non-null Booleans with defaults are always sent. Functions that return a DTO or Any throw on a
 * non-2xx status, whereas Response<Unit> returns the status for the caller to check. Default
 * argument values apply only when called from Kotlin; the proxy itself sees the resolved values.
 */
package app.network.api

import app.dto.AddFavoritePlayersRequest
import app.dto.AddFavoriteTeamsRequest
import app.dto.ChannelsResponseDto
import app.dto.ChatGrantRequestDto
import app.dto.ChatGrantResponseDto
import app.dto.CmsPageResponse
import app.dto.CoinBalanceResponse
import app.dto.CountriesResponse
import app.dto.DocumentDto
import app.dto.EpgCatalogResponseDto
import app.dto.FavoritePlayersResponseDto
import app.dto.FavoriteTeamsResponseDto
import app.dto.GuestChatGrantRequestDto
import app.dto.ProgramItemDto
import app.dto.ProgramWatchRequest
import app.dto.ProgramsResponseDto
import app.dto.ProspectByTeamResponseDto
import app.dto.ProspectsResponseDto
import app.dto.RemoveFavoritePlayersRequest
import app.dto.RemoveFavoriteTeamRequest
import app.dto.SaveProgramRequest
import app.dto.SavedProgramsResponseDto
import app.dto.UserProfileResponse
import app.dto.UserProfileStatistics
import app.dto.WebSocketToken
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatApi {

    @GET("/api/v3/users/profile/statistics")
    suspend fun getProfileStatistics(): UserProfileStatistics

    /**
     * returnAll defaults to true, so every call sends returnAll=true unless the caller passes
     * false.
     */
    @GET("/api/v3/public/users/countries")
    suspend fun getCountries(
        @Query("returnAll") returnAll: Boolean = true
    ): CountriesResponse

    /**
     * Takes a GuestChatGrantRequestDto and sits under the public path, while grantChat takes a
     * ChatGrantRequestDto; both return ChatGrantResponseDto.
     */
    @POST("/api/v3/public/chat/grant")
    suspend fun grantPublicChat(
        @Body request: GuestChatGrantRequestDto
    ): ChatGrantResponseDto

    @GET("/api/v3/rewards/coins/balance")
    suspend fun getCoinsBalance(): CoinBalanceResponse

    /**
     * The result type is Any, so the body comes back in whatever form the converter yields for an
     * untyped target.
     */
    @POST("/api/v3/activity/program-watch")
    suspend fun recordProgramWatch(
        @Body request: ProgramWatchRequest
    ): Any

    @POST("/api/v3/chat/grant")
    suspend fun grantChat(
        @Body request: ChatGrantRequestDto
    ): ChatGrantResponseDto

    /**
     * Sent as a POST with no body; createPublicAuthToken is the same call under the public path.
     */
    @POST("/api/v3/notifications/authToken")
    suspend fun createAuthToken(): WebSocketToken

    @POST("/api/v3/public/notifications/authToken")
    suspend fun createPublicAuthToken(): WebSocketToken

    /**
     * Query parameters are appended in declaration order and null ones are dropped. platform is
     * the only filter with a non-null default. For example, getPrograms(isLive = 1, perPage = 20)
     * sends is_live=1, the default platform and per_page=20. Passing platform = null explicitly
     * leaves platform out. Pass the cursor from a previous response to get the next page.
     */
    @GET("/api/v3/public/catalog/programs")
    suspend fun getPrograms(
        @Query("id") id: String? = null,
        @Query("is_viewable") isViewable: Int? = null,
        @Query("is_airing") isAiring: Int? = null,
        @Query("is_live") isLive: Int? = null,
        @Query("is_upcoming") isUpcoming: Int? = null,
        @Query("until") until: Int? = null,
        @Query("broadcast_type") broadcastType: String? = null,
        @Query("platform") platform: String? = "amazon_firetv",
        @Query("start_date") startDate: String? = null,
        @Query("end_date") endDate: String? = null,
        @Query("status") status: String? = null,
        @Query("include_variants") includeVariants: String? = null,
        @Query("channel_uuid") channelUuid: String? = null,
        @Query("brand_id") brandId: String? = null,
        @Query("title") title: String? = null,
        @Query("event_id") eventId: String? = null,
        @Query("asset_id") assetId: String? = null,
        @Query("game_id") gameId: String? = null,
        @Query("team") team: String? = null,
        @Query("home_team") homeTeam: String? = null,
        @Query("away_team") awayTeam: String? = null,
        @Query("level") level: String? = null,
        @Query("league") league: String? = null,
        @Query("division") division: String? = null,
        @Query("venue") venue: String? = null,
        @Query("on_channel") onChannel: String? = null,
        @Query("per_page") perPage: Int? = null,
        @Query("cursor") cursor: String? = null
    ): ProgramsResponseDto

    /**
     * The Kotlin parameter is_variant fills the include_variants query key, and has_chat keeps its
     * wire name; limit is the only numeric filter.
     */
    @GET("/api/v3/public/catalog/channels")
    suspend fun getChannels(
        @Query("limit") limit: Int? = null,
        @Query("id") id: String? = null,
        @Query("uuid") uuid: String? = null,
        @Query("name") name: String? = null,
        @Query("platform") platform: String? = null,
        @Query("has_chat") has_chat: String? = null,
        @Query("include_variants") is_variant: String? = null
    ): ChannelsResponseDto

    /**
     * includeSavedPrograms and includeStats are non-null with a default of true, so they are
     * always sent, as true unless the caller overrides them.
     */
    @GET("/api/v3/catalog/for-you")
    suspend fun getForYou(
        @Query("platform") platform: String? = null,
        @Query("includeSavedPrograms") includeSavedPrograms: Boolean = true,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("includeStats") includeStats: Boolean = true
    ): ProgramsResponseDto

    /**
     * Programs the signed-in user watched recently, filtered by program type.
     */
    @GET("/api/v3/catalog/recently-watched")
    suspend fun getRecentlyWatched(
        @Query("type") type: String? = null,
        @Query("platform") platform: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("includeStats") includeStats: Boolean = true
    ): ProgramsResponseDto

    /**
     * Program lookup by id on the public catalog, with the linked objects expanded as asked.
     */
    @GET("/api/v3/public/catalog/programs")
    suspend fun getProgram(
        @Query("limit") limit: Int? = null,
        @Query("expand") expand: String? = null,
        @Query("id") id: String? = null
    ): ProgramsResponseDto

    @GET
    suspend fun getUrlCatalogItems(
        @Url url: String,
        @Query("type") type: String? = null,
        @Query("includeStats") includeStats: Boolean = true,
        @Query("platform") platform: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): ProgramsResponseDto

    /**
     * Same request shape and result type as getUrlCatalogItems; only the Kotlin name differs.
     */
    @GET
    suspend fun getUrlCatalogList(
        @Url url: String,
        @Query("type") type: String? = null,
        @Query("includeStats") includeStats: Boolean = true,
        @Query("platform") platform: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): ProgramsResponseDto

    /**
     * Also the same request shape as getUrlCatalogItems, so the caller chooses among the three by
     * name only.
     */
    @GET
    suspend fun getUrlCatalog(
        @Url url: String,
        @Query("type") type: String? = null,
        @Query("includeStats") includeStats: Boolean = true,
        @Query("platform") platform: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): ProgramsResponseDto

    @GET("/api/v3/public/catalog/privacy-policy")
    suspend fun getPrivacyPolicy(): DocumentDto

    @GET("/api/v3/public/catalog/terms-and-conditions")
    suspend fun getTermsAndConditions(): DocumentDto

    @GET("/api/v3/public/catalog/faq")
    suspend fun getFaq(): DocumentDto

    /**
     * type is required and non-null, so this request always carries a type query.
     */
    @GET("/api/v3/public/catalog/cms/page")
    suspend fun getCmsPage(
        @Query("type") type: String
    ): CmsPageResponse

    @GET("/api/v3/catalog/saved")
    suspend fun getSavedCatalog(): SavedProgramsResponseDto

    /**
     * Returns Response<Unit>, so a non-2xx status does not throw; check isSuccessful before
     * treating the save as done.
     */
    @POST("/api/v3/catalog/saved")
    suspend fun saveCatalogItem(
        @Body request: SaveProgramRequest
    ): Response<Unit>

    /**
     * Overloads the query-based getProgram. A positional String first argument picks this one,
     * because the other's first parameter is an Int?. For example, getProgram("abc") calls
     * /api/v3/catalog/programs/abc.
     */
    @GET("/api/v3/catalog/programs/{programId}")
    suspend fun getProgram(
        @Path("programId") programId: String,
        @Query("platform") platform: String? = null
    ): ProgramItemDto

    /**
     * Same shape as the path-based getProgram, but under the public catalog path.
     */
    @GET("/api/v3/public/catalog/programs/{programId}")
    suspend fun getPublicProgram(
        @Path("programId") programId: String,
        @Query("platform") platform: String? = null
    ): ProgramItemDto

    /**
     * Identifies the program in the path with no body, unlike removeFavoritePlayers and
     * removeFavoriteTeams.
     */
    @DELETE("/api/v3/catalog/saved/{programId}")
    suspend fun deleteSavedProgram(
        @Path("programId") programId: String
    ): Response<Unit>

    /**
     * Retrofit URL-encodes userId by default before placing it in the path.
     */
    @GET("/api/v3/user/{userId}/favorite-teams")
    suspend fun getUserFavoriteTeams(
        @Path("userId") userId: String
    ): FavoriteTeamsResponseDto

    /**
     * teamId is a Long and is sent as decimal text; getPublicProspectByTeam is the same call under
     * the public path.
     */
    @GET("/api/v3/catalog/prospect-by-team")
    suspend fun getProspectByTeam(
        @Query("team_id") teamId: Long
    ): ProspectByTeamResponseDto

    @GET("/api/v3/public/catalog/prospect-by-team")
    suspend fun getPublicProspectByTeam(
        @Query("team_id") teamId: Long
    ): ProspectByTeamResponseDto

    @GET("/api/v3/public/catalog/prospects")
    suspend fun getProspects(
        @Query("platform") platform: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): ProspectsResponseDto

    /**
     * All three bounds are optional, and any left null are not sent.
     */
    @GET("/api/v3/public/catalog/epg")
    suspend fun getEpg(
        @Query("start_date") startDate: String? = null,
        @Query("end_date") endDate: String? = null,
        @Query("cursor") cursor: String? = null
    ): EpgCatalogResponseDto

    /**
     * The Accept header asks for a PNG. The raw ResponseBody keeps its connection until the caller
     * reads or closes it.
     */
    @GET("/api/v3/public/utilities/qr")
    @Headers("Accept: image/png")
    suspend fun getQrCode(
        @Query("url") url: String? = null,
        @Query("type") type: String? = null
    ): ResponseBody

    @GET("/api/v3/users/profile/{publicUserId}")
    suspend fun getUserProfile(
        @Path("publicUserId") publicUserId: String
    ): UserProfileResponse

    @GET("/api/v3/user/{userId}/favorite-players")
    suspend fun getUserFavoritePlayers(
        @Path("userId") userId: String
    ): FavoritePlayersResponseDto

    @POST("/api/v3/favorite-teams")
    suspend fun addFavoriteTeams(
        @Body request: AddFavoriteTeamsRequest
    ): Any

    @POST("/api/v3/favorite-players")
    suspend fun addFavoritePlayers(
        @Body request: AddFavoritePlayersRequest
    ): Any

    @HTTP(method = "DELETE", path = "/api/v3/favorite-players", hasBody = true)
    suspend fun removeFavoritePlayers(
        @Body request: RemoveFavoritePlayersRequest
    ): Any

    @HTTP(method = "DELETE", path = "/api/v3/favorite-teams", hasBody = true)
    suspend fun removeFavoriteTeams(
        @Body request: RemoveFavoriteTeamRequest
    ): Any
}
