/*
 * Callback contract delivering fetched bytes, headers and the URL along with a WaitGate.
 */
package com.taobao.munion.cache;

import java.util.Map;

public interface WebListenerEx
{
  void callback(byte[]data,Map headers,String url,WaitGate waitGate );
}
