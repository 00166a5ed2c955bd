/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.ss.util;

public class EmptyMarker {
}
