package com.qx.popup;

/**
 * Selectable row model: starts unchecked, and has a null label when no label is given.
 */
public class SelectableItem {
	private boolean checked = false;
	private String label;
	
	public SelectableItem(){
		
	}
	
	public SelectableItem( String label ) {
		this.label = label;	
	}

	public String getLabel(){
		return label;
	}
	
	public void setChecked( boolean c ) {
		checked = c;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
}
