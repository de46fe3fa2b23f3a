/*
 * Mutable record of eight string contact fields, each with a plain getter and setter. Fields start
 * null, setters accept null or any text without validation or trimming, and the class holds no
 * logic or derived values.
 */
package com.valsarel;

public final class ContactCard {
	
	private String name;
	private String phone;
	private String email;
	private String address;
		
	private String qq;
	
	private String company;
	private String job;
	private String remark;
	
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getQq() {
		return qq;
	}

	public final void setQq(String qq) {
		this.qq = qq;
	}

	public final String getCompany() {
		return company;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	public final String getJob() {
		return job;
	}

	public final void setJob(String job) {
		this.job = job;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}


}
