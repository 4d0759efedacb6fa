/*
 * Declares two string constants, PLAYER_ID and TOKEN, for code that implements or references this
 * interface.
 */
package com.valledex.ice.fadasikao.util;

public interface LocalConstants {
    String PLAYER_ID="YOUR_PLAYER_ID";
    String TOKEN="YOUR_TOKEN";



}
