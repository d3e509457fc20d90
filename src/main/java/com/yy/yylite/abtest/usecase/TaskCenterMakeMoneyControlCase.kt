package com.yy.yylite.abtest.usecase

/**
 * The control group of the task center earn-money experiment.
 */
class TaskCenterMakeMoneyControlCase : ITaskCenterMakeMoneyCase
