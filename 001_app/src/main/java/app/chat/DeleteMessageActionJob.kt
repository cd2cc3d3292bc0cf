package app.chat

class DeleteMessageActionJob(
  private val service: PubNubRepository,
  private val channel: String,
  private val messageTimetoken: Long,
  private val actionTimetoken: Long
) {
  /**
   * Fetches new chat access and builds a new client on every call, destroyed once sync() has
   * completed the removal or thrown.
   */
  suspend fun invoke() {
    val access = service.loadAccount().getOrThrow()
    val pubNub = service.createPubNub(access)
    try {
      pubNub.removeMessageAction(
        channel = channel,
        messageTimetoken = messageTimetoken,
        actionTimetoken = actionTimetoken
      ).sync()
    } finally {
      pubNub.destroy()
    }
  }
}
