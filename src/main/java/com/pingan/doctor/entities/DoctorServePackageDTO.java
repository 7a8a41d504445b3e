/*
 * Describes a doctor's serve package: package, doctor, SKU and SPU ids, title, intro, price,
 * duration and status.
 */
package com.pingan.doctor.entities;

import java.io.Serializable;

public class DoctorServePackageDTO implements Serializable {
	public long servePackageId;
	public long doctorId;
	public long skuId;
    public String serveTitle;
	public String  serveIntro;
	public long price;
	public int serveDuration;
	public int status;
	public long spuId;
}
