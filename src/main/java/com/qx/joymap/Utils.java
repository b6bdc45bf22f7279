/*
 * An empty final class: it has no fields or methods and cannot be subclassed.
 */
package com.qx.joymap;

public final class Utils
{
}
