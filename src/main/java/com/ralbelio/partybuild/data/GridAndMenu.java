/*
 * Wraps a single GridAndMenuData read from the JSON key PROCESS_START, so Jackson can unpack an
 * object whose only mapped member sits under that key.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 流程实例
 */
public class GridAndMenu implements Serializable {

    @JsonProperty("PROCESS_START")
    private GridAndMenuData mProcessStart;

    public GridAndMenuData getmProcessStart() {
        return mProcessStart;
    }

    public void setmProcessStart(GridAndMenuData processstart) {
        this.mProcessStart = processstart;
    }
}
