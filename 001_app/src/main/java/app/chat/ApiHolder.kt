/*
 * Holds one ChatApi instance in a read-only property and has no other behavior.
 */
package app.chat

import app.network.api.ChatApi

class ApiHolder(val api: ChatApi)
