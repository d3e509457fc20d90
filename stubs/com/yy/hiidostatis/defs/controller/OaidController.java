// Stand-in for the statistics SDK's OAID holder (com.yy.hiidostatis.defs.controller.OaidController): no
// advertising-id service is on this host, so the id is empty.
package com.yy.hiidostatis.defs.controller;

public enum OaidController {
    INSTANCE;

    public String oaid() { return ""; }
}
