// Stand-in for the cmgame mini-game SDK's report data that goes with a game launch.
package com.cmcm.cmgame.report.game;

import android.os.Parcel;
import android.os.Parcelable;

public class GameReportBean implements Parcelable {
    public String reportId;

    public GameReportBean(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportId);
    }

    public static final Creator<GameReportBean> CREATOR = new Creator<GameReportBean>() {
        @Override
        public GameReportBean createFromParcel(Parcel in) {
            return new GameReportBean(in.readString());
        }

        @Override
        public GameReportBean[] newArray(int size) {
            return new GameReportBean[size];
        }
    };
}
