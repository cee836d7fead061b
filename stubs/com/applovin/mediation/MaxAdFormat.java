// Stand-in for AppLovin MAX's MaxAdFormat (its label is all the code reads).
package com.applovin.mediation;

public class MaxAdFormat {
    private final String label;

    MaxAdFormat(String label) { this.label = label; }

    public String getLabel() { return label; }
}
