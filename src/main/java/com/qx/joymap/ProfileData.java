/*
 * Plain holder for the fields of one profile entry, tied to the JoyMapDialog that owns it.
 */
package com.qx.joymap;

public class ProfileData
{

	public int code;
	public String value;
	public String label;
	public int kind;
	public int count;
	String uuid;
	String description;
	String address;
	final JoyMapDialog owner;

	public ProfileData(JoyMapDialog owner) 
	{
		this.owner=owner;
	}
}
