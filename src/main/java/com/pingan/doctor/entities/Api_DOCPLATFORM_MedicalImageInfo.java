/*
 * Holds an image id, a type string and a list of thumbnail strings.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_MedicalImageInfo {

    public String imageId;
    public String type;
    public List<String> thumbnails;
}
