package com.yy.base.taskexecutor;

/**
 * A task that tells the pool how urgent it is; a higher value runs first.
 */
public interface Prioritized {
    int getPriority();
}
