package com.yy.yylite.abtest.cases

/**
 * SIM card login on (experiment value "1").
 */
class SimCardSwitchOnCase : SimCardSwitchCase
