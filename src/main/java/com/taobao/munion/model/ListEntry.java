/*
 * Plain data holder for one list row: title, subtitle, description, a count, a level and an
 * enabled flag. Each is read and written through its own getter and setter, with no checks.
 */
package com.taobao.munion.model;

public class ListEntry {
	private String title;
	private String subtitle;
	private String description;
	private int count;
	private int level;
	/**
	 * Until they are set, count and level are 0, enabled is false and the strings are null.
	 */
	private boolean enabled;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTitle() {
		return title;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public int getLevel() {
		return level;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
