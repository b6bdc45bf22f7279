/*
 * Builds a popup for one key of the owner JoyMapDialog, chosen by the anchor view's id. It picks
 * an action list by key id and language, fills a SetupAdapter, checks the entry matching
 * owner.slots[id].count and shows that entry's hint. Keys 74–77 and 227–230 get a two-item list,
 * other keys from 30 to 106 get none, and all remaining ids get five items. When touchActive is
 * not 0 or no list applies, initView returns before any content is set. SetupItemClickListener
 * rewrites the hint on taps, confirm goes to SeatSelectListener, and cancel dismisses.
 */
package com.qx.joymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qx.popup.SelectableItem;
import com.qx.popup.SetupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Key assignment popup. Shows a list of selectable actions for the
 * current key, with confirm and cancel buttons.
 */
public class SetupPopup extends PopupWindow {
    /**
     * Assigned only once content is built. It stays null if initView returns early.
     */
    SetupAdapter adapter;
    ListView listView;
    /**
     * Hint text, rewritten both by the preselection here and by SetupItemClickListener.
     */
    TextView hintView;
    TextView titleView;
    /**
     * Cleared when the view is built, by each preselection and by most taps.
     */
    TextView resultView;
    /**
     * Set from the anchor id only when touchActive is 0, and stays -1 otherwise.
     * SetupItemClickListener tests it for the index 1 hint.
     */
    int keyId = -1;
    /**
     * Its id picks the action list, the title label and the slot whose count drives preselection.
     */
    final View anchorView;
    final JoyMapDialog owner;
    private Context context;

    /**
     * All the work is done by initView, called from here. A popup that returns early has no
     * content view.
     */
    public SetupPopup(JoyMapDialog owner, Context context, View anchor) {
        super(context);
        this.owner = owner;
        this.anchorView = anchor;
        this.context = context;
        initView();
    }

    /**
     * Works in two phases: choose the action array or return, then inflate popup_setup, set its
     * texts, attach the adapter and listeners, and check the entry for the slot's count.
     */
    private void initView() {
        SelectableItem[] actions = null;
        // Only touchActive 0 builds a list. For any other value, actions stays null and the check
        // below returns.
        if (BluetoothLeService.touchActive == 0) {
            keyId = anchorView.getId();
            // Example: id 50 passes this test and then returns below with no content. Id 75 gets
            // the two-item list. Id 10 or 150 fails the test and gets the five-item list from the
            // branches below.
            if (keyId >= 30 && (keyId <= 106 || keyId == 227 || keyId == 228 || keyId == 229 || keyId == 230)) {
                // Only keys 74-77 and 227-230 get the short list; other keys in this range get no popup content
                if ((keyId < 227 || keyId >= 231) && keyId != 74 && keyId != 75 && keyId != 76 && keyId != 77) {
                    // Returns before the layout is inflated, so adapter, listView and the text
                    // views all stay null.
                    return;
                }
                // plain is true for languageMode 1, or for mode 0 with a zh_CN localeTag, the same
                // rule the five-item branches spell out in full.
                boolean plain = owner.languageMode == 1 || (owner.languageMode == 0 && owner.localeTag.contains("zh_CN"));
                // op52 and op56 are the first and fourth entries of the five-item list, so index 1
                // here lines up with index 3 there. That is why slot count 3 and a tap on index 1
                // both show op59.
                actions = new SelectableItem[] {
                        new SelectableItem(owner.context.getString(plain ? R.string.op52 : R.string.op52e)),
                        new SelectableItem(owner.context.getString(plain ? R.string.op56 : R.string.op56e)), };
            } else if (owner.languageMode == 0) {
                // Five-item list for ids outside 30–106 and 227–230, in one of two language sets.
                if (owner.localeTag.contains("zh_CN")) {
                    actions = new SelectableItem[] {
                            new SelectableItem(owner.context.getString(R.string.op52)),
                            new SelectableItem(owner.context.getString(R.string.op53)),
                            new SelectableItem(owner.context.getString(R.string.op54)),
                            new SelectableItem(owner.context.getString(R.string.op56)),
                            new SelectableItem(owner.context.getString(R.string.op63)), };
                } else {
                    actions = new SelectableItem[] {
                            new SelectableItem(owner.context.getString(R.string.op52e)),
                            new SelectableItem(owner.context.getString(R.string.op53e)),
                            new SelectableItem(owner.context.getString(R.string.op54e)),
                            new SelectableItem(owner.context.getString(R.string.op56e)),
                            new SelectableItem(owner.context.getString(R.string.op63e)), };
                }
            } else if (owner.languageMode == 1) {
                actions = new SelectableItem[] {
                        new SelectableItem(owner.context.getString(R.string.op52)),
                        new SelectableItem(owner.context.getString(R.string.op53)),
                        new SelectableItem(owner.context.getString(R.string.op54)),
                        new SelectableItem(owner.context.getString(R.string.op56)),
                        new SelectableItem(owner.context.getString(R.string.op63)), };
            } else {
                actions = new SelectableItem[] {
                        new SelectableItem(owner.context.getString(R.string.op52e)),
                        new SelectableItem(owner.context.getString(R.string.op53e)),
                        new SelectableItem(owner.context.getString(R.string.op54e)),
                        new SelectableItem(owner.context.getString(R.string.op56e)),
                        new SelectableItem(owner.context.getString(R.string.op63e)), };
            }
        }
        // With no action list, the popup gets no content, like the keys above without one.
        if (actions == null) {
            return;
        }
        // Array order is kept, so adapter positions match the item indexes used in the
        // preselection below.
        List<SelectableItem> itemList = new ArrayList<SelectableItem>();
        for (SelectableItem action : actions) {
            itemList.add(action);
        }
        // Views are inflated and looked up only after both early returns.
        View popupView = LayoutInflater.from(this.context).inflate(R.layout.popup_setup, null);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);

