// Part of the auth SDK stand-in (SDK not served): the accounts and one-time codes that the sign-in
// service would keep, held in memory while the program runs.
package com.dradalin.api.auth

import android.util.Log
import com.dradalin.api.network.model.error.ClerkErrorResponse
import com.dradalin.api.network.serialization.ClerkResult
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object Accounts {
    /** A user of the service; [globalId] is the id that session tokens carry for the app. */
    class Account(val userId: String, val phone: String, val globalId: String = UUID.randomUUID().toString())

    /** A code sent for an attempt, with the wrong tries made against it. */
    private class SentCode(val code: String, var wrongTries: Int = 0)

    /** The setting where each code sent is recorded, as the phone would show it. */
    const val SENT_CODE_PROPERTY = "app.auth.sentCode"
    private const val SENDS_PER_MINUTE = 3
    private const val WRONG_TRIES = 5

    private val random = SecureRandom()
    private val byPhone = ConcurrentHashMap<String, Account>()
    private val codes = ConcurrentHashMap<String, SentCode>()
    private val sends = ConcurrentHashMap<String, MutableList<Long>>()

    fun find(phone: String): Account? = byPhone[phone]

    fun byUser(userId: String): Account? = byPhone.values.firstOrNull { it.userId == userId }

    fun create(phone: String): Account = byPhone.getOrPut(phone) { Account("user_" + UUID.randomUUID().toString().replace("-", "").take(16), phone) }

    /** Sends a new code for [attemptId] to [phone]: it is logged and recorded in [SENT_CODE_PROPERTY]. */
    fun send(attemptId: String, phone: String): ClerkResult.Failure<ClerkErrorResponse>? {
        val now = System.currentTimeMillis()
        val recent = sends.getOrPut(phone) { mutableListOf() }.apply { removeAll { it < now - 60_000 } }
        if (recent.size >= SENDS_PER_MINUTE) return failure("too_many_requests", "Too many codes sent", 429)
        recent += now
        val code = (random.nextInt(900_000) + 100_000).toString()
        codes[attemptId] = SentCode(code)
        System.setProperty(SENT_CODE_PROPERTY, code)
        Log.i("AuthStandIn", "code $code sent to $phone")
        println("auth: code $code sent to $phone")
        return null
    }

    /** Checks [code] against the one sent for [attemptId]; after five wrong tries the attempt is rate limited. */
    fun check(attemptId: String, code: String): ClerkResult.Failure<ClerkErrorResponse>? {
        val sent = codes[attemptId] ?: return failure("verification_missing", "No code was sent", 422)
        if (sent.wrongTries >= WRONG_TRIES) return failure("too_many_requests", "Too many wrong codes", 429)
        if (sent.code != code) {
            sent.wrongTries++
            return failure("form_code_incorrect", "Incorrect code", 422)
        }
        codes.remove(attemptId)
        return null
    }

    fun failure(code: String, message: String, status: Int) = ClerkResult.Failure(
        error = ClerkErrorResponse(listOf(ClerkErrorResponse.Error(code = code, message = message))),
        code = status,
    )
}
