package com.yy.mobile.sdkwrapper.flowmanagement.compat.event;

/**
 * Declares no members, so instances carry only their class type.
 */
public class ReservedFlowEvent {
}
