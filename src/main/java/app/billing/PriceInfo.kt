package app.billing

/** A product's price as Play formats it for the user's store, e.g. "$1.99". */
class PriceInfo(val price: String)
