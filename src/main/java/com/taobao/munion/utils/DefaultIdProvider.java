/*
 * Supplies an ID by passing the config manager's context to a_2.a and returning its result,
 * through one instance created on the first getInstance call.
 */
package com.taobao.munion.utils;

import com.taobao.munion.common.MunionConfigManager;
import com.umeng.newxp.common.a.a_2;

public class DefaultIdProvider implements IdProvider {
    
    private static DefaultIdProvider instance;
    
    private DefaultIdProvider() {
        super();
    }
    
    public static DefaultIdProvider getInstance(){
        if(instance == null){
            instance = new DefaultIdProvider();
        }
        return instance;
    }

    @Override
    public String getId() {
        return a_2.a(MunionConfigManager.getInstance().getContext());
    }

}
