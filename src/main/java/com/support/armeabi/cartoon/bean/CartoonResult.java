/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.support.armeabi.cartoon.bean;

public class CartoonResult {

}
