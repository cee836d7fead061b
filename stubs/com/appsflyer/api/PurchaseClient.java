// Stand-in for AppsFlyer purchase connector's PurchaseClient (not served by Maven Central). There is no
// attribution service here: observing transactions reports nothing anywhere.
package com.appsflyer.api;

import android.content.Context;
import java.util.List;
import java.util.Map;

public interface PurchaseClient {
    void startObservingTransactions();
    void stopObservingTransactions();

    interface SubscriptionPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<Object> purchaseEvents);
    }

    interface InAppPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<Object> purchaseEvents);
    }

    class Builder {
        public Builder(Context context, Store store) {}

        /**
         * Each setter ignores its argument, so the sandbox and logging choices have no effect,
         * unlike the real connector.
         */
        public Builder logSubscriptions(boolean log) { return this; }
        public Builder autoLogInApps(boolean log) { return this; }
        public Builder setSandbox(boolean sandbox) { return this; }
        public Builder setSubscriptionPurchaseEventDataSource(SubscriptionPurchaseEventDataSource source) { return this; }
        public Builder setInAppPurchaseEventDataSource(InAppPurchaseEventDataSource source) { return this; }

        public PurchaseClient build() {
            return new PurchaseClient() {
                @Override public void startObservingTransactions() {}
                @Override public void stopObservingTransactions() {}
            };
        }
    }
}
