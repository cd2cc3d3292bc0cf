package app.chat

class DeleteMessageActionJob(
  private val service: PubNubRepository,
  private val channel: String,
  private val messageTimetoken: Long,
  private val actionTimetoken: Long
) {
  /**
   * Fetches new chat access and builds a new client on every call; sync() blocks until the removal
   * completes or throws.
   */
  suspend fun invoke() {
    val access = service.loadAccount().getOrThrow()
    val pubNub = service.createPubNub(access)
    pubNub.removeMessageAction(
      channel = channel,
      messageTimetoken = messageTimetoken,
      actionTimetoken = actionTimetoken
    ).sync()
  }
}
