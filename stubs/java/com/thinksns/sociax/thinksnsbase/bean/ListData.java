// Stand-in for the ThinkSNS SDK's list of results.
package com.thinksns.sociax.thinksnsbase.bean;

import java.util.ArrayList;

public class ListData<T> extends ArrayList<T> {
}
