/*
 * Public class with no fields or methods.
 */
package com.example.pop;

public class http {

}
