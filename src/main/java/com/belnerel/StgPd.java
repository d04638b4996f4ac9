/*
 * Declares an empty class with no fields or methods.
 */
package com.belnerel;

public class StgPd 
{
}
