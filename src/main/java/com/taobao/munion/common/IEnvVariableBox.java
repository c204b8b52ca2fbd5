/*
 * Declares getters for an app key and secret and for the hosts and OAuth endpoints that
 * implementations supply.
 */
package com.taobao.munion.common;

public interface IEnvVariableBox {
	public String getAppKey();
	public String getAppSecret();
	
	public String getHost();
	public String getTopHost();
	public String getTopTokenHost();	
	public String getTopFavHost();
	
	public String getTopOauthHost();
	public String getTopOauthRedirectUrl();	
	
	public String getTopMOauthHost();
	
	public String getBeePlanonfiguration();

}
