package com.ixleren.ICVC.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One entry in a category, with a display count.
 */
public class CategoryItem implements Serializable {

	private String name;
	private String description;
	private Drawable icon;
	/**
	 * count starts at 0, so getCount works before setCount is called.
	 */
	private Integer count = 0;

	public int getCount() {
		return count;
	}

	public void setCount( int count ) {
		this.count = count;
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
