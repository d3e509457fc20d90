package com.yy.sdk.report.entity;

/**
 * When recorded events are sent: at once after each event, or by the scheduled reporter.
 */
public enum StrategyEnum {
    STRATEGY_OF_IMMEDITALY,
    STRATEGY_OF_SCHEDUAL
}
