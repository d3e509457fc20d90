// Stand-in for the A/B test SDK's experiment listener (obfuscated as com.yy.abtest.f).
package com.yy.abtest;

public interface ExperimentListener {
    void onExperimentValue(String experimentId, String value);
}
