/*
 * Groups a GridProcessImage and a GridPicture, which Jackson builds from the JSON objects under
 * grid_process_image and grid_picture. Either field stays null when its key is absent.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class EventDataAddon implements Serializable {
    public GridProcessImage getGrid_process_image() {
        return grid_process_image;
    }

    public void setGrid_process_image(GridProcessImage grid_process_image) {
        this.grid_process_image = grid_process_image;
    }
    /**
     * Java serialization of this object also writes both nested objects, so it succeeds only if
     * their classes are Serializable too.
     */
    @JsonProperty("grid_process_image")
    private GridProcessImage grid_process_image;
    public GridPicture getGrid_picture() {
        return grid_picture;
    }

    public void setGrid_picture(GridPicture grid_picture) {
        this.grid_picture = grid_picture;
    }
    @JsonProperty("grid_picture")
    private GridPicture grid_picture;
}
