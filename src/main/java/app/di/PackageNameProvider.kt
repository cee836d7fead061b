/*
 * Supplies the package name by asking the wrapped provider for its object, casting it to Context
 * and reading packageName, so a provider that yields anything else fails with ClassCastException.
 */
package app.di

import android.content.Context
import inject.ActionListener
import modules.AppContextProvider

class PackageNameProvider : ActionListener {
    @JvmField
    val contextProvider: ActionListener

    constructor(appContextProvider: AppContextProvider) {
        contextProvider = appContextProvider
    }

    constructor(div2Builder: ActionListener) {
        contextProvider = div2Builder
    }

    override fun get(): Any? {
        val packageName = (contextProvider.get() as Context).packageName
        if (packageName == null) {
            // A null package name is raised as an error here and never returned.
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }
}
