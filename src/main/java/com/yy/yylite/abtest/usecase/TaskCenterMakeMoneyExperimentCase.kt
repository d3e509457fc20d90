package com.yy.yylite.abtest.usecase

/**
 * The experiment group of the task center earn-money experiment.
 */
class TaskCenterMakeMoneyExperimentCase : ITaskCenterMakeMoneyCase
