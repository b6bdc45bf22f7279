/*
 * Gives SpinnerItemAdapter a concrete type for SpinnerPopup's list and adds nothing of its own.
 */
package com.qx.joymap;

import android.content.Context;

public class SpinnerAdapter extends SpinnerItemAdapter
{
    public SpinnerAdapter(Context context)
    {
        super(context);
    }
}
