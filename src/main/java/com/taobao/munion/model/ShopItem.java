/*
 * Models a product entry and fills it from JSON: fromJson maps one object's keys onto the fields,
 * and listFromJson applies it to each object in an array. Quantity, sold count and the selected
 * flag are never read from JSON, so they change only through their setters.
 */
package com.taobao.munion.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopItem {
	public static String KEY_IS_SYNC = "isSync";
	public static String KEY_ID = "id";
	public static String KEY_ITEM_ID = "itemId";
	public static String KEY_TITLE = "title";
	public static String KEY_CATEGORY = "category";
	/**
	 * These are the values syncFlag is compared against. The isSync key is read as an int, so a
	 * missing key yields 0, the same as SYNC_NO.
	 */
	public static int SYNC_YES = 0x01;
	public static int SYNC_NO = 0x00;
	public static String KEY_IMAGE_URL = "imageUrl";
	public static String KEY_PRICE = "price";
	public static String KEY_URL = "url";
	public static int FLAG_YES = 0x01;
	public static int FLAG_NO = 0x00;

	private String id;
	private String itemId;
	private String imageUrl;//产品图url
	private String category;//分类
	private String title;//产品标题
	private String price;//产品价格
	private String url;
	private int quantity;//库存
	private int sold;//销量
	private boolean selected;//是否选中
	private int syncFlag;

	public ShopItem(){
		
	}
	/**
	 * Returns null for a null json. Missing string keys become empty strings and a missing isSync
	 * becomes 0, because of the opt* fallbacks.
	 */
	public static ShopItem fromJson(JSONObject json) {
		ShopItem info = null;
		if (null != json) {
			try {
				info = new ShopItem();
				info.setTitle(json.optString(KEY_TITLE));
				info.setId(json.optString(KEY_ID));
				info.setItemId(json.optString(KEY_ITEM_ID));
				info.setSyncFlag(json.optInt(KEY_IS_SYNC));
				info.setCategory(json.optString(KEY_CATEGORY));
				info.setImageUrl(json.optString(KEY_IMAGE_URL));
				// The price is read as a double and rendered with two decimals in the default
				// locale, so 19.9 becomes "19.90". A missing price reads as NaN and is formatted
				// as "NaN".
				info.setPrice(String.format("%.2f", json.optDouble(KEY_PRICE)));
				info.setUrl(json.optString(KEY_URL));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Returns null for a null or empty array. If an element is not a JSON object, getJSONObject
	 * throws and the exception is printed. The list is then returned holding only the items parsed
	 * before that element.
	 */
	public static ArrayList listFromJson(JSONArray jsonArray) {
		ArrayList list = null;
		try {
			if (null != jsonArray && jsonArray.length() > 0) {
				list = new ArrayList<ShopItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					list.add(fromJson(json));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getItemId() {
		return itemId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setSold(int sold) {
		this.sold = sold;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public int getSold() {
		return sold;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public int getSyncFlag() {
		return syncFlag;
	}
}
