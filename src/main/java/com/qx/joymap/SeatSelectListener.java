/*
 * Turns a confirmed choice in a key-setup popup into moves of one key's entry across owner.slots,
 * then has the owner redraw and persist the table and closes the popup. The listener reads which
 * adapter items are checked and takes the table index from the anchor view's id. It then runs up
 * to five steps in a fixed order: cancel, joystick, nine-grid, vertical, horizontal. Each step
 * branches on the count field of slots[selectId], which serves as a mode code: 0 for a restored
 * base key, -1 for a cleared entry, 1 joystick, 2 nine-grid, 3 vertical, 4 horizontal. A step
 * copies code, kind and label from the anchor to the entries of the new mode. It clears the
 * entries the key leaves by setting count, code and kind to -1 and value to "-1".
 */
package com.qx.joymap;

import android.view.View;
import com.qx.popup.SelectableItem;

/**
 * Applies the option checked in the popup to the key whose view anchored it, by moving that key's
 * mapping between index bands of owner.slots. For a base index b of 0..29: the joystick uses 107+b
 * (tag "2") plus a marker copy at 137+b, the nine-grid D-PAD uses 167+b, the vertical D-PAD uses
 * 197+b, and the horizontal D-PAD uses three entries at 231+b, 261+b and 291+b. Keys 74..77 have
 * their own vertical band at 227..230.
 */
class SeatSelectListener implements View.OnClickListener {

    /**
     * Every click reads anchorView, adapter and owner from this popup. owner.slots is the table
     * that gets rewritten.
     */
    final SetupPopup dialog;

