/*
 * Serializable holder for a named category with an icon and a raw ArrayList of items. It does no
 * checks, so any field stays null until it is set.
 */
package com.ixleren.ICVC.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {

	private String name;
	private Drawable icon;
	private ArrayList items;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public void setItems( ArrayList items ) {
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public ArrayList getItems() {
		return items;
	}
}
