package org.fourthline.cling.support.model;

import org.fourthline.cling.model.action.ActionArgumentValue;

import java.util.Map;

/** Stands in for Cling's MediaInfo (Cling support is not served): the address set and its metadata. */
public class MediaInfo {
    private final String currentURI;
    private final String currentURIMetaData;

    public MediaInfo(Map<String, ActionArgumentValue> args) {
        currentURI = args.get("CurrentURI").toString();
        currentURIMetaData = args.get("CurrentURIMetaData").toString();
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }
}
