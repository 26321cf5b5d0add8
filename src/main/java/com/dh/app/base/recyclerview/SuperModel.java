/*
 * Empty Serializable base type for every element in the adapter's item list.
 */
package com.dh.app.base.recyclerview;

import java.io.Serializable;

public class SuperModel implements Serializable {

}
