/*
 * STAND-IN for Google Play services' Status (type parameter of AppIndexApi results); not the real library.
 */
package com.google.android.gms.common.api;

public final class Status {
}
