package com.yy.yylite.abtest.cases

/**
 * SIM card login off (experiment value "").
 */
class SimCardSwitchOffCase : SimCardSwitchCase
