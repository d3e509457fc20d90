/*
 * Empty class with no fields or methods beyond those of Object.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.compat.event;

public class FlowEventPlaceholderA {
}
