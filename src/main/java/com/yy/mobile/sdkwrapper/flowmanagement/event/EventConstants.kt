/*
 * Declares EventConstants as a class with no members or body.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event

class EventConstants
