/*
 * Tracks a stream's current code rate, the list of offered rates, and a pending switch with its
 * state. The index helpers look a rate up in that list, but only when the list offers more than
 * one rate.
 */
package com.garvato.core.media;

import java.util.List;

public class YYVideoCodeRateInfo {

    public int appId;

    /**
     * 当前码率
     */
    public int codeRate;

    public enum State {
        Default,

        Changing,

        ChangeSuccess,

        ChangeFail,

        StreamArrive,

        StreamStart,
    }

    /**
     * default changingCodeRate value is -1
     *
     * call {@link #indexOfChangingCodeRate()} instead make sure codeRateList has multiple values(codeRateList.size() > 1)
     */
    public int changingCodeRate = -1;

    /**
     * Starts as Default, and no method in this class updates it, so the owner has to set it along
     * with changingCodeRate.
     */
    public State codeRateChangeState = State.Default;

    /**
     * 码率标识
     */
    public List<Integer> codeRateList;

    public boolean hasMultipleCodeRates() {
        // This is false for a null list and for a list of size one.
        return codeRateList != null && codeRateList.size() > 1;
    }

    /**
     * Returns -1 when the list is null, has one entry, or lacks codeRate; for example, a list
     * [500, 1000] with codeRate 1000 gives 1.
     */
    public int indexOfCodeRate() {
        return hasMultipleCodeRates() ? codeRateList.indexOf(codeRate) : -1;
    }

    public int indexOfChangingCodeRate() {
        return hasMultipleCodeRates() ? codeRateList.indexOf(changingCodeRate) : -1;
    }

    @Override
    public String toString() {
        return "YYVideoCodeRateInfo{"
                + "appId=" + appId
                + ", codeRate=" + codeRate
                + ", changingCodeRate=" + changingCodeRate
                + ", codeRateChangeState=" + codeRateChangeState
                + ", codeRateList=" + codeRateList
                + '}';
    }
}
