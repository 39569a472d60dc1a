/*
 * Pairs a required message with a status code; neither field has a default.
 */
package com.tv.app.repository.model

data class Error(val message: String, val statusCode: Int)
