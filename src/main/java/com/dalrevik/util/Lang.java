/*
 * Empty class with no fields or methods, holding no state.
 */
package com.dalrevik.util;

public class Lang {
}