    /**
     * Keeps a reference to the popup instead of copying its fields, so each click sees the anchor
     * view and checked items as they are at click time.
     */
    SeatSelectListener(SetupPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * All popup state is read before any slot is written, so the flags are fixed for the whole
     * click. Every step after the first looks only at slots[selectId]. After any step moves the
     * key, that entry's count is -1, so a later step treats it as an unassigned key.
     */
    @Override
    public void onClick(View v) {
        // The anchor view's id is used directly as the index into owner.slots, so view ids must
        // follow the band layout above. Nothing checks bounds. For b = 29 the highest index
        // written is 29 + 291 = 320, so slots needs at least 321 entries.
        int selectId = dialog.anchorView.getId();
        // The popup may offer two options (cancel and joystick) or five. Only a count of exactly
        // five reads the three D-PAD items; with any other count their flags stay false and those
        // steps are skipped.
        int count = dialog.adapter.getCount();
        // Items 0 and 1 are read unconditionally, and each adapter item is cast to SelectableItem.
        // A different item type would throw ClassCastException before anything in the table
        // changes.
        boolean cancelChecked = ((SelectableItem) dialog.adapter.getItem(0)).isChecked();//取消摇杆位置
        boolean joystickChecked = ((SelectableItem) dialog.adapter.getItem(1)).isChecked(); //摇杆
        boolean gridDpadChecked = false; //D-PAD 九宫格
        boolean verticalDpadChecked = false;//vertical D-PAD
        boolean horizontalDpadChecked = false;//horizontal D-PAD
        if (count == 5) {
            gridDpadChecked = ((SelectableItem) dialog.adapter.getItem(2)).isChecked(); //D-PAD 九宫格
            verticalDpadChecked = ((SelectableItem) dialog.adapter.getItem(3)).isChecked(); //D-PAD 垂直
            horizontalDpadChecked = ((SelectableItem) dialog.adapter.getItem(4)).isChecked(); //D-PAD 水平
        }
        //------------------------取消按键，还原摇杆、上下左右、摇杆区selected全部数据
        if (cancelChecked ) {
            // Cancel moves the key back to its base index b with count 0. It copies code, kind and
            // label from the anchor entry. The base entry's value is not rewritten, so it keeps
            // whatever it held before the key was moved.
            if (dialog.owner.slots[selectId].count == 1) {
                // An anchor in 137..166 is the joystick marker copy. Example: selectId 142
                // restores base 142 - 137 = 5, then clears 142 and its joystick entry 142 - 30 =
                // 112. A count of 1 outside both joystick ranges matches neither branch and
                // changes nothing.
                if (selectId > 136 && selectId < 167) {
                    dialog.owner.slots[selectId - 137].count = 0;
                    dialog.owner.slots[selectId - 137].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 137].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 137].label = dialog.owner.slots[selectId].label;
                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // An anchor in 107..136 is the joystick entry itself. Example: selectId 112
                // restores base 5, then clears 112 and its marker copy 112 + 30 = 142.
                if (selectId > 106 && selectId < 137) {
                    dialog.owner.slots[selectId - 107].count = 0;
                    dialog.owner.slots[selectId - 107].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 107].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 107].label = dialog.owner.slots[selectId].label;
                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                }
            } else if (dialog.owner.slots[selectId].count == 2) {
                // No range check here: any count-2 anchor is taken to sit in the 167+b band.
                // Example: selectId 172 restores base 172 - 167 = 5.
                dialog.owner.slots[selectId - 167].count = 0;
                dialog.owner.slots[selectId - 167].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId - 167].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId - 167].label = dialog.owner.slots[selectId].label;
                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            } else if (dialog.owner.slots[selectId].count == 3) {
                // The vertical band for keys 74..77 is offset by 153 rather than 197. Example:
                // selectId 229 restores base 229 - 153 = 76, while selectId 202 takes the else
                // branch and restores 202 - 197 = 5.
                if (selectId >= 227 && selectId <= 230) {
                    dialog.owner.slots[selectId - 153].count = 0;
                    dialog.owner.slots[selectId - 153].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 153].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 153].label = dialog.owner.slots[selectId].label;

                } else {
                    dialog.owner.slots[selectId - 197].count = 0;
                    dialog.owner.slots[selectId - 197].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 197].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 197].label = dialog.owner.slots[selectId].label;
                }
                // The anchor is cleared only after the copy above, because that copy reads code,
                // kind and label from slots[selectId]. Reversing the order would write -1 values
                // into the base entry.
                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            } else if (dialog.owner.slots[selectId].count == 4) {
                // A horizontal key occupies three entries 30 apart, and the anchor can be any of
                // them. Example: selectId 236 restores base 5 and clears the other two, 236 + 30 =
                // 266 and 236 + 60 = 296.
                if (selectId > 230 && selectId < 261) {
                    dialog.owner.slots[selectId - 231].count = 0;
                    dialog.owner.slots[selectId - 231].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 231].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 231].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 60].count = -1;
                    dialog.owner.slots[selectId + 60].code = -1;
                    dialog.owner.slots[selectId + 60].kind = -1;
                    dialog.owner.slots[selectId + 60].value = "-1";
                }
                // Middle entry of the horizontal triple. Example: selectId 266 restores base 5 and
                // clears 296 (+30) and 236 (-30).
                if (selectId > 260 && selectId < 291) {
                    dialog.owner.slots[selectId - 261].count = 0;
                    dialog.owner.slots[selectId - 261].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 261].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 261].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Last entry of the horizontal triple. Example: selectId 296 restores base 5 and
                // clears 236 (-60) and 266 (-30).
                if (selectId > 290 && selectId < 321) {
                    dialog.owner.slots[selectId - 291].count = 0;
                    dialog.owner.slots[selectId - 291].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 291].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 291].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId - 60].count = -1;
                    dialog.owner.slots[selectId - 60].code = -1;
                    dialog.owner.slots[selectId - 60].kind = -1;
                    dialog.owner.slots[selectId - 60].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // The anchor itself is cleared after whichever sub-branch ran. A count-4 anchor
                // outside 231..320 is still cleared, even though no base entry was restored.
                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }else {
                // Any other count, including 0 and -1, only gets count 0 and no other entry is
                // touched. An unassigned key therefore reads as a base key for the steps that
                // follow.
                dialog.owner.slots[selectId].count = 0;
            }

        }
        // The flag blocks below run one after another, and each reads slots[selectId] as the
        // previous block left it. Their order therefore matters whenever more than one flag is
        // true. With five adapter items, the joystick option turns any mode into the 107+b / 137+b
        // pair. Without them it only affects keys 74..77.
        if (joystickChecked) {
            //--------------------------------------------摇杆位置
            if (count == 5) {//带十字键
                // An unassigned key b becomes a joystick pair. Example: b = 5 fills 112 with value
                // "2" and the marker 142 with value "-1", both count 1. Clearing slots[selectId]
                // afterwards sets its count to -1, so the count 2, 3 and 4 tests below fail and
                // only this branch runs.
                if (dialog.owner.slots[selectId].count == 0 || dialog.owner.slots[selectId].count == -1) {
                    dialog.owner.slots[selectId + 107].count = 1;
                    dialog.owner.slots[selectId + 107].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 107].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 107].value = "2";
                    dialog.owner.slots[selectId + 107].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId + 137].count = 1;
                    dialog.owner.slots[selectId + 137].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 137].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 137].value = "-1";
                    dialog.owner.slots[selectId + 137].label = dialog.owner.slots[selectId].label;

                    // Cleared last because both copies above read from slots[selectId]. The same
                    // copy-then-clear order holds in every branch of this method.
                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                }
                // Nine-grid to joystick: from 167+b the entries 60 and 30 lower are 107+b and
                // 137+b. Example: selectId 172 fills 112 and 142.
                if (dialog.owner.slots[selectId].count == 2) {
                    dialog.owner.slots[selectId - 60].count = 1;
                    dialog.owner.slots[selectId - 60].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 60].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 60].value = "2";
                    dialog.owner.slots[selectId - 60].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = 1;
                    dialog.owner.slots[selectId - 30].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 30].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 30].value = "-1";
                    dialog.owner.slots[selectId - 30].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                }
                // Vertical to joystick: 197+b minus 90 and 60 gives the joystick pair. Example:
                // selectId 202 fills 112 and 142.
                if (dialog.owner.slots[selectId].count == 3) {
                    dialog.owner.slots[selectId - 90].count = 1;
                    dialog.owner.slots[selectId - 90].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 90].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 90].value = "2";
                    dialog.owner.slots[selectId - 90].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId - 60].count = 1;
                    dialog.owner.slots[selectId - 60].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 60].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 60].value = "-1";
                    dialog.owner.slots[selectId - 60].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                }
                if (dialog.owner.slots[selectId].count == 4) {
                    // The three horizontal entries each map to the same joystick pair using
                    // offsets that depend on which entry is the anchor. Example: selectId 236
                    // fills 236 - 124 = 112 and 236 - 94 = 142, then clears 266 and 296.
                    if (selectId > 230 && selectId < 261) {
                        dialog.owner.slots[selectId - 124].count = 1;
                        dialog.owner.slots[selectId - 124].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 124].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 124].value = "2";
                        dialog.owner.slots[selectId - 124].label = dialog.owner.slots[selectId].label;
                        //摇杆区标记
                        dialog.owner.slots[selectId - 94].count = 1;
                        dialog.owner.slots[selectId - 94].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 94].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 94].value = "-1";
                        dialog.owner.slots[selectId - 94].label = dialog.owner.slots[selectId].label;

                        dialog.owner.slots[selectId + 30].count = -1;
                        dialog.owner.slots[selectId + 30].code = -1;
                        dialog.owner.slots[selectId + 30].kind = -1;
                        dialog.owner.slots[selectId + 30].value = "-1";
                        //摇杆区标记
                        dialog.owner.slots[selectId + 60].count = -1;
                        dialog.owner.slots[selectId + 60].code = -1;
                        dialog.owner.slots[selectId + 60].kind = -1;
                        dialog.owner.slots[selectId + 60].value = "-1";
                    }
                    // Example: selectId 266 fills 266 - 154 = 112 and 266 - 124 = 142, then clears
                    // 296 (+30) and 236 (-30).
                    if (selectId > 260 && selectId < 291) {
                        dialog.owner.slots[selectId - 154].count = 1;
                        dialog.owner.slots[selectId - 154].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 154].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 154].value = "2";
                        dialog.owner.slots[selectId - 154].label = dialog.owner.slots[selectId].label;
                        //摇杆区标记
                        dialog.owner.slots[selectId - 124].count = 1;
                        dialog.owner.slots[selectId - 124].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 124].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 124].value = "-1";
                        dialog.owner.slots[selectId - 124].label = dialog.owner.slots[selectId].label;

                        dialog.owner.slots[selectId + 30].count = -1;
                        dialog.owner.slots[selectId + 30].code = -1;
                        dialog.owner.slots[selectId + 30].kind = -1;
                        dialog.owner.slots[selectId + 30].value = "-1";
                        //摇杆区标记
                        dialog.owner.slots[selectId - 30].count = -1;
                        dialog.owner.slots[selectId - 30].code = -1;
                        dialog.owner.slots[selectId - 30].kind = -1;
                        dialog.owner.slots[selectId - 30].value = "-1";
                    }
                    // Example: selectId 296 fills 296 - 184 = 112 and 296 - 154 = 142, then clears
                    // 236 (-60) and 266 (-30).
                    if (selectId > 290 && selectId < 321) {
                        dialog.owner.slots[selectId - 184].count = 1;
                        dialog.owner.slots[selectId - 184].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 184].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 184].value = "2";
                        dialog.owner.slots[selectId - 184].label = dialog.owner.slots[selectId].label;
                        //摇杆区标记
                        dialog.owner.slots[selectId - 154].count = 1;
                        dialog.owner.slots[selectId - 154].code = dialog.owner.slots[selectId].code;
                        dialog.owner.slots[selectId - 154].kind = dialog.owner.slots[selectId].kind;
                        dialog.owner.slots[selectId - 154].value = "-1";
                        dialog.owner.slots[selectId - 154].label = dialog.owner.slots[selectId].label;

                        dialog.owner.slots[selectId - 60].count = -1;
                        dialog.owner.slots[selectId - 60].code = -1;
                        dialog.owner.slots[selectId - 60].kind = -1;
                        dialog.owner.slots[selectId - 60].value = "-1";
                        //摇杆区标记
                        dialog.owner.slots[selectId - 30].count = -1;
                        dialog.owner.slots[selectId - 30].code = -1;
                        dialog.owner.slots[selectId - 30].kind = -1;
                        dialog.owner.slots[selectId - 30].value = "-1";
                    }
                    // A key already in joystick mode (count 1) matches no branch in this block and
                    // is left as it is.
                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                }
            } else {//无十字键
                // With the two-option popup, the joystick choice applies only to unassigned keys
                // 74..77. It moves them to 227..230 with count 3 and value "1", the same shape the
                // vertical step writes. Example: key 75 moves to 228; any other key is left
                // unchanged.
                if ((dialog.owner.slots[selectId].count == 0 || dialog.owner.slots[selectId].count == -1) && (selectId == 74 || selectId == 75 || selectId == 76 || selectId == 77)) {
                    dialog.owner.slots[selectId + 153].count = 3;
                    dialog.owner.slots[selectId + 153].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 153].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 153].value = "1";
                    dialog.owner.slots[selectId + 153].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                }
            }
        }
        if (gridDpadChecked) {
            //--------------------------------------------D-PAD 九宫格
            if (dialog.owner.slots[selectId].count == 0 || dialog.owner.slots[selectId].count == -1) {
                // An unassigned key b moves to 167+b with count 2 and value "-1". Example: b = 5
                // fills 172. The anchor then reads -1, so no later branch in this block runs.
                dialog.owner.slots[selectId + 167].count = 2;
                dialog.owner.slots[selectId + 167].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 167].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 167].value = "-1";
                dialog.owner.slots[selectId + 167].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            if (dialog.owner.slots[selectId].count == 1) {
                // The only bound is selectId > 136, so a count-1 anchor here is taken to be the
                // marker copy. Example: selectId 142 fills 142 + 30 = 172, then clears 142 and the
                // joystick entry 112.
                if (selectId > 136) {
                    dialog.owner.slots[selectId + 30].count = 2;
                    dialog.owner.slots[selectId + 30].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 30].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 30].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Joystick entry anchor. Example: selectId 112 fills 112 + 60 = 172, then clears
                // 112 and its marker 142. Only one of these two sub-branches can match, because
                // their ranges do not overlap.
                if (selectId > 106 && selectId < 137) {
                    dialog.owner.slots[selectId + 60].count = 2;
                    dialog.owner.slots[selectId + 60].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 60].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 60].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                }
            }
            // Vertical to nine-grid is a shift of 30 down. Example: selectId 202 fills 172.
            if (dialog.owner.slots[selectId].count == 3) {
                dialog.owner.slots[selectId - 30].count = 2;
                dialog.owner.slots[selectId - 30].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId - 30].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId - 30].value = "-1";
                dialog.owner.slots[selectId - 30].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            if (dialog.owner.slots[selectId].count == 4) {
                // Example: selectId 236 fills 236 - 64 = 172, then clears 266 and 296.
                if (selectId > 230 && selectId < 261) {
                    dialog.owner.slots[selectId - 64].count = 2;
                    dialog.owner.slots[selectId - 64].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 64].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 64].value = "-1";
                    dialog.owner.slots[selectId - 64].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 60].count = -1;
                    dialog.owner.slots[selectId + 60].code = -1;
                    dialog.owner.slots[selectId + 60].kind = -1;
                    dialog.owner.slots[selectId + 60].value = "-1";
                }
                // Example: selectId 266 fills 266 - 94 = 172, then clears 296 (+30) and 236 (-30).
                if (selectId > 260 && selectId < 291) {
                    dialog.owner.slots[selectId - 94].count = 2;
                    dialog.owner.slots[selectId - 94].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 94].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 94].value = "-1";
                    dialog.owner.slots[selectId - 94].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Example: selectId 296 fills 296 - 124 = 172, then clears 236 (-60) and 266
                // (-30).
                if (selectId > 290 && selectId < 321) {
                    dialog.owner.slots[selectId - 124].count = 2;
                    dialog.owner.slots[selectId - 124].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 124].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 124].value = "-1";
                    dialog.owner.slots[selectId - 124].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId - 60].count = -1;
                    dialog.owner.slots[selectId - 60].code = -1;
                    dialog.owner.slots[selectId - 60].kind = -1;
                    dialog.owner.slots[selectId - 60].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
        }
        //--------------------------------------------------vertical D-PAD
        if (verticalDpadChecked) {
            // An unassigned key b moves to 197+b with count 3 and value "1". Example: b = 5 fills
            // 202, and the anchor drops to -1 so the remaining tests in this block fail.
            if (dialog.owner.slots[selectId].count == 0 || dialog.owner.slots[selectId].count == -1) {
                dialog.owner.slots[selectId + 197].count = 3;
                dialog.owner.slots[selectId + 197].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 197].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 197].value = "1";
                dialog.owner.slots[selectId + 197].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            if (dialog.owner.slots[selectId].count == 1) {
                // Marker-copy anchor. Example: selectId 142 fills 142 + 60 = 202, then clears 142
                // and the joystick entry 112.
                if (selectId > 136) {
                    dialog.owner.slots[selectId + 60].count = 3;
                    dialog.owner.slots[selectId + 60].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 60].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 60].value = "1";
                    dialog.owner.slots[selectId + 60].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Joystick entry anchor. Example: selectId 112 fills 112 + 90 = 202, then clears
                // 112 and the marker 142.
                if (selectId > 106 && selectId < 137) {
                    dialog.owner.slots[selectId + 90].count = 3;
                    dialog.owner.slots[selectId + 90].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 90].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 90].value = "1";
                    dialog.owner.slots[selectId + 90].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                }
            }
            // Nine-grid to vertical is a shift of 30 up. Example: selectId 172 fills 202.
            if (dialog.owner.slots[selectId].count == 2) {
                dialog.owner.slots[selectId + 30].count = 3;
                dialog.owner.slots[selectId + 30].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 30].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 30].value = "1";
                dialog.owner.slots[selectId + 30].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            if (dialog.owner.slots[selectId].count == 4) {
                // Example: selectId 236 fills 236 - 34 = 202, then clears 266 and 296.
                if (selectId > 230 && selectId < 261) {
                    dialog.owner.slots[selectId - 34].count = 3;
                    dialog.owner.slots[selectId - 34].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 34].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 34].value = "1";
                    dialog.owner.slots[selectId - 34].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 60].count = -1;
                    dialog.owner.slots[selectId + 60].code = -1;
                    dialog.owner.slots[selectId + 60].kind = -1;
                    dialog.owner.slots[selectId + 60].value = "-1";
                }
                // Example: selectId 266 fills 266 - 64 = 202, then clears 296 (+30) and 236 (-30).
                if (selectId > 260 && selectId < 291) {
                    dialog.owner.slots[selectId - 64].count = 3;
                    dialog.owner.slots[selectId - 64].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 64].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 64].value = "1";
                    dialog.owner.slots[selectId - 64].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Example: selectId 296 fills 296 - 94 = 202, then clears 236 (-60) and 266 (-30).
                if (selectId > 290 && selectId < 321) {
                    dialog.owner.slots[selectId - 94].count = 3;
                    dialog.owner.slots[selectId - 94].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId - 94].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId - 94].value = "1";
                    dialog.owner.slots[selectId - 94].label = dialog.owner.slots[selectId].label;
                    //摇杆区标记
                    dialog.owner.slots[selectId - 60].count = -1;
                    dialog.owner.slots[selectId - 60].code = -1;
                    dialog.owner.slots[selectId - 60].kind = -1;
                    dialog.owner.slots[selectId - 60].value = "-1";

                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
        }
        //-----------------------------------------------horizontal D-PAD
        if (horizontalDpadChecked) {
            // An unassigned key b fills three entries, 231+b, 261+b and 291+b, each with count 4
            // and value "-1". Example: b = 5 fills 236, 266 and 296. For b = 29 the last index is
            // 320.
            if (dialog.owner.slots[selectId].count == 0 || dialog.owner.slots[selectId].count == -1) {
                dialog.owner.slots[selectId + 231].count = 4;
                dialog.owner.slots[selectId + 231].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 231].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 231].value = "-1";
                dialog.owner.slots[selectId + 231].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 261].count = 4;
                dialog.owner.slots[selectId + 261].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 261].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 261].value = "-1";
                dialog.owner.slots[selectId + 261].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 291].count = 4;
                dialog.owner.slots[selectId + 291].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 291].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 291].value = "-1";
                dialog.owner.slots[selectId + 291].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            if (dialog.owner.slots[selectId].count == 1) {
                // Marker-copy anchor. Example: selectId 142 fills 142 + 94 = 236, 266 and 296,
                // then clears 142 and the joystick entry 112.
                if (selectId > 136) {
                    dialog.owner.slots[selectId + 94].count = 4;
                    dialog.owner.slots[selectId + 94].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 94].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 94].value = "-1";
                    dialog.owner.slots[selectId + 94].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 124].count = 4;
                    dialog.owner.slots[selectId + 124].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 124].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 124].value = "-1";
                    dialog.owner.slots[selectId + 124].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 154].count = 4;
                    dialog.owner.slots[selectId + 154].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 154].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 154].value = "-1";
                    dialog.owner.slots[selectId + 154].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId - 30].count = -1;
                    dialog.owner.slots[selectId - 30].code = -1;
                    dialog.owner.slots[selectId - 30].kind = -1;
                    dialog.owner.slots[selectId - 30].value = "-1";
                }
                // Joystick entry anchor. Example: selectId 112 fills 112 + 124 = 236, 266 and 296,
                // then clears 112 and the marker 142.
                if (selectId > 106 && selectId < 137) {
                    dialog.owner.slots[selectId + 124].count = 4;
                    dialog.owner.slots[selectId + 124].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 124].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 124].value = "-1";
                    dialog.owner.slots[selectId + 124].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 154].count = 4;
                    dialog.owner.slots[selectId + 154].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 154].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 154].value = "-1";
                    dialog.owner.slots[selectId + 154].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId + 184].count = 4;
                    dialog.owner.slots[selectId + 184].code = dialog.owner.slots[selectId].code;
                    dialog.owner.slots[selectId + 184].kind = dialog.owner.slots[selectId].kind;
                    dialog.owner.slots[selectId + 184].value = "-1";
                    dialog.owner.slots[selectId + 184].label = dialog.owner.slots[selectId].label;

                    dialog.owner.slots[selectId].count = -1;
                    dialog.owner.slots[selectId].code = -1;
                    dialog.owner.slots[selectId].kind = -1;
                    dialog.owner.slots[selectId].value = "-1";
                    //摇杆区标记
                    dialog.owner.slots[selectId + 30].count = -1;
                    dialog.owner.slots[selectId + 30].code = -1;
                    dialog.owner.slots[selectId + 30].kind = -1;
                    dialog.owner.slots[selectId + 30].value = "-1";
                }
            }
            // Nine-grid to horizontal. Example: selectId 172 fills 172 + 64 = 236, 266 and 296,
            // then clears 172.
            if (dialog.owner.slots[selectId].count == 2) {
                dialog.owner.slots[selectId + 64].count = 4;
                dialog.owner.slots[selectId + 64].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 64].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 64].value = "-1";
                dialog.owner.slots[selectId + 64].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 94].count = 4;
                dialog.owner.slots[selectId + 94].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 94].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 94].value = "-1";
                dialog.owner.slots[selectId + 94].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 124].count = 4;
                dialog.owner.slots[selectId + 124].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 124].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 124].value = "-1";
                dialog.owner.slots[selectId + 124].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
            // Vertical to horizontal. Example: selectId 202 fills 202 + 34 = 236, 266 and 296,
            // then clears 202.
            if (dialog.owner.slots[selectId].count == 3) {
                dialog.owner.slots[selectId + 34].count = 4;
                dialog.owner.slots[selectId + 34].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 34].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 34].value = "-1";
                dialog.owner.slots[selectId + 34].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 64].count = 4;
                dialog.owner.slots[selectId + 64].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 64].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 64].value = "-1";
                dialog.owner.slots[selectId + 64].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId + 94].count = 4;
                dialog.owner.slots[selectId + 94].code = dialog.owner.slots[selectId].code;
                dialog.owner.slots[selectId + 94].kind = dialog.owner.slots[selectId].kind;
                dialog.owner.slots[selectId + 94].value = "-1";
                dialog.owner.slots[selectId + 94].label = dialog.owner.slots[selectId].label;

                dialog.owner.slots[selectId].count = -1;
                dialog.owner.slots[selectId].code = -1;
                dialog.owner.slots[selectId].kind = -1;
                dialog.owner.slots[selectId].value = "-1";
            }
        }
        // Called once, after every selected step has run, so this method hands the owner only the
        // final table and never an intermediate state.
        dialog.owner.refresh();
        dialog.owner.save();
        // Closed last. Every read of anchorView and adapter has already happened above, so
        // dismissing cannot change what this click applied.
        dialog.dismiss();
    }
}
