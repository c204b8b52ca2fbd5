/*
 * Builds lists of search suggestions from two JSON shapes. parseWeightMap turns an object of
 * name-to-weight pairs into suggestions sorted heaviest first, and parseSuggestions turns a result
 * array of arrays into name and id pairs. Ordering comes from compareTo, which delegates to
 * compareWeight.
 */
package com.taobao.munion.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Suggestion implements Comparable {
	public static final String KEY_RESULT = "result";


	private String suggName;
	private long weight;
	private String suggId;

	/**
	 * Returns null for null input and an empty list for an empty object. Weights that cannot be
	 * read as longs fall back to 0 via optLong. Collections.sort is stable, so equal weights keep
	 * the key iterator's order.
	 */
	public static ArrayList parseWeightMap(JSONObject resultJson) {
		ArrayList list = null;
		if (null != resultJson) {
			try {
				String sugg;
				list = new ArrayList<Suggestion>();
				Iterator<String> iterator = resultJson.keys();
				while (iterator.hasNext()) {
					sugg = iterator.next();
					Suggestion suggestion = new Suggestion();
					suggestion.setSuggName(sugg);
					long weight = resultJson.optLong(sugg, 0);
					suggestion.setWeight(weight);
					list.add(suggestion);
				}
				if (null != list && list.size() > 0) {
					Collections.sort(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * A null resultJson throws inside the try and yields null, as does a missing or empty result
	 * array. Entries that are not non-empty arrays are skipped.
	 */
	public static ArrayList parseSuggestions(JSONObject resultJson) {
		ArrayList list = null;
		try {
			JSONArray suggsArray = resultJson.optJSONArray(KEY_RESULT);
			if (null != suggsArray && suggsArray.length() > 0) {
				list = new ArrayList();
				for (int i = 0; i < suggsArray.length(); i++) {
					JSONArray suggsItem = suggsArray.optJSONArray(i);
					if (null != suggsItem && suggsItem.length() > 0) {
						Suggestion item = new Suggestion();
						// first element is the name, any further element is taken as the id
						for (int j = 0; j < suggsItem.length(); j++) {
							if (j == 0) {
								item.setSuggName(suggsItem.optString(j));
							} else {
								// Each later element overwrites the id, so ["shoes","12","34"]
								// ends with id "34".
								item.setSuggId(suggsItem.optString(j, null));
							}
						}
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Orders by descending weight: weights 5 and 3 give -1, so 5 sorts before 3.
	 */
	public int compareWeight(Suggestion o) {
		return ((getWeight() > o.getWeight()) ? -1
				: ((getWeight() == o.getWeight()) ? 0 : 1));
	}

	public String getSuggName() {
		return suggName;
	}

	public void setWeight(long weight) {
		this.weight = weight;
	}

	public void setSuggName(String suggName) {
		this.suggName = suggName;
	}

	public String getSuggId() {
		return suggId;
	}

	public void setSuggId(String suggId) {
		this.suggId = suggId;
	}

	public long getWeight() {
		return weight;
	}

	@Override
	public int compareTo(Object o) {
		return compareWeight((Suggestion) o);
	}

	@Override
	public String toString() {
		return "suggName =  " + this.suggName + "suggId = " + this.suggId;
	}
}
