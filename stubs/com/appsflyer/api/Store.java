// Stand-in for AppsFlyer purchase connector's Store (the connector is not served by Maven Central).
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
