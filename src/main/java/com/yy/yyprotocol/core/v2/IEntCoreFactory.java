/*
 * Builds an IEntCoreEx for a ServiceApp; EntCoreManagerV2 calls it when no core is mapped.
 */
package com.yy.yyprotocol.core.v2;

import com.yy.yyprotocol.base.v2.IEntCoreEx;
import com.yy.yyprotocol.base.v2.ServiceApp;

public interface IEntCoreFactory {
    IEntCoreEx createInstance(ServiceApp serviceApp);
}
