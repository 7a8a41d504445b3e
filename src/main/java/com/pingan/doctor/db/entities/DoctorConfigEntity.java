/*
 * ORMLite row holding one account's uid along with its account data and institution settings, each
 * kept as a raw JSON string that nothing here parses.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**账号表*/

@DatabaseTable
public class DoctorConfigEntity {

    /**
     * The database generates this value on insert; it is separate from the uid column.
     */
    @DatabaseField(generatedId = true)
    public long id;

    /**账号uid*/
    @DatabaseField
    public long uid;

    /**账号信息*/
    @DatabaseField
    public String docInfoJson;

    /**机构配置*/
    @DatabaseField
    public String confInfoJson;

    @Override
    public String toString() {
        return "DoctorConfigEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", docInfoJson='" + docInfoJson + '\'' +
                ", confInfoJson='" + confInfoJson + '\'' +
                '}';
    }
}
