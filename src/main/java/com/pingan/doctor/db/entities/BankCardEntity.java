/*
 * ORMLite-stored bank card record copied field by field from the API bank card object, whose
 * equality and hash depend only on id.
 */
package com.pingan.doctor.db.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ixrovo.library.net.Api_DOCTOR_BankCard;

import java.io.Serializable;

@DatabaseTable
public class BankCardEntity implements Serializable {
    private static final long serialVersionUID = 7189527449741233643L;
    /**
     * id=true makes the id a caller-supplied key, filled from the server record in from, not
     * generated by the database.
     */
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String name;
    @DatabaseField
    public long bankId;
    @DatabaseField
    public String bankName;
    @DatabaseField
    public long branchId;
    @DatabaseField
    public String branchName;
    @DatabaseField
    public String card;
    @DatabaseField
    public long userId;
    @DatabaseField
    public long gmtModified;
    /**
     * Overwrites every stored field with the API values; a null argument throws
     * NullPointerException.
     */
    public void from(Api_DOCTOR_BankCard dp) {
        this.id = dp.id;
        this.bankId = dp.bankId;
        this.name = dp.name;
        this.bankName = dp.bankName;
        this.branchId = dp.branchId;
        this.branchName = dp.branchName;
        this.card = dp.card;
        this.userId = dp.userId;
        this.gmtModified = dp.gmtModified;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof BankCardEntity){
            BankCardEntity temp = (BankCardEntity)o;
            // Two cards with the same id are equal even when every other field differs.
            return this.id== temp.id;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, keeping it consistent with
        // equals; id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "BankCardEntity [id=" + id + ", name=" + name + ", bankId="
                + bankId + ", bankName=" + bankName + ", branchId=" + branchId
                + ", branchName=" + branchName + ", card=" + card
                + ", userId=" + userId + ", gmtModified=" + gmtModified + "]";
    }

}
