/*
 * Shared empty lambda used as the default admobFail in loadInterstitial.
 */
package ads

val NO_OP: () -> Unit = {}
