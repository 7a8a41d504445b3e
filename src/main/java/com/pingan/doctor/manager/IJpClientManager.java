/*
 * Extends IBase with the user id that JpClient uses for both login arguments.
 */
package com.pingan.doctor.manager;

interface IJpClientManager extends IBase {

    String getUserId();
}
