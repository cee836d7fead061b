/*
 * Immutable holder pairing an IdentifierStatus with an optional advIdInfo value and an optional
 * error explanation.
 */
package io.appmetrica.analytics.identifiers.impl

import io.appmetrica.analytics.coreapi.internal.identifiers.IdentifierStatus

internal data class AdvIdResult(
    val status: IdentifierStatus,
    val advIdInfo: a_2? = null,
    val errorExplanation: String? = null
)
