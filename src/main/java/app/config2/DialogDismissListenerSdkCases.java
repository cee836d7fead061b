// Vungle's role of app.config2.DialogDismissListener (the default action), which R8 merged into it: the Vungle SDK's
// native ad presenter builds it to hear its privacy dialog close; the app builds only actions 0 and 1 (the download-done
// sheet), and no Vungle SDK runs here. Kept out of the build (stayout-start.txt); the lines are the ones moved from
// DialogDismissListener.java (onDismiss's default branch).
package app.config2;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

            default:
                // Forward the dismissal to the NativeAdPresenter
                NativeAdPresenter.b((NativeAdPresenter) target, dialogInterface);
                break;
