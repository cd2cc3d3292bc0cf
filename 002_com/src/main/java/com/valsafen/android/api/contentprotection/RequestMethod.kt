/*
 * Lists the HTTP methods a Request can use; a Request starts with POST.
 */
package com.valsafen.android.api.contentprotection

/**
 * The HTTP method of a content protection request.
 */
enum class RequestMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
}
