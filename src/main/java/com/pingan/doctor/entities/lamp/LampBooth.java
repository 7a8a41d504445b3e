/*
 * Plain code, name and content record; toString prints all three on one line.
 */
package com.pingan.doctor.entities.lamp;

public class LampBooth {

    public int code;
    public String name;
    public String content;

    @Override
    public String toString() {
        return "code: " + code + " name:" + name + " content:" + content;
    }
}
