/*
 * Factory that returns a new EntCoreV2Impl for the given ServiceApp on every call.
 */
package com.yy.yyprotocol.core.v2;

import com.yy.yyprotocol.base.v2.ServiceApp;

public class EntCoreFactoryImpl implements IEntCoreFactory {
    @Override
    public EntCoreV2Impl createInstance(ServiceApp serviceApp) {
        return new EntCoreV2Impl(serviceApp);
    }
}
