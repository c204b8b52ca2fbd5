/*
 * Holds the fields of a token response as strings, with a static factory that builds an instance
 * from a JSON object. The key constants name the JSON fields, but fromJson reads only the access
 * token. Every other field stays null until its setter is called.
 */
package com.taobao.munion.model;

import org.json.JSONObject;

public class AuthToken {
	public static final String KEY_TAOBAO_USER_ID = "taobao_user_id";
	public static final String KEY_TAOBAO_USER_NICK = "taobao_user_nick";
	public static final String KEY_EXPIRES_IN = "expires_in";
	public static final String KEY_TOKEN_TYPE = "token_type";
	public static final String KEY_REFRESH_TOKEN = "refresh_token";
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String KEY_W1_EXPIRES_IN = "w1_expires_in";
	public static final String KEY_W2_EXPIRES_IN = "w2_expires_in";
	public static final String KEY_RE_EXPIRES_IN = "re_expires_in";
	public static final String KEY_R1_EXPIRES_IN = "r1_expires_in";
	public static final String KEY_R2_EXPIRES_IN = "r2_expires_in";

	/**
	 * Values are kept as the raw strings they arrive as, including every expiry field; nothing
	 * here converts them to numbers.
	 */
	private String userId;
	private String userNick;
	private String expiresIn;
	private String tokenType;
	private String refreshToken;
	private String accessToken;
	private String w1ExpiresIn;
	private String w2ExpiresIn;
	private String reExpiresIn;
	private String r1ExpiresIn;
	private String r2ExpiresIn;

	/**
	 * Returns null when json is null. Otherwise it returns a new token whose access token is the
	 * access_token value, or the empty string when that key is absent, because optString falls
	 * back to an empty string. Any exception is printed and whatever was built so far is returned.
	 */
	public static AuthToken fromJson(JSONObject json) {
		AuthToken authToken = null;
		try {
			if(json != null){
				authToken = new AuthToken();
				// Only the access token is copied; user id, nick, token type, refresh token and
				// all expiry fields are left null.
				authToken.setAccessToken(json.optString(KEY_ACCESS_TOKEN));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return authToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getW1ExpiresIn() {
		return w1ExpiresIn;
	}

	public void setW1ExpiresIn(String w1ExpiresIn) {
		this.w1ExpiresIn = w1ExpiresIn;
	}

	public String getW2ExpiresIn() {
		return w2ExpiresIn;
	}

	public void setW2ExpiresIn(String w2ExpiresIn) {
		this.w2ExpiresIn = w2ExpiresIn;
	}

	public String getReExpiresIn() {
		return reExpiresIn;
	}

	public void setReExpiresIn(String reExpiresIn) {
		this.reExpiresIn = reExpiresIn;
	}

	public String getR1ExpiresIn() {
		return r1ExpiresIn;
	}

	public void setR1ExpiresIn(String r1ExpiresIn) {
		this.r1ExpiresIn = r1ExpiresIn;
	}

	public String getR2ExpiresIn() {
		return r2ExpiresIn;
	}

	public void setR2ExpiresIn(String r2ExpiresIn) {
		this.r2ExpiresIn = r2ExpiresIn;
	}

}
