package app.random

import java.security.SecureRandom

/**
 * Factory for creating a SecureRandom instance.
 */
internal object SecureRandomFactory : () -> SecureRandom {
    /**
     * Each call returns a new, separately seeded instance; callers that want one shared generator
     * must hold on to the result.
     */
    override fun invoke(): SecureRandom = SecureRandom()
}
