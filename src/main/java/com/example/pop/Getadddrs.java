/*
 * Request body for GetAddr, holding the address id and a version copied from sp.bb.
 */
package com.example.pop;

public class Getadddrs {

	public Getadddrs(int p_id) {
		super();
		this.p_id = p_id;
	}
     
	public int p_id;
	public int version=sp.bb;

	
}
