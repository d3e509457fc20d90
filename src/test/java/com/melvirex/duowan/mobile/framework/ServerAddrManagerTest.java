package com.melvirex.duowan.mobile.framework;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class ServerAddrManagerTest {

    @Test
    public void addressLiteralIsReturnedWithoutLookup() {
        // no PrefStorage is set: an address literal must not reach the cache
        assertEquals(Collections.singletonList("10.1.2.3"), new ServerAddrManager().resolveHost("10.1.2.3"));
    }
}
