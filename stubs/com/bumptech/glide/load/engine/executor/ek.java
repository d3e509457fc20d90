// Stand-in for Glide's obfuscated name of Prioritized (com.bumptech.glide.load.engine.executor.ek).
package com.bumptech.glide.load.engine.executor;

public interface ek extends Prioritized {
}
