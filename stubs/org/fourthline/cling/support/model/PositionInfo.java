package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionArgumentValue;

import java.util.Map;

/** Stands in for Cling's PositionInfo (Cling support is not served): the track and the time into it. */
public class PositionInfo {
    private final String trackURI;
    private final String relTime;

    public PositionInfo(Map<String, ActionArgumentValue> args) {
        trackURI = args.get("TrackURI").toString();
        relTime = args.get("RelTime").toString();
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public long getTrackElapsedSeconds() {
        return ModelUtil.fromTimeString(relTime);
    }
}
