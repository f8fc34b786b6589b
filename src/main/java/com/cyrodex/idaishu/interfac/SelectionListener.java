/*
 * Reports a selected position and lets the selection be reset.
 */
package com.cyrodex.idaishu.interfac;

public interface SelectionListener {
    void reset();
    void onSelect(int pos);
}
