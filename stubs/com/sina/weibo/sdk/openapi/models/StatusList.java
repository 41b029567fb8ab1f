/* Stand-in for the Weibo SDK (social service, not rebuilt): a list of statuses answered by the OpenAPI. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusList {
	public List<JSONObject> statusList = new ArrayList<JSONObject>();
	public int total_number;

	public static StatusList parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			StatusList list = new StatusList();
			JSONArray statuses = object.getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				list.statusList.add(statuses.getJSONObject(i));
			}
			list.total_number = object.optInt("total_number");
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
