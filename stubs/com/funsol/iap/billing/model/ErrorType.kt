// Stand-in for the funsol in-app billing library's ErrorType (not served by Maven Central): the
// billing errors that the app's purchase listener is told of.
package com.funsol.iap.billing.model

enum class ErrorType {
    SERVICE_DISCONNECTED, USER_CANCELED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE,
    DEVELOPER_ERROR, ERROR, ITEM_ALREADY_OWNED, ITEM_NOT_OWNED
}
