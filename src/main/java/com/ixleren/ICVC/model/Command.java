/*
 * Serializable record of one command: title, topic id, name, mode, syntax, description and
 * example. Each is set and read through plain accessors with no checks.
 */
package com.ixleren.ICVC.model;

import java.io.Serializable;

public class Command implements Serializable {

    private String title;
    /**
     * topicId is an Integer and getTopicId unboxes it. Call setTopicId first, or getTopicId
     * throws NullPointerException.
     */
    private Integer topicId;
    private String name;
    private String mode;
    private String syntax;
    private String description;
    private String example;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId( int topicId ) {
        this.topicId = topicId;
    }

    /**
     * title and name are separate fields, and setting one leaves the other unchanged.
     */
    public void setTitle( String title ) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * mode, syntax, description and example are stored exactly as given, including null.
     */
    public void setMode( String mode ) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setSyntax( String syntax ) {
        this.syntax = syntax;
    }

    public String getSyntax() {
        return syntax;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setExample( String example ) {
        this.example = example;
    }

    public String getExample() {
        return example;
    }

    public void setName( String name ) {
        this.name = name;
    }
}
