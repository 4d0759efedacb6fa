// Stand-in for the ThinkSNS SDK's base type of list items.
package com.thinksns.sociax.thinksnsbase.bean;

public abstract class SociaxItem {
}
