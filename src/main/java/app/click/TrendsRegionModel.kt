/*
 * Pairs a region's display name with its code as a single value.
 */
package app.click

data class TrendsRegionModel(val name: String, val code: String)
