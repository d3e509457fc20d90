/*
 * A single-method interface for a unit of work run through execute().
 */
package com.yy.framework.core;

/*
 * 任务接口
 */
public interface Task {
    void execute();
    
}
