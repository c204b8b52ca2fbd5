/*
 * Plain data holder for a shop's status code, nickname, online flag and avatar URL, with unchecked
 * getters and setters; fields keep Java defaults until set.
 */
package com.taobao.munion.model;

public class ShopInfo {
	private int status;
	private String nick;
	private boolean online;
	private String avatarUrl;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getNick() {
		return nick;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public boolean isOnline() {
		return online;
	}
}
