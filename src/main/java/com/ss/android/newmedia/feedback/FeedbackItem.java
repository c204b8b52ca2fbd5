package com.ss.android.newmedia.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feedback message as FeedbackTask reads it from the first version of the feedback list, kept
 * in the form that service sends (string id and date), and passed on in a Bundle.
 */
public class FeedbackItem implements Parcelable {
    public String id;
    public String apiKey;
    public String uuid;
    public String content;
    public String pubDate;
    public int type;

    public static final Parcelable.Creator<FeedbackItem> CREATOR = new Parcelable.Creator<FeedbackItem>() {
        @Override
        public FeedbackItem createFromParcel(Parcel parcel) {
            FeedbackItem item = new FeedbackItem();
            item.id = parcel.readString();
            item.apiKey = parcel.readString();
            item.uuid = parcel.readString();
            item.content = parcel.readString();
            item.pubDate = parcel.readString();
            item.type = parcel.readInt();
            return item;
        }

        @Override
        public FeedbackItem[] newArray(int size) {
            return new FeedbackItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(apiKey);
        parcel.writeString(uuid);
        parcel.writeString(content);
        parcel.writeString(pubDate);
        parcel.writeInt(type);
    }
}
