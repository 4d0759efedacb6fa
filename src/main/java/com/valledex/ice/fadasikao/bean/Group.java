/*
 * Declares no fields or methods; instances carry no state at all.
 */
package com.valledex.ice.fadasikao.bean;

public class Group {
}
