/*
 * Holds an error as a string resource id or as text; both are optional and can be changed.
 */
package com.tv.app.repository.model

class RetrofitErrorMessage(
    var resId: Int? = null,
    var message: String? = null
) {

}
