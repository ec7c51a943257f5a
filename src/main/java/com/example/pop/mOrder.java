/*
 * Serializable class with no fields or methods, so its instances carry no state.
 */
package com.example.pop;

import java.io.Serializable;

public class mOrder implements Serializable{

}
