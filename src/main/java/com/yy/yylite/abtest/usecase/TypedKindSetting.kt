/*
 * Marker interface adding a type parameter to ExperimentKind, with no members of its own.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.ExperimentKind

interface TypedKindSetting<TYPE> : ExperimentKind
