/*
 * Reports whether the user agreement was accepted, with its auth level, overview, title and links.
 */
package com.pingan.doctor.entities;

public class Api_USER_UserAgreementStatusResult {
    public boolean accepted;
    public String authLevel;
    public String overview;
    public String title;
    public String links;

}
