package com.ixleren.ICVC.model;

import java.io.Serializable;

/**
 * Serializable holder for one command's text fields.
 */
public class Command implements Serializable {

    private String title;
    /**
     * position is an Integer and getPosition unboxes it. Call setPosition first, or getPosition
     * throws NullPointerException.
     */
    private Integer position;
    private String name;
    private String description;
    private String syntax;
    private String example;
    private String note;

    public int getPosition() {
        return position;
    }

    public void setPosition( int position ) {
        this.position = position;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSyntax( String syntax ) {
        this.syntax = syntax;
    }

    public String getSyntax() {
        return syntax;
    }

    public void setExample( String example ) {
        this.example = example;
    }

    public String getExample() {
        return example;
    }

    public void setNote( String note ) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    /**
     * name has a setter but no getter here.
     */
    public void setName( String name ) {
        this.name = name;
    }
}
