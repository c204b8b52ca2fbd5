package com.ss.android.newmedia.app;

/**
 * Creates a model for the given type id; returns null for unknown ids.
 */
public class ModelFactory {

	public static BaseModel create(int modelId) {
		BaseModel model= null;
		switch (modelId) {
		case 1:
			model = new ListModel();
			break;
		case 2:
			model= new ExpandableModel();
			break;
		default:
			break;
		}
		return model;
	}

}
