/*
 * Holds a compile-time DEBUG switch, fixed to true.
 */
package com.cyrodex.idaishu;

public final class Flags {
    
    public static final boolean DEBUG = true;
}
