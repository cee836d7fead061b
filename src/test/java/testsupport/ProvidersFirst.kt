package testsupport

import javax.inject.Inject
import javax.inject.Named
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host as a device starts an app: Robolectric installs the manifest's content providers before
 * Application.onCreate (androidx.startup's InitializationProvider initializes WorkManager there).
 * Robolectric finds it through META-INF/services in src/test/resources.
 */
class ProvidersFirst @Inject constructor() : AndroidSandbox.TestEnvironmentSpec(Environment::class.java) {
    class Environment @Inject constructor(@Named("runtimeSdk") runtimeSdk: Sdk, @Named("compileSdk") compileSdk: Sdk,
        shadowProviders: Array<ShadowProvider>, plugins: Array<TestEnvironmentLifecyclePlugin>) :
        AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
        init { setInstallContentProviders(true) }
    }
}
