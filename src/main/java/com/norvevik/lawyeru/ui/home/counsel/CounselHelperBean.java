/*
 * Value object for a consultation request, with no setters, passed through an Intent as a
 * Parcelable. CREATOR rebuilds it through the Parcel constructor, which reads back the fields
 * writeToParcel wrote.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 咨询内容：城市、来源、案件类型和问题描述；经 Intent 传给匹配律师页，也以 JSON 存入偏好。
 */
public class CounselHelperBean implements Parcelable {

    private String cityName;
    private int sourceId;
    private int caseId;
    private String content;

    public CounselHelperBean(String cityName, int sourceId, int caseId, String content) {
        this.cityName = cityName;
        this.sourceId = sourceId;
        this.caseId = caseId;
        this.content = content;
    }

    /**
     * The reads must match writeToParcel's order. Reordering only one side swaps sourceId and
     * caseId silently, since both are ints.
     */
    protected CounselHelperBean(Parcel in) {
        cityName = in.readString();
        sourceId = in.readInt();
        caseId = in.readInt();
        content = in.readString();
    }

    public int getCaseId() {
        return caseId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeInt(sourceId);
        dest.writeInt(caseId);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<CounselHelperBean> CREATOR = new Creator<CounselHelperBean>() {
        @Override
        public CounselHelperBean createFromParcel(Parcel in) {
            return new CounselHelperBean(in);
        }

        @Override
        public CounselHelperBean[] newArray(int size) {
            return new CounselHelperBean[size];
        }
    };
}
