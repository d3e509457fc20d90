// Stand-in for Glide 3's com.bumptech.glide.load.engine.executor.Prioritized (not in the served Glide 4.9.0).
package com.bumptech.glide.load.engine.executor;

public interface Prioritized {
    int getPriority();
}
