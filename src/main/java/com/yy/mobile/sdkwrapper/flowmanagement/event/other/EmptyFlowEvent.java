/*
 * Event type that carries no data.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.other;

public class EmptyFlowEvent {

    public EmptyFlowEvent(){
    }
}
