/*
 * Loads two prospect-by-team lists concurrently, one for startMillis and one for endMillis, and
 * converts each entry with Indices.toPlayer. Both are returned in a map keyed by their millis
 * value as a string, such as 100 and 200 giving keys "100" and "200".
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import p2.Indices

class LoadCatalogLambda(
    private val startMillis: Long,
    private val endMillis: Long,
    private val repository: ChatRepository,
) {

    suspend operator fun invoke(scope: CoroutineScope): Any {
        val keyOne = startMillis.toString()
        val keyTwo = endMillis.toString()
        val deferredOne = scope.async {
            FetchSavedListLambda(repository, startMillis).invoke(this)
        }
        val deferredTwo = scope.async {
            FetchProgramLambda(repository, endMillis).invoke(this)
        }
        val resultOne = deferredOne.await()
        val resultTwo = deferredTwo.await()
        val elementsOne = resultOne.data.map { Indices.toPlayer(it) }
        val pair = keyOne to elementsOne
        val elementsTwo = resultTwo.data.map { Indices.toPlayer(it) }
        // When the start and end values are equal there is only one key, and the endMillis list
        // wins.
        return mapOf(pair, keyTwo to elementsTwo)
    }
}
