// VideoCompletionListenerSdkCases.kt: the case bodies of the R8-merged VideoCompletionListener that are decompiled internals of the InMobi ads SDK (its video view's completion, case 0).
// Nothing in the app creates VideoCompletionListener with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. VideoCompletionListener's else branch stays the player's completion, which case 0 now reaches.
package callbacks

import com.inmobi.media.v8_2
            0 -> v8_2.a(target as v8_2, mp)
