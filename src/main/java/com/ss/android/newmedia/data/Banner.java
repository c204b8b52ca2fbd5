/*
 * Holds one banner entry parsed from a JSON response and passes it between components as a
 * Parcelable. parseList fills a caller-supplied list from the response's "data" array.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order, with
 * priority last.
 */
package com.ss.android.newmedia.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner
  implements Parcelable
{
  public static final Creator CREATOR = new BannerCreator();
  public static String TYPE_API = "api";
  public static String TYPE_API_LIST = "api_list";
  public static String TYPE_DOWNLOAD = "download";
  public String[] actionUrls;
  public String description;
  public String packageName;
  public String name;
  public String verboseName;
  public String imageUrl;
  public String action;
  public String display;
  /**
   * parseList never sets this, so parsed banners keep -1 unless something else assigns it; the
   * value still travels through the parcel.
   */
  public int priority = -1;

  public Banner()
  {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing either side alone would
   * shift every later field.
   */
  Banner(Parcel parcel)
  {
    this.packageName = parcel.readString();
    this.name = parcel.readString();
    this.verboseName = parcel.readString();
    this.imageUrl = parcel.readString();
    this.actionUrls = parcel.createStringArray();
    this.description = parcel.readString();
    this.action = parcel.readString();
    this.display = parcel.readString();
    this.priority = parcel.readInt();
  }

  /**
   * Returns true only when jsonObj is non-null and every element was read; an empty array gives
   * true and adds nothing. A missing "data" array or a non-object element throws JSONException and
   * gives false, but items parsed before the failure stay in the list. Keys that are absent or
   * JSON null leave their field null.
   */
  public static boolean parseList(JSONObject jsonObj, List<Banner> list)
  {
    boolean success = false;

    if (jsonObj != null)
    {
      try
      {
        JSONArray arrJsonObj = jsonObj.getJSONArray("data");

        int count = arrJsonObj.length();
        for (int index = 0; index < count; index++)
        {
          jsonObj = arrJsonObj.getJSONObject(index);
          Banner item = new Banner();
          if (!jsonObj.isNull("name"))
          {
            item.name = jsonObj.getString("name");
          }
          if (!jsonObj.isNull("package"))
          {
            item.packageName = jsonObj.getString("package");
          }
          if (!jsonObj.isNull("verbose_name"))
          {
            item.verboseName = jsonObj.getString("verbose_name");
          }
          if (!jsonObj.isNull("image_url"))
          {
            item.imageUrl = jsonObj.getString("image_url");
          }
          // action_url may be an array or a single value: ["u1","u2"] gives two entries, while a
          // plain string makes getJSONArray throw and is stored as a one-element array.
          if (!jsonObj.isNull("action_url"))
          {
            try{
              JSONArray array = jsonObj.getJSONArray("action_url");
              item.actionUrls = new String[array.length()];
              for (int i=0; i<array.length(); i++)
              {
                item.actionUrls[i] = array.getString(i);
              }
            }catch (Exception e)
            {
              item.actionUrls = new String[1];
              item.actionUrls[0] = jsonObj.getString("action_url");
            }
          }
          if (!jsonObj.isNull("description"))
          {
            item.description = jsonObj.getString("description");
          }
          if (!jsonObj.isNull("action"))
          {
            item.action = jsonObj.getString("action");
          }
          if (!jsonObj.isNull("display"))
          {
            item.display = jsonObj.getString("display");
          }
          list.add(item);
        }

        success = true;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return success;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.packageName);
    parcel.writeString(this.name);
    parcel.writeString(this.verboseName);
    parcel.writeString(this.imageUrl);
    parcel.writeStringArray(this.actionUrls);
    parcel.writeString(this.description);
    parcel.writeString(this.action);
    parcel.writeString(this.display);
    parcel.writeInt(this.priority);
  }
}