        listView = (ListView) popupView.findViewById(R.id.lv_setup);
        Button confirmButton = (Button) popupView.findViewById(R.id.btn_yes);
        Button cancelButton = (Button) popupView.findViewById(R.id.btn_no);
        hintView = (TextView) popupView.findViewById(R.id.textView1);
        titleView = (TextView) popupView.findViewById(R.id.titlet);
        resultView = (TextView) popupView.findViewById(R.id.restext);
        resultView.setText("");
        // Each branch builds the title from owner.slots[anchor id].label in upper case, a space
        // and op8 or op8e. The id must be in range of owner.slots and the label must be non-null,
        // or this throws.
        if (owner.languageMode == 0) {
            if (owner.localeTag.contains("zh_CN")) {
                titleView.setText(owner.slots[anchorView.getId()].label.toUpperCase() + " " + owner.context.getString(R.string.op8));
                confirmButton.setText(owner.context.getString(R.string.sure));
                cancelButton.setText(owner.context.getString(R.string.cancle));
            } else {
                titleView.setText(owner.slots[anchorView.getId()].label.toUpperCase() + " " + owner.context.getString(R.string.op8e));
                confirmButton.setText(owner.context.getString(R.string.suree));
                cancelButton.setText(owner.context.getString(R.string.canclee));
            }
        } else if (owner.languageMode == 1) {
            titleView.setText(owner.slots[anchorView.getId()].label.toUpperCase() + " " + owner.context.getString(R.string.op8));
            confirmButton.setText(owner.context.getString(R.string.sure));
            cancelButton.setText(owner.context.getString(R.string.cancle));
        } else {
            titleView.setText(owner.slots[anchorView.getId()].label.toUpperCase() + " " + owner.context.getString(R.string.op8e));
            confirmButton.setText(owner.context.getString(R.string.suree));
            cancelButton.setText(owner.context.getString(R.string.canclee));
        }
        // The adapter is set before SetupItemClickListener is created, because that constructor
        // reads adapter.getCount().
        adapter = new SetupAdapter(this.context);
        adapter.setItems(itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SetupItemClickListener(this));
        // actionCount is 5 or 2 here, since those are the only list sizes built above.
        int actionCount = adapter.getCount();
        int slotIndex = anchorView.getId();
        // Five items: count 0 or -1 checks item 0, and count k from 1 to 4 checks item k, each
        // with the same hint a tap on that index shows. Any other count checks nothing and leaves
        // the hint as inflated.
        if (actionCount == 5) {
            if (owner.slots[slotIndex].count == 0 || owner.slots[slotIndex].count == -1) {
                SelectableItem selected = (SelectableItem) adapter.getItem(0);
                if (selected != null) {
                    // Marks the starting choice before any tap happens.
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op9));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op9e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op9));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op9e));
                    }
                    resultView.setText("");
                }
            }
            // These are separate ifs on one count value, so at most one item is checked.
            if (owner.slots[slotIndex].count == 1) {
                SelectableItem selected = (SelectableItem) adapter.getItem(1);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op61));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op61e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op61));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op61e));
                    }
                    resultView.setText("");
                }
            }
            if (owner.slots[slotIndex].count == 2) {
                SelectableItem selected = (SelectableItem) adapter.getItem(2);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op55));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op55e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op55));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op55e));
                    }
                    resultView.setText("");
                }
            }
            if (owner.slots[slotIndex].count == 3) {
                SelectableItem selected = (SelectableItem) adapter.getItem(3);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op59));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op59e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op59));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op59e));
                    }
                    resultView.setText("");
                }
            }
            if (owner.slots[slotIndex].count == 4) {
                SelectableItem selected = (SelectableItem) adapter.getItem(4);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op64));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op64e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op64));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op64e));
                    }
                    resultView.setText("");
                }
            }
        } else {
            // Two items: count 0 or -1 checks item 0 with op9, and count 3 or 1 checks item 1 with
            // op59 or op61. Other counts, such as 2 or 4, check nothing.
            if (owner.slots[slotIndex].count == 0 || owner.slots[slotIndex].count == -1) {
                SelectableItem selected = (SelectableItem) adapter.getItem(0);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op9));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op9e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op9));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op9e));
                    }
                    resultView.setText("");
                }
            }
            if (owner.slots[slotIndex].count == 3) {
                SelectableItem selected = (SelectableItem) adapter.getItem(1);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op59));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op59e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op59));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op59e));
                    }
                    resultView.setText("");
                }
            }
            if (owner.slots[slotIndex].count == 1) {
                SelectableItem selected = (SelectableItem) adapter.getItem(1);
                if (selected != null) {
                    selected.setChecked(true);
                    if (owner.languageMode == 0) {
                        if (owner.localeTag.contains("zh_CN")) {
                            hintView.setText(owner.context.getString(R.string.op61));
                        } else {
                            hintView.setText(owner.context.getString(R.string.op61e));
                        }
                    } else if (owner.languageMode == 1) {
                        hintView.setText(owner.context.getString(R.string.op61));
                    } else {
                        hintView.setText(owner.context.getString(R.string.op61e));
                    }
                    resultView.setText("");
                }
            }
        }
        // Confirm is handled by SeatSelectListener; cancel dismisses the popup through
        // SetupDismissListener.
        confirmButton.setOnClickListener(new SeatSelectListener(this));
        cancelButton.setOnClickListener(new SetupDismissListener(this));
    }
}
