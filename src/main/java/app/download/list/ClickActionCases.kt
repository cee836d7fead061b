package app.download.list

// ClickAction's "any other kind" case, moved out unchanged: its owner class (DailymotionModel with
// selectItem) is in no source here, and nothing builds a ClickAction with such a kind. Stays out of the build.
internal fun clickActionOtherKind(owner: Any, position: Int) {
                (owner as DailymotionModel).selectItem(position)
}
