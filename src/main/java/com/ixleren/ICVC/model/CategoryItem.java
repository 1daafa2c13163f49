package com.ixleren.ICVC.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One entry in a category, with an id.
 */
public class CategoryItem implements Serializable {

	private String name;
	private String description;
	private Drawable icon;
	/**
	 * id starts at 0, so getId works before setId is called.
	 */
	private Integer id = 0;

	public int getId() {
		return id;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public void setIcon( Drawable icon ) {
		this.icon = icon;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription( String description ) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public Drawable getIcon() {
		return icon;
	}
}
