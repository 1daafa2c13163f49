/*
 * Plain holder of a name, code and detail string. Unlike the other model classes in this package,
 * it is not Serializable.
 */
package com.ixleren.ICVC.model;

public class Item {

	private String name;
	private String code;
	private String detail;

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail( String detail ) {
		this.detail = detail;
	}

	public String getCode() {
		return code;
	}

	public void setCode( String code ) {
		this.code = code;
	}
}
