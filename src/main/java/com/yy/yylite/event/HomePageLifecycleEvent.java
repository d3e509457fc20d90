package com.yy.yylite.event;

import com.yy.framework.core.EventIds2;

/**
 * Ids are assigned while the class initializes, in declaration order, so compare against these
 * fields, never against literal numbers.
 */
public class HomePageLifecycleEvent {
    public static final int messageIdA = EventIds2.nextId();
    public static final int messageIdB = EventIds2.nextId();
    public static final int messageIdC = EventIds2.nextId();
    public static final int messageIdD = EventIds2.nextId();
    public static final int messageIdE = EventIds2.nextId();
    public static final int messageIdF = EventIds2.nextId();
    public static final int messageIdG = EventIds2.nextId();
    public static final int messageIdH = EventIds2.nextId();
}
