/*
 * Serializable base with empty-string title and summary; the protected constructor limits creation
 * to subclasses and this package.
 */
package com.ralvanix.battery.common.model;

import java.io.Serializable;

public class BaseItem implements Serializable{
	
    public String title = "";
    public String summary = "";
    protected BaseItem() {
        super();
    }
}
