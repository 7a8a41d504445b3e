/*
 * Serializable record of two strings, both starting empty, whose equality depends on pk_name
 * alone, while sv_name only shows up in toString.
 */
package cn.jiguang.core.helper;

import java.io.Serializable;

import cn.jiguang.utils.e_2;

public class AWakeInfo implements Serializable {
    private static final long serialVersionUID = 6390122360573635698L;
    public String pk_name = "";
    public String sv_name = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AWakeInfo)) {
            return false;
        }

        AWakeInfo value = (AWakeInfo) obj;
        // sv_name never affects the result; equality needs both pk_name values to pass these
        // helper checks.
        if (e_2.e(this.pk_name) || e_2.e(value.pk_name) || !e_2.b(this.pk_name, value.pk_name)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "pk_name : " + pk_name + ",sv_name = " + sv_name;
    }
}
