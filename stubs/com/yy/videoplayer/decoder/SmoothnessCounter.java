// Stand-in for the video renderer SDK's render smoothness counter (com.yy.videoplayer.decoder.SmoothnessCounter):
// collects the intervals between rendered frames over a window; at the end of each window the coefficient of
// variation (standard deviation / mean) of the intervals tells how even the rendering was.
package com.yy.videoplayer.decoder;

public class SmoothnessCounter {
    private final long windowMs;
    private long windowStart = -1;
    private long lastTs = -1;
    private long count;
    private double sum;
    private double sumSquares;

    public SmoothnessCounter(long windowMs) { this.windowMs = windowMs; }

    /** Counts a frame rendered at ts (ms); true when the window is full and the result can be computed. */
    public boolean RenderOneFrame(long ts) {
        if (windowStart < 0) windowStart = ts;
        if (lastTs >= 0) {
            double interval = ts - lastTs;
            count++;
            sum += interval;
            sumSquares += interval * interval;
        }
        lastTs = ts;
        return ts - windowStart >= windowMs && count > 1;
    }

    /** The coefficient of variation of the window's intervals, then a new window starts. */
    public double ComputeCoefficientOfVariationAndReset() {
        double cv = 0;
        if (count > 1 && sum > 0) {
            double mean = sum / count;
            double variance = Math.max(0, sumSquares / count - mean * mean);
            cv = Math.sqrt(variance) / mean;
        }
        windowStart = lastTs;
        count = 0;
        sum = 0;
        sumSquares = 0;
        return cv;
    }

    public long GetIntervalMilliTs() { return windowMs; }

    public void ResetToInitialState() {
        windowStart = -1;
        lastTs = -1;
        count = 0;
        sum = 0;
        sumSquares = 0;
    }
}
