/*
 * Declares index-based access to items: a count, the item at an index, and the index of a given
 * item.
 */
package com.qx.joymap.adapter;

public abstract interface ItemSource
{
    public abstract int size();

    public abstract Object getItem(int index);

    public abstract int indexOf(Object item);
}
