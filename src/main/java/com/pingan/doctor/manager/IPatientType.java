/*
 * Describes a patient type by whether it applies to an order id, its type number, and a priority
 * level.
 */
package com.pingan.doctor.manager;

interface IPatientType {

    boolean isCurrentType(long orderId);

    int getType();

    int getPriorityLevel();
}
