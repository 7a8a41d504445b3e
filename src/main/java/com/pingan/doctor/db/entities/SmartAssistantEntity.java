/*
 * ORMLite row tied to one consultation by consultId, holding its list data as a string plus two
 * integer flags, askbobDisabled and highlight.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SmartAssistantEntity {
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public long consultId;

    @DatabaseField
    public long creatTime;

    @DatabaseField
    public long updateTime;

    /**列表信息*/
    @DatabaseField
    public String diagnoseList;

    @DatabaseField
    public String extra;

    /**
     1 屏蔽，0打开
     */
    @DatabaseField
    public int askbobDisabled;

    /** 1 高亮 */
    @DatabaseField
    public int highlight;
}
