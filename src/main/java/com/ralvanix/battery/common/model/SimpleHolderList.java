/*
 * HolderList subclass that adds no fields or behaviour.
 */
package com.ralvanix.battery.common.model;

public class SimpleHolderList extends HolderList {

}
