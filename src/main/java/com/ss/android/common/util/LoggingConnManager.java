package com.ss.android.common.util;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Pooled manager that adds connection logging in debug builds only.
 */
class LoggingConnManager extends ThreadSafeClientConnManager {
    public LoggingConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }
    
    @Override
    protected ClientConnectionOperator createConnectionOperator(
            SchemeRegistry schreg) {
        ClientConnectionOperator ret = super.createConnectionOperator(schreg);
        
        // The wrapper is added only in debug mode, so release builds pay nothing for logging.
        if(Logger.isDebug() && ret != null) {
            ret = new LoggingConnectionOperator(ret);
        }
        return ret;
    }
}
