package com.android.base.proguard;

/**
 * Marker for classes whose members must keep their names (JSON models), so shrinking leaves them as
 * they are.
 */
public interface Keep {
}
