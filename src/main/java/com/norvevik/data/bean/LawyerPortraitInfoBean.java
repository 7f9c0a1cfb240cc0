/*
 * A lawyer's profile from getLawyerPortraitInfo, made Parcelable so it can travel in a Bundle. The
 * Parcel constructor rebuilds it by reading the fields in exactly the order writeToParcel wrote
 * them.
 */
package com.norvevik.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable: LayerIconDialog gets it through its arguments.
 */
public class LawyerPortraitInfoBean implements Parcelable {
    private String realName;
    private List<String> caseList;
    private int maxPrice;
    private int workTime;

    public String getRealName() {
        return realName;
    }

    public List<String> getCaseList() {
        return caseList;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getWorkTime() {
        return workTime;
    }

    /**
     * A Parcel carries no field names, so this read order must match writeToParcel: string, string
     * list, int, int. A new field has to be added at the same position in both methods.
     */
    protected LawyerPortraitInfoBean(Parcel in) {
        realName = in.readString();
        // A list written as null by writeStringList comes back as null here, not as an empty list.
        caseList = in.createStringArrayList();
        maxPrice = in.readInt();
        workTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realName);
        dest.writeStringList(caseList);
        dest.writeInt(maxPrice);
        dest.writeInt(workTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; the platform looks for a public static field with
     * exactly this name.
     */
    public static final Creator<LawyerPortraitInfoBean> CREATOR = new Creator<LawyerPortraitInfoBean>() {
        @Override
        public LawyerPortraitInfoBean createFromParcel(Parcel in) {
            return new LawyerPortraitInfoBean(in);
        }

        @Override
        public LawyerPortraitInfoBean[] newArray(int size) {
            return new LawyerPortraitInfoBean[size];
        }
    };
}
