/*
 * STAND-IN for Google Play services' PendingResult (return type of AppIndexApi start/end); not the real library.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
}
