/*
 * Plain holder of a message text and its image URL list.
 */
package com.pingan.doctor.entities.im;

import java.util.List;

public class ChiefComplaint {
    public String messageText;
    public List<String>imgUrls;
}
