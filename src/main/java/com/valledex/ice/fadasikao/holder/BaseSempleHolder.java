/*
 * An empty class with no fields or methods.
 */
package com.valledex.ice.fadasikao.holder;

public class BaseSempleHolder {
}
