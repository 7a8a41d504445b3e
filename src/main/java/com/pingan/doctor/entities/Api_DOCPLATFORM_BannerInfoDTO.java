/*
 * Holds a banner's title, its URL and a list of image strings.
 */
package com.pingan.doctor.entities;

import java.util.List;

public class Api_DOCPLATFORM_BannerInfoDTO {
    public String title;
    public String url;
    public List<String> image;
}
